/*
 * Receives clock and battery text plus periodic tick notifications from GlobalBroadCastReceiver.
 */
package com.DrameZa.Activitys.Image.utils;

public interface ReceiverCallback {
	void setViewText(int id, String text);

	void onTenTicks();

	void onInterval();
}
