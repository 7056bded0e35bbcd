/*
 * Forwards the broadcast receiver's callbacks to ImageViewActivity. Each interval shows the
 * fullscreen ad dialog, text updates go to setTextById, and onTenTicks reloads the activity's ad
 * manager.
 */
package com.DrameZa.Activitys.Image.View;

import com.DrameZa.Activitys.Image.utils.ReceiverCallback;

 class ActivityCallbackAdapter
  implements ReceiverCallback
{
  final ImageViewActivity activity;

  ActivityCallbackAdapter(ImageViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
public void onInterval()
  {
    activity.showFullscreenDialog();
  }

  @Override
  public void setViewText(int i, String s) {
    activity.setTextById(i, s);
  }

  @Override
public void onTenTicks()
  {
    activity.adManager.reload();
  }
}
