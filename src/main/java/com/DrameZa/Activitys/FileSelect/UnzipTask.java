/*
 * Runs extraction off the UI thread unless already cancelled, then posts UnzipDoneTask to the UI
 * thread in both cases.
 */
package com.DrameZa.Activitys.FileSelect;

class UnzipTask implements Runnable
{
	final FileBrowser owner;
	UnzipTask(FileBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Skipped once CancelUnzipListener has set cancelled.
		if (!owner.cancelled)
			owner.extractAll();
		owner.activity.runOnUiThread(new UnzipDoneTask(this));
	}

}
