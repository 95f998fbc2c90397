/*
 * On any received broadcast, it makes sure the background-service alarm is set through Utils. It
 * then schedules NamazTimeService to be started repeatedly on elapsed time, waking the device.
 */
package com.ixsaro.ramazan;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/** Schedules NamazTimeService to be started repeatedly after boot */
public class BootReceiver extends BroadcastReceiver {

	/**
	 * Milliseconds: first start 10 s after boot, then every 10 s.
	 */
	private static final long ZAMAN_ARALIGI = 10000;
	private static final String TAG = "BootReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		
		PreferenceManager.getDefaultSharedPreferences(context);
		Utils.setBackgroundServiceRunEnsureAlarm(context);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent registerIntent = new Intent(context, NamazTimeService.class);
		
		PendingIntent mySender = PendingIntent.getService(context, 1,
				registerIntent, 0);
		// Both calls use the same PendingIntent. AlarmManager replaces an alarm set for an equal
		// PendingIntent, so the inexact schedule set next is the one kept.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,ZAMAN_ARALIGI, ZAMAN_ARALIGI, mySender);
		am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,ZAMAN_ARALIGI, ZAMAN_ARALIGI, mySender);

	}
}
