package com.DrameZa.Activitys.FileSelect.view;

import android.app.Activity;
import android.content.Intent;

import com.DrameZa.Activitys.FileSelect.FileListAdapter;

/**
 * View contract for the file selection screen; every call except getActivity returns nothing.
 */
public interface FileSelectView
{
    Activity getActivity();

    void bindHost(FileListAdapter paramFileListAdapter);

    void setPath(String paramString);

    void setProgress(int paramInt);

    void setResultIntent(Intent paramIntent);

    void setMessageRes(int paramInt);

    void clearSelection();

    void showLoading();

    void hideLoading();
}
