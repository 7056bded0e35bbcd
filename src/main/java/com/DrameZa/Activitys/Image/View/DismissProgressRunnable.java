/*
 * Posted by ImageViewHost.postDismissProgress. When it runs, it dismisses whichever dialog the
 * activity's progressDialog field then holds.
 */
package com.DrameZa.Activitys.Image.View;

class DismissProgressRunnable
        implements Runnable {
    final ImageViewHost host;

    DismissProgressRunnable(ImageViewHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.progressDialog.dismiss();
    }
}
