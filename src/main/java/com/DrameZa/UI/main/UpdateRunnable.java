package com.DrameZa.UI.main;

/**
 * Delivers a newer-version result: a forced flag stops the listener, otherwise an update is
 * reported.
 */
class UpdateRunnable implements Runnable {
    final boolean forceReview;
    final UpdateChecker checker;

    UpdateRunnable(UpdateChecker checker, boolean forceReview) {
        this.checker = checker;
        this.forceReview = forceReview;
    }

    @Override
    public void run()
    {
        if (this.forceReview) {
            this.checker.notifier.onStop();
        } else {
            this.checker.notifier.onUpdateAvailable();
        }
    }
}
