/*
 * Background service that keeps notifications scheduled for the next prayer and switches the
 * ringer to vibrate during a silent window after the current prayer. onCreate builds the wake
 * lock, SharedPref and GunOperator, runs checkAlarms once, starts a ten-minute Handler loop and
 * registers a receiver for ACTION_TIME_CHANGED; onStartCommand runs checkAlarms again on every
 * start. checkAlarms reads prayers from GunOperator and settings from SharedPref, schedules
 * through Utils.setNotification in setAlarmForNamaz, and keeps the shared state nearestNamaz and
 * isMuteStart between runs. Bound clients reach the instance through MyBinder, for example to call
 * alarmChanged.
 */
package com.ixsaro.ramazan;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Date;

public class NamazTimeService extends Service {
	private final String TAG = "KONUM";

/**
 * Handed to every binding client; getService returns this running instance.
 */
private final IBinder mBinder = new MyBinder();
	/**
	 * Last prayer scheduled by checkAlarms, which schedules again only when this differs from
	 * GunOperator's nearest prayer; alarmChanged sets it to null to force that.
	 */
	private  Namaz nearestNamaz;
	private long remainTime;
	public class MyBinder extends Binder {
		public NamazTimeService getService() {
			return NamazTimeService.this;

		}
	}

	SharedPref spo;
	GunOperator go;
	boolean broadcast = true;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	BroadcastReceiver receiver;
	final Handler handler = new Handler();
	
	@Override
	public void onCreate() {

		super.onCreate();
		
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "NamazAlarm");
		// Each start acquires it again; one release in onDestroy lets it go.
		wakeLock.setReferenceCounted(false);
		spo = new SharedPref(getBaseContext());
		go = GunOperator.getInstance(getBaseContext());
		// Runs the check once right away, because the loop below first fires ten minutes later.
		checkAlarms();
		namazTimeCounter();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		
		// A clock change moves every scheduled time relative to now, so the check runs again at
		// once.
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LG.l("SERVİCE Alarm set boradcast");
				checkAlarms();
			}

		};
		registerReceiver(receiver, intentFilter);

	
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		wakeLock.acquire();
		
		// Starts from a WakefulBroadcastReceiver carry its own wake lock; completeWakefulIntent
		// below releases it once the check is done.
		checkAlarms();
		// Under START_STICKY the system may restart the service with a null intent, which has no
		// wakeful lock to release.
		if(intent!=null){
			WakefulBroadcastReceiver.completeWakefulIntent(intent);
		}
		
		return START_STICKY;
	}
	

	public void openBroadCasts() {
		broadcast = true;
	}

	public void closeBroadCasts() {
		broadcast = false;
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
		wakeLock.release();
		unregisterReceiver(receiver);
		// Drops the pending counter Runnable, which ends the ten-minute loop.
		handler.removeCallbacksAndMessages(null);
		
	}
	
	/**
	 * Set only after this service has switched the ringer to vibrate, so normal mode is restored
	 * only if the service changed it.
	 */
	boolean isMuteStart = false;
	Intent intent;
	Date now;
	Gun currentGun;
	
	public NamazTimeService() {
	}
	public void alarmChanged(){
		nearestNamaz=null;
	}
	/**
	 * Each run posts itself again, so checks repeat every 10*60*1000 = 600,000 ms until onDestroy.
	 */
	public void namazTimeCounter() {

		// Each call posts a new Runnable, so every extra call outside the loop starts a further
		// chain that runs alongside.
		Runnable counter = new Runnable() {
			 public void run() {
				checkAlarms();
				namazTimeCounter();
				}
		};

		handler.postDelayed(counter, 10*60*1000);

		
	}

	
	/**
	 * True while now is within the user's silent minutes from silentStart on. Example:
	 * "sessizDakika" = "20" gives silentMillis = 1,200,000 ms. A stored value that is not a number
	 * throws NumberFormatException.
	 */
	public static boolean checkSModeTime(long time,Context context){
		// silent mode period starts three minutes after the prayer time
		long silentStart = time+(3*60*1000);
		 UMsubs u = new UMsubs();
	
		
		// An empty setting leaves 0, so (now - silentStart) < 0 cannot hold and the result is
		// false.
		int silentMillis=0;
		
		if(u.userDefaultRead(context,"sessizDakika").length()>0){
		
			silentMillis=(Integer.valueOf(u.userDefaultRead(context,"sessizDakika"))*60*1000);
			
			}
		// Example: prayer at T with 20 minutes stored gives true from T+3 min up to, but not
		// including, T+23 min.
		return System.currentTimeMillis()>=silentStart && (System.currentTimeMillis()-silentStart)<silentMillis;
		
	}
	AudioManager audioManager;
	
	public void checkAlarms() {
		LG.l("SERVİCE CheckAlarm");
	
		// A CPU wake lock is held for the whole check and released at the end.
		AlarmAlertWakeLock.acquireCpuWakeLock(getBaseContext());
		if (go.checkRegionSelected()) {
			LG.l("SERVİCE checkRegionSelected true");
			
			// != compares object identity, so a new Namaz object from GunOperator counts as
			// different even when it holds the same time.
			if(nearestNamaz==null||nearestNamaz!=go.getNearestNamaz()){
				
				nearestNamaz = go.getNearestNamaz();
				
				// Nothing is scheduled while the master switch is off or there is no next prayer;
				// the cache still takes the new value.
				if(spo.getAllAlarmsStatus()&&nearestNamaz!=null){
				 setAlarmForNamaz(nearestNamaz);
				}
				
			}
			
		
			// The silent window follows the prayer that has already begun (getCurrentNamaz), not
			// the next one.
			if(spo.getSilentMode()&&go.getCurrentNamaz()!=null){
			
				if(checkSModeTime(go.getCurrentNamaz().date.getTime(),this)){
					// Vibrate is set once per window; later runs inside the window only see
					// isMuteStart true.
					if(!isMuteStart){
			audioManager= (AudioManager) getSystemService(Context.AUDIO_SERVICE); 
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			isMuteStart=true;
					}
			}else if((!checkSModeTime(go.getCurrentNamaz().date.getTime(),this))&&isMuteStart){
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				isMuteStart=false;
			}
				}
				

		}
		
		AlarmAlertWakeLock.releaseCpuLock();
	}

	/**
	 * Example: a prayer at 05:00 with alarm1 = -60 schedules slot 1 at 05:00 + (-60 * 60,000 ms) =
	 * 04:00. Utils.getType(slot, type) gives the AlarmType under which the slot's sound is stored.
	 */
	private void setAlarmForNamaz(Namaz namaz) {
		NamazAlarm namazAlarm = spo.getNamazAlarms(namaz);
		LG.l("setAlarmForNamaz: namaz type "+namaz.type);
		LG.l("setAlarmForNamaz: Alarm 1 "+namazAlarm.alarm1);
		LG.l("setAlarmForNamaz: Alarm 2 "+namazAlarm.alarm2);
		if (namazAlarm.alarm1 != -1) {
			LG.l("setAlarmForNamaz: alarm sound  1: " + spo.getAlarmSound(Utils.getType(1, namaz.type)).soundResource );
			// A sound whose soundResource is 1 skips this slot entirely.
			if(spo.getAlarmSound(Utils.getType(1, namaz.type)).soundResource!=1)
			Utils.setNotification(1, namaz, namaz.date.getTime()
					+ (namazAlarm.alarm1 * 1000 * 60), this, Utils.getType(1, namaz.type));
		}
		if (namazAlarm.alarm2 != -1) {
			LG.l("setAlarmForNamaz: alarm sound  2 :" + spo.getAlarmSound(Utils.getType(2, namaz.type)).soundResource );
			if(spo.getAlarmSound(Utils.getType(2, namaz.type)).soundResource!=1){
			Utils.setNotification(2, namaz, namaz.date.getTime() + (namazAlarm.alarm2 * 1000 * 60),this, Utils.getType(2, namaz.type));
			}
		}
	}
}
