/*
 * Runnable posted by ImageViewActivity.refreshImage. It updates the title for the current path
 * first, then runs loadImage with the stored direction and logs the load time in milliseconds.
 */
package com.DrameZa.Activitys.Image.View;

import com.DrameZa.util.DebugHelper;

 class RefreshRunnable
  implements Runnable
{
  final ImageViewActivity activity;
  final boolean goingForward;

  RefreshRunnable(ImageViewActivity activity, boolean goingForward)
  {
    this.activity = activity;
    this.goingForward = goingForward;
  }

  @Override
public void run()
  {
    activity.updateTitleFromController();
    long startTime = System.currentTimeMillis();
    activity.loadImage(goingForward);
    long endTime = System.currentTimeMillis();
    DebugHelper.logDebug("ImageViewActivity", "그림 그리는 시간 : " + (endTime - startTime) + "ms");
  }
}
