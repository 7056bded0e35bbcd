/*
 * Contract for a file selection screen. A caller uses it to reach the host activity, bind the list
 * adapter, and push path, progress, message, result and loading updates to the display.
 */
package com.DrameZa.Activitys.FileSelect.view;

import android.app.Activity;
import android.content.Intent;

import com.DrameZa.Activitys.FileSelect.FileListAdapter;

public interface FileSelectView
{
    Activity getActivity();

    void bindHost(FileListAdapter adapter);

    void setPath(String path);

    void setProgress(int progress);

    void setResultIntent(Intent intent);

    void setMessageRes(int resId);

    void clearSelection();

    void showLoading();

    void hideLoading();
}
