package com.DrameZa.Activitys.FileSelect;

class UpdateTask implements Runnable
{
	final FileBrowser owner;
	UpdateTask(FileBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// Skipped once ConfirmListener has set cancelled.
		if (!owner.cancelled)
			owner.extractAll();
		// Posted to the UI thread in both cases.
		owner.activity.runOnUiThread(new DeleteProgressTask(this));
	}

}
