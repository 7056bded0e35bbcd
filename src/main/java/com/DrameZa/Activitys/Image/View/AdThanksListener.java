/*
 * Called when an ad finishes. It shows the thanks toast and raises the activity's broadcast
 * receiver interval to 60, up from the 30 it starts with.
 */
package com.DrameZa.Activitys.Image.View;

import com.DrameZa.ads.AdFinishedCallback;

 class AdThanksListener
  implements AdFinishedCallback
{
  final ImageViewActivity activity;

  AdThanksListener(ImageViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAdFinished()
  {
    AdThanksToast.showThanksToast(activity);
    activity.broadcastReceiver.setInterval(60);
  }
}
