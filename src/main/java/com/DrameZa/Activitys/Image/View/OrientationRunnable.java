/*
 * Runnable that ImageViewHost.reapplyOptions hands to runOnUiThread; it calls the activity's
 * applyOrientation.
 */
package com.DrameZa.Activitys.Image.View;

class OrientationRunnable
        implements Runnable {
    final ImageViewHost host;

    OrientationRunnable(ImageViewHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.applyOrientation();
    }
}
