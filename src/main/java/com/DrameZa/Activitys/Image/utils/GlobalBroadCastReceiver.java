/*
 * Turns system minute ticks and battery broadcasts into clock and battery text, passed on through
 * a ReceiverCallback. A tick counter drives onInterval every interval ticks, onTenTicks every ten
 * ticks, and a custom key event to the hosting activity. setInterval restarts the count. The
 * receiving context must be an Activity, because the clock update casts it.
 */
package com.DrameZa.Activitys.Image.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DrameZa.util.DebugHelper;
import com.DrameZaPlus.R;

import java.util.Calendar;

public class GlobalBroadCastReceiver extends BroadcastReceiver {

	private ReceiverCallback listener = null;

	private int tickCount = 1;

	private int interval = 1;

	private boolean screenDimmed = false;

	public GlobalBroadCastReceiver(ReceiverCallback listener) {

		this.listener = listener;
		tickCount = 1;
	}

	// 주기마다 액티비티에 사용자 정의 키 이벤트(1000)를 전달한다
	private void simulateKeyPress(Activity activity) {
		// tickCount has already been advanced when this runs, so with interval 5 the key event
		// fires on the fourth counted tick, one tick before onInterval.
		if (!screenDimmed)
			if (tickCount != 0 && tickCount % interval == 0) {
				activity.onKeyDown(1000, null);
			}
	}

	private void updateClock(Context context) {

		Activity activity = (Activity) context;
		this.simulateKeyPress(activity);

		Calendar calendar = Calendar.getInstance();

		int nHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nMinute = calendar.get(Calendar.MINUTE);
		String timeText = null;
		// 12-hour display: 13:05 becomes "PM 01 : 05" and 09:30 becomes "AM 09 : 30", while the
		// noon hour shows a string resource with only the minute.
		if (nHour >= 12) {
			nHour -= 12;

			if (nHour == 0) {

				timeText = String.format("%s %02d",
						activity.getString(R.string.GlobalBroadcastReceiver_Time_12),
						nMinute);
			} else {
				timeText = String.format("PM %02d : %02d", nHour, nMinute);
			}
		} else {
			timeText = String.format("AM %02d : %02d", nHour, nMinute);
		}

		listener.setViewText(R.id.ImageView_Time, timeText);
	}

	private void updateBattery(Intent intent) {
		int level = intent.getIntExtra("level", 0);
		String battery = level + "%";

		listener.setViewText(R.id.ImageView_Battery, battery);
	}

	public void setInterval(int interval) {

		this.interval = interval;

		// Zero marks a restart, and the next tick lifts it to 1, so counting begins afresh under
		// the new interval.
		this.tickCount = 0;

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {

			DebugHelper.logDebug("광고 보여줄 시간 ", interval + "분");

			if (tickCount == 0) {
				tickCount = 1;
			}

			if (tickCount % interval == 0) {
				listener.onInterval();
			}
			
			if(tickCount % 10 == 0){
				listener.onTenTicks();
			}
			
			tickCount += 1;

			this.updateClock(context);

		} else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			this.updateBattery(intent);
		}

	}
}
