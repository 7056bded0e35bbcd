/*
 * AdDialog notifies this once its ad has been closed or clicked.
 */
package com.DrameZa.ads;

public interface AdFinishedCallback
{
	public void onAdFinished();
}
