/*
 * Receiver that posts one of three notifications, chosen by the int extra N_TYPE: Friday, special
 * or a normal prayer alert. Each one opens A_Main through a single-top PendingIntent and uses its
 * own notification id (0, 2 or 3), so a newer notification of the same kind replaces the older
 * one. Normal alerts decode the "title" extra, honour the master alarm switch and choose sound or
 * vibration from SharedPref. Special notifications are shown only when their title differs from
 * the last one, which is kept under "spNotif".
 */
package com.ixsaro.ramazan;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.NotificationCompat;

public class NotificationPublisher extends BroadcastReceiver {
	/**
	 * Values of the N_TYPE extra.
	 */
	public static final int TYPE_CUMA = 1;
	public static final int TYPE_SPECIAL = 2;
	public static final int TYPE_NORMAL = 3;
	UMsubs u = new UMsubs();

	public static final String N_TYPE = "notiType";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as -1, and any value other than 1, 2 or 3 posts nothing and only
		// logs.
		if (intent.getIntExtra(N_TYPE, -1) == TYPE_CUMA) {
			showCumaNotification(context);
		} else if (intent.getIntExtra(N_TYPE, -1) == TYPE_SPECIAL) {
			showSpecialNotification(context, intent.getStringExtra("title"));
		} else if (intent.getIntExtra(N_TYPE, -1) == TYPE_NORMAL)
			showNormalNotification(context, intent.getStringExtra("title"));
		LG.l("Notication Publisher ONRECEİVE");
	}

	Vibrator v;
	CountDownTimer cdt;

	private void showNormalNotification(Context context, String title) {
		SharedPref spo = new SharedPref(context);
		if (spo.getAllAlarmsStatus()) {
			// The title is "text|slot|prayerType"; for "x|2|3", alarmType is 2 and namazType is 3.
			// Fewer than three parts throws ArrayIndexOutOfBoundsException, and a part that is not
			// a number throws NumberFormatException.
			String[] parts = title.split("\\|");
			String s = parts[0];
			int alarmType = Integer.valueOf(parts[1]);
			int namazType = Integer.valueOf(parts[2]);

			// two alarm types per namaz type
			Utils.AlarmType alarm = Utils.AlarmType.values()[(((namazType - 1) * 2) - 1) + alarmType];
			// Index = (namazType - 1) * 2 - 1 + alarmType: type 3 slot 2 gives 4 - 1 + 2 = 5, and
			// type 1 slot 1 gives 0; types 1 to 6 with slots 1 to 2 cover 0 to 11.
			Intent intent = new Intent(context, A_Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			NotificationManager mNM = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);

			mBuilder.setContentTitle("Ramazan");
			mBuilder.setContentText(Utils.getNamazTypeText(namazType)
					+ " Vakti Uyarısı");
			mBuilder.setSmallIcon(R.drawable.notification);

			Sound alarmSound = spo.getAlarmSound(alarm);

			// soundResource 2 means vibrate: the pattern repeats from index 0 until the 50,000 ms
			// timer's onFinish cancels it.
			if (alarmSound.soundResource == 2) {
				v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

				// Start without a delay 
				// Vibrate for 500 milliseconds 
				// Sleep for 1000 milliseconds 
				long[] pattern = new long[] { 0, 500, 1000 };

				// The '0' here means to repeat indefinitely 
				// '0' is actually the index at which the pattern keeps repeating from (the start) 
				v.vibrate(pattern, 0); 
				cdt=new CountDownTimer(50000,1000) { 
				 public void onTick(long millisUntilFinished) {
				 } 
				 public void onFinish() {
					 // Stop the vibrator after it finished 
					 v.cancel();
					 } }.start();
				
				 
			} else {

				// Prayer type 1 keeps number 1 and higher types drop by one, so type 3 looks up
				// raw resource "ezan2" and types 1 and 2 both use "ezan1"; getIdentifier returns 0
				// when no such resource exists.
				if (alarmSound.soundName.equals("Ezan Makamlı")) {
					int vakit = namazType;
					if(vakit>1){
						vakit= vakit-1;
					}
					alarmSound.soundResource = context.getResources()
							.getIdentifier("ezan" + vakit, "raw",
									context.getPackageName());
				}
				// Uses the stored offset's magnitude: an offset of -15 looks up "insan15dk".
				if (alarmSound.soundName.equals("İnsan Sesi")) {
					int alarmZamani = spo.getAlarm(alarm);
					alarmSound.soundResource = context
							.getResources()
							.getIdentifier(
									"insan" + Math.abs(alarmZamani) + "dk",
									"raw", context.getPackageName());
				}
			}
			Uri sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/" + alarmSound.soundResource);

			mBuilder.setSound(sound);

			mBuilder.setContentIntent(contentIntent);
			// A sound named "Yok" posts nothing, though the vibration branch above has already
			// started if it was chosen.
			if (!alarmSound.soundName.equals("Yok")) {
				mNM.notify(3, mBuilder.build());
			}

		}

	}

	private void showSpecialNotification(Context context, String title) {
		// The last special title shown; an equal title is skipped, and the new title is stored
		// only after it has been posted.
		String notif = u.userDefaultRead(context, "spNotif");
		if (!notif.equals(title)) {
			Intent intent = new Intent(context, A_Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			NotificationManager mNM = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			// raw sound resource id
			mBuilder.setContentTitle(title).setContentIntent(contentIntent)
					.setSound(
							Uri.parse("android.resource://"
									+ context.getPackageName() + "/" + R.raw.salavat)).setContentText("Ramazan")
					.setSmallIcon(R.drawable.notification);
			mBuilder.setContentIntent(contentIntent);
			mNM.notify(2, mBuilder.build());
			u.userDefaultRecord(context, "spNotif", title);
		}

	}

	/**
	 * Friday notification with the sela sound; unlike normal alerts it does not check the master
	 * alarm switch.
	 */
	private void showCumaNotification(Context context) {

		Intent intent = new Intent(context, A_Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		NotificationManager mNM = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		// raw sound resource id
		mBuilder.setContentTitle("CUMANIZ\nMübarek Olsun")
				.setContentIntent(contentIntent)
				.setSound(
						Uri.parse("android.resource://"
								+ context.getPackageName() + "/" + R.raw.sela))
				.setContentText("Ezan ALARMI").setSmallIcon(R.drawable.notification);

		mBuilder.setContentIntent(contentIntent);
		mNM.notify(0, mBuilder.build());
	}
}
