/*
 * Full-screen alert shown when a prayer-time alarm fires. onCreate rebuilds the Namaz from its
 * Gson JSON extra and reads the alarm type and alarm kind. It then either vibrates or plays a
 * sound chosen from SharedPref, cancels the fired alarm and adds window flags so the screen turns
 * on over the lock screen. Every exit (close, snooze, back key, sound completion or the vibration
 * timer) goes through stopAlarm, which releases whichever of the player or vibrator was started
 * and finishes the activity.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Date;

public class A_AlarmNotification extends Activity {
    TextView alarmHeading;
    Button closeAlarm;
    Button snoozeAlarm;
    Vibrator v;
    Namaz namaz;
    SharedPreferences userInformations;
    MediaPlayer mp;
    /**
     * Passed back unchanged to Utils when snoozing or cancelling; 1 selects the first alarm offset
     * for the voice sound, and any other value selects the second.
     */
    int alarmType;
    Utils.AlarmType alarm;

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_notification);

        Gson gson = new Gson();
        namaz = gson.fromJson(getIntent().getStringExtra("namaz"), Namaz.class);
        alarmType = getIntent().getIntExtra("alarmType",-1);
        alarm = (Utils.AlarmType) getIntent().getSerializableExtra("alarm");
        alarmHeading = (TextView) findViewById(R.id.alarmHeading);
        snoozeAlarm = (Button) findViewById(R.id.snoozeAlarm);
        closeAlarm = (Button) findViewById(R.id.closeAlarm);
        LG.l("Alarm :alarm başladı");


        SharedPref spo = new SharedPref(getBaseContext());

        // A soundResource of 2 selects vibration instead of audio.
        if (spo.getAlarmSound(alarm).soundResource == 2) {
            v = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
            long[] pattern = {0, 100, 1000};

            // Repeat index 0 loops the whole pattern, with no delay, 100 ms on and 1000 ms off,
            // until cancel is called.
            v.vibrate(pattern, 0);
            LG.l("Alarm :alarm Tıtresim");
            // Stops the vibration after 50 seconds, since a repeating pattern never ends on its
            // own.
            new CountDownTimer(50000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    stopAlarm();
                }

            }.start();

        }  else {
        Sound alarmSound = spo.getAlarmSound(alarm);
            if (alarmSound.soundName.equals("Ezan Makamlı")) {

                // Types above 1 shift down by one, so types 1 and 2 both map to "ezan1" and type 3
                // maps to "ezan2".
                int vakit = namaz.type;
                if (vakit > 1) {
                    vakit--;
                }
                alarmSound.soundResource = getResources()
                        .getIdentifier("ezan" + vakit, "raw", getPackageName());
            }
            if (alarmSound.soundName.equals("İnsan Sesi")) {

                // The offset's absolute value names the clip, e.g. an offset of -15 resolves to
                // "insan15dk".
                int offset;
                if (alarmType == 1) {
                    offset = spo.getNamazAlarms(namaz).alarm1;
                } else
                    offset = spo.getNamazAlarms(namaz).alarm2;


                alarmSound.soundResource = getResources().getIdentifier
                        ("insan" + Math.abs(offset) + "dk", "raw", getPackageName());
            }
            // Plays once without looping, and the completion listener below closes the screen when
            // the sound ends.
            mp = MediaPlayer.create(this, alarmSound.soundResource);
            mp.setLooping(false);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopAlarm();
                    LG.l("Alarm : ses");
                }
            });
        }

        snoozeAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reschedules the same alarm 3 minutes from now (1 * 1000 * 60 * 3 = 180000 ms)
                // before closing.
                Utils.setNotification(alarmType, namaz, System.currentTimeMillis()
                        + 1 * 1000 * 60 * 3, getBaseContext(), alarm);
                stopAlarm();
                LG.l("Alarm : close snooze");

            }
        });

        closeAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarm();
                LG.l("Alarm : close close button");
            }
        });

        alarmHeading.setText(Utils.getTimeFromDate(new Date()) + " " + Utils.getNamazTypeText(namaz.type) + " Vakti");
        GunOperator go = GunOperator.getInstance(getBaseContext());
        // Five days in milliseconds is 432000000, which still fits in an int; when the last stored
        // day is closer than that, the heading asks the user to open the app so new times can be
        // fetched.
        if (go.getLastDayOfList().date.getTime() - System.currentTimeMillis() < 5 * 1000 * 60 * 60 * 24) {
            alarmHeading.setText(Utils.getTimeFromDate(new Date()) + " " + Utils.getNamazTypeText(namaz.type) + " Vakti [Yeni vakitlerin indirilebilmesi için lütfen uygulamaya girin]");

        }


            // Cancels the alarm that just fired, using the same type and Namaz that scheduled it.
            Utils.cancelAlarm(alarmType, namaz,getBaseContext());


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    public void stopAlarm() {
        LG.l("Alarm : bitti");
        // Only one of mp and v is set, depending on the path taken in onCreate, so each is checked
        // for null.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        if (v != null) {
            v.cancel();
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAlarm();
            LG.l("Alarm : close back button");
            // Back is consumed after stopAlarm, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
