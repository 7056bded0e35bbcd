/*
 * Receives multi-window callbacks and writes the new state into MultiWindowHelper's fields, which
 * ImageViewModel.getDisplaySize reads. A mode change re-reads the window rectangle, stores the
 * mode and re-shows the current page through the activity's image controller. Size and zone
 * changes redraw the image going forward.
 */
package com.DrameZa.Activitys.Image.settings;

import android.graphics.Rect;

import com.DrameZa.util.DebugHelper;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

class MultiWindowStateListener implements SMultiWindowActivity.StateChangeListener {

  final MultiWindowHelper helper;

  MultiWindowStateListener(MultiWindowHelper multiWindowHelper) {
    helper = multiWindowHelper;
  }

  @Override
  public void onModeChanged(boolean isMultiWindow) {
    helper.windowRect = helper.multiWindowActivity.getRectInfo();
    DebugHelper.logDebug("멀티 윈도우", "모드가 바뀜");

    helper.multiWindowMode = isMultiWindow;

    int index = helper.activity.getImageController().getCurrentIndex();
    helper.activity.getImageController().setPageNumber(index);
  }

  @Override
  public void onSizeChanged(Rect rect) {
    helper.windowRect = rect;
    DebugHelper.logDebug("멀티 윈도우", "크기가 바뀜");

    helper.activity.getImageController().refreshImage(true);
  }

  @Override
  public void onZoneChanged(int zoneType) {

    DebugHelper.logDebug("멀티 윈도우", "존이 바뀜");

    // The zone type itself is not stored.
    helper.activity.getImageController().refreshImage(true);
  }
}
