/*
 * Treats a click on the dialog's Daum ad like a close: it logs the click, then calls onAdClosed,
 * so the callback runs and the dialog closes.
 */
package com.DrameZa.ads;

import net.daum.adam.publisher.AdView.OnAdClickedListener;

import com.DrameZa.util.DebugHelper;

class AdDialogClickListener implements OnAdClickedListener
{
	final AdDialog dialog;
	
	AdDialogClickListener(AdDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void OnAdClicked()
	{
		DebugHelper.logDebug(AdDialog.TAG, "광고 클릭");
		dialog.onAdClosed();
	}
}
