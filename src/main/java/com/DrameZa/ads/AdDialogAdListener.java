/*
 * Forwards the Google banner's close event to the dialog's onAdClosed, which notifies and closes.
 */
package com.DrameZa.ads;

import com.google.android.gms.ads.AdListener;

class AdDialogAdListener extends AdListener
{
	final AdDialog dialog;
	
	AdDialogAdListener(AdDialog dialog)
	{
		this.dialog = dialog;
	}  
	
	@Override
	public void onAdClosed()
	{
		dialog.onAdClosed();
	}
}
