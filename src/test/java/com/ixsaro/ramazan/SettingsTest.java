/*
 * Tests the settings screen: alarm offsets and sounds are chosen in A_SelectTime and
 * A_SelectSound, handed back with receiveResult, stored in SharedPref and scheduled by
 * NamazTimeService. The notification type and speech settings are kept under UMsubs keys, and a
 * new place goes through PlacePickerTest.pick. Tests that schedule alarms seed days with
 * Host.daysWithAksamIn(2 * 3600000L), two hours in milliseconds. Alarms are read from the
 * AlarmManager shadow, either all scheduled ones or the full-screen ones picked out by
 * fullScreenAlarms.
 */
package com.ixsaro.ramazan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Job 13: the alarms' times and sounds, the notification type, speech, and a new place. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes the user-default keys such as notificationType and spkStatus, so tests can
     * seed them and check what the screen stored.
     */
    UMsubs u = new UMsubs();


    /**
     * Keeps only the scheduled alarms whose PendingIntent starts A_AlarmNotification. It returns
     * the PendingIntents themselves so a test can later check which of them were cancelled.
     */
    List<PendingIntent> fullScreenAlarms() {
        List<PendingIntent> alarms = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(A_AlarmNotification.class.getName())) alarms.add(alarm.operation);
        }
        return alarms;
    }

    @Test
    public void anAlarmsTimeAndSoundArePickedStoredAndShown() throws Exception {
        Host.prepare(Host.daysWithAksamIn(2 * 3600000L));
        A_Settings settings = Robolectric.buildActivity(A_Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing picked yet, the screen shows the stored default offsets, in minutes.
        assertEquals("-60", Host.text(settings, R.id.aIA1));
        assertEquals("0", Host.text(settings, R.id.aIA2));
        assertEquals("0", Host.text(settings, R.id.aAA2));
        // Clicking an alarm's value opens the edit panel for that alarm, with its heading, current
        // time and sound.
        settings.findViewById(R.id.aAA1).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.spLayout).getVisibility());
        assertEquals("Akşam 1.Alarm", Host.text(settings, R.id.spHeading));
        assertEquals("-15", Host.text(settings, R.id.spTime));
        assertEquals("İnsan Sesi", Host.text(settings, R.id.spSound));

        settings.findViewById(R.id.spTime).performClick();
        Intent toTime = shadowOf(settings).getNextStartedActivity();
        assertEquals(Utils.AlarmType.Aksam1, toTime.getSerializableExtra("alarmType"));
        A_SelectTime time = Robolectric.buildActivity(A_SelectTime.class, toTime).setup().get();
        RadioGroup group = time.findViewById(R.id.aTimeRadioGroup);
        ((RadioButton) group.getChildAt(2)).setChecked(true);
        assertTrue(time.isFinishing());
        shadowOf(settings).receiveResult(toTime, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertEquals("-30", Host.text(settings, R.id.aAA1));
        assertEquals(-30, new SharedPref(app).getAlarm(Utils.AlarmType.Aksam1));

        settings.findViewById(R.id.spSound).performClick();
        Intent toSound = shadowOf(settings).getNextStartedActivity();
        A_SelectSound sound = Robolectric.buildActivity(A_SelectSound.class, toSound).setup().get();
        ListView list = sound.findViewById(R.id.selectSoundListView);
        // The row view is built straight from the adapter and not attached to the list, yet its
        // play button still drives the adapter's shared MediaPlayer.
        View mekke = list.getAdapter().getView(3, null, list);
        assertEquals("Mekke Ezanı", ((TextView) mekke.findViewById(R.id.soundName)).getText().toString());
        mekke.findViewById(R.id.soundPlayButton).performClick();
        assertTrue(sound.soundListAdapter.mp.isPlaying());
        MediaPlayer preview = sound.soundListAdapter.mp;
        mekke.findViewById(R.id.soundPlayButton).performClick();
        // A second click on the playing row's button stops the preview, leaving that player in the
        // END state, that is, released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        // Row 7 is "Beep 2", stored as the beep6 raw resource.
        list.performItemClick(null, 7, 0);
        shadowOf(settings).receiveResult(toSound, shadowOf(sound).getResultCode(), shadowOf(sound).getResultIntent());
        assertEquals("Beep 2", Host.text(settings, R.id.spSound));
        assertEquals(R.raw.beep6, new SharedPref(app).getAlarmSound(Utils.AlarmType.Aksam1).soundResource);
    }

    @Test
    public void aTimePickedWhileTheScreenWasRecreatedIsStoredAndScheduled() throws Exception {
        Host.prepare(Host.daysWithAksamIn(2 * 3600000L));
        Robolectric.buildActivity(A_Main.class).setup();
        // Setting up A_Main starts NamazTimeService, and Host.runStartedService returns that
        // started instance for checkAlarms later.
        NamazTimeService service = Host.runStartedService();
        ActivityController<A_Settings> shown = Robolectric.buildActivity(A_Settings.class).setup();
        shown.get().findViewById(R.id.aAA1).performClick();
        shown.get().findViewById(R.id.spTime).performClick();
        Bundle saved = new Bundle();
        // The screen is destroyed while the time picker is still open, after its state, including
        // which alarm's panel was open, is saved.
        shown.pause().saveInstanceState(saved).stop().destroy();

        ActivityController<A_Settings> again = Robolectric.buildActivity(A_Settings.class).create(saved).start();
        // As on Android, the result reaches the recreated instance after start and before resume.
        // The saved state is what lets it apply -30 to Aksam1.
        again.get().onActivityResult(A_Settings.PICK_TIME_REQUEST, Activity.RESULT_OK, new Intent().putExtra("selectedTime", -30));
        again.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-30", Host.text(again.get(), R.id.aAA1));
        service.checkAlarms();
        long aksam = new SharedPref(app).getMonthlyDate().get(3).aksam.date.getTime();
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .anyMatch(alarm -> alarm.triggerAtTime == aksam - 30 * 60000));
    }

    @Test
    public void choosingYokTurnsTheAlarmOffAndCancelsItsScheduledScreen() throws Exception {
        Host.prepare(Host.daysWithAksamIn(2 * 3600000L));
        // With the "Tam Ekran" type, the service schedules alarms that open A_AlarmNotification,
        // which fullScreenAlarms counts.
        u.userDefaultRecord(app, "notificationType", "Tam Ekran");
        Robolectric.buildActivity(A_Main.class).setup();
        Host.runStartedService();
        List<PendingIntent> scheduled = fullScreenAlarms();
        assertEquals(2, scheduled.size());

        A_Settings settings = Robolectric.buildActivity(A_Settings.class).setup().get();
        settings.findViewById(R.id.aAA1).performClick();
        settings.findViewById(R.id.spSound).performClick();
        Intent toSound = shadowOf(settings).getNextStartedActivity();
        A_SelectSound sound = Robolectric.buildActivity(A_SelectSound.class, toSound).setup().get();
        ((ListView) sound.findViewById(R.id.selectSoundListView)).performItemClick(null, 0, 0);
        shadowOf(settings).receiveResult(toSound, shadowOf(sound).getResultCode(), shadowOf(sound).getResultIntent());
        assertEquals("Yok", Host.text(settings, R.id.spTime));
        assertEquals(-1, new SharedPref(app).getAlarm(Utils.AlarmType.Aksam1));
        assertEquals(1, fullScreenAlarms().size());
        // Of the two PendingIntents captured earlier, exactly one is cancelled, the one for the
        // alarm turned off, and the other stays scheduled.
        assertEquals(1, scheduled.stream().filter(alarm -> shadowOf(alarm).isCanceled()).count());
    }

    @Test
    public void theNotificationTypeCyclesAndSpeechTogglesAndBothAreKept() throws Exception {
        Host.prepare();
        u.userDefaultRecord(app, "notificationType", "Başlık-2");
        A_Settings settings = Robolectric.buildActivity(A_Settings.class).setup().get();
        TextView type = settings.findViewById(R.id.aNotificationMode);
        // The type cycles through three values: from Başlık-2 to Başlık, then Tam Ekran, then back
        // to Başlık-2, each stored on its click.
        type.performClick();
        assertEquals("Başlık", u.userDefaultRead(app, "notificationType"));
        type.performClick();
        assertEquals("Tam Ekran", u.userDefaultRead(app, "notificationType"));
        type.performClick();
        assertEquals("Başlık-2", u.userDefaultRead(app, "notificationType"));
        settings.findViewById(R.id.aSpeak).performClick();
        assertEquals("Kapalı", u.userDefaultRead(app, "spkStatus"));

        // A fresh screen shows the stored values, so both settings are read back and not kept only
        // in the open activity.
        settings = Robolectric.buildActivity(A_Settings.class).setup().get();
        assertEquals("Başlık-2", Host.text(settings, R.id.aNotificationMode));
        assertEquals("Kapalı", Host.text(settings, R.id.aSpeak));
        settings.findViewById(R.id.aSpeak).performClick();
        assertEquals("Açık", u.userDefaultRead(app, "spkStatus"));
    }

    @Test
    public void aNewPlaceIsPickedAndItsTimesDownloaded() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_Settings settings = Robolectric.buildActivity(A_Settings.class).setup().get();
        // Tapping the city starts the country step for result, which pick then walks through to
        // Köln.
        settings.findViewById(R.id.sCity).performClick();
        PlacePickerTest.pick(settings, A_SelectCountry.class, "Almanya", "Nordrhein-Westfalen", "Köln");
        assertEquals("İndirme başarı ile tamamlandı.", Host.waitForToast());
        assertEquals("Köln", Host.text(settings, R.id.sCity));
        // The new city's code is stored once the download succeeds, and the screen shows the new
        // name.
        assertEquals(11011, new SharedPref(app).getCurrentCityCode());
    }
}
