package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

import com.DrameZa.Activitys.FileSelect.filedialog.CacheStorage;
import com.DrameZaPlus.R;

class EncodingConfirmListener implements DialogInterface.OnClickListener
{
	final FileBrowser owner;

	final String[] encodings;

	EncodingConfirmListener(FileBrowser owner, String[] encodings)
	{
		this.owner = owner;
		this.encodings = encodings;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// selectedPosition must index into encodings; EncodingSelectListener sets it from the same
		// choice list.
		String encoding = encodings[owner.selectedPosition];
		CacheStorage storageHelper = new CacheStorage();
		// Cached data is dropped whenever a new text encoding is saved.
		storageHelper.clearCache(owner.activity.getApplicationContext());
		owner.saveTextEncoding(encoding);
		DialogHelper.showMessageDialog(owner.activity, "Notice", owner.activityHost.getResources().getString(R.string.FileDialog_SelectTextEncodingOption_Message));
		// The storage helper is reset only when it is active.
		if (owner.storageHelper.isTutorialAccepted())
			owner.storageHelper.showCurrentStep();
	}
}
