/*
 * Applies the encoding chosen in the text-encoding dialog: it reads the position recorded by
 * EncodingSelectListener, clears the text cache, saves the encoding and shows a notice.
 */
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
		// selectedPosition comes from the last item tap and must lie within encodings, or this
		// indexing throws.
		String encoding = encodings[owner.selectedPosition];
		CacheStorage cacheStorage = new CacheStorage();
		// Clearing the cache drops text cached before the encoding change.
		cacheStorage.clearCache(owner.activity.getApplicationContext());
		owner.saveTextEncoding(encoding);
		DialogHelper.showMessageDialog(owner.activity, "Notice", owner.activityHost.getResources().getString(R.string.FileDialog_SelectTextEncodingOption_Message));
		// The tutorial shows its current step again only while it runs.
		if (owner.tutorialManager.isTutorialAccepted())
			owner.tutorialManager.showCurrentStep();
	}
}
