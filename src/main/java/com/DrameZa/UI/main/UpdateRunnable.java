package com.DrameZa.UI.main;

/**
 * Delivers a newer-version result: a forced update is reported as such, otherwise an update is
 * reported.
 */
class UpdateRunnable implements Runnable {
    final boolean forcedUpdate;
    final UpdateChecker checker;

    UpdateRunnable(UpdateChecker checker, boolean forcedUpdate) {
        this.checker = checker;
        this.forcedUpdate = forcedUpdate;
    }

    @Override
    public void run()
    {
        if (this.forcedUpdate) {
            this.checker.notifier.onForcedUpdate();
        } else {
            this.checker.notifier.onUpdateAvailable();
        }
    }
}
