/*
 * Robolectric tests for prayer alarms. Most tests store a month through Host in which today's
 * akşam is two hours ahead and the earlier prayers have passed, so akşam is the nearest prayer.
 * Then they start A_Main and the NamazTimeService it started, and read the AlarmManager shadow's
 * scheduled alarms. They fire those alarms or send NotificationPublisher broadcasts directly, then
 * check the posted notification, vibration or the A_AlarmNotification screen. Settings go through
 * the same "uMreg" preferences and SharedPref that the app reads.
 */
package com.ixsaro.ramazan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;

/** Jobs 14 to 17: the service schedules the nearest prayer's alarms, which notify or open the alarm screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * 2 * 3600000 = 7,200,000 ms, two hours ahead. Host places ikindi an hour before now, so akşam
     * is the next prayer.
     */
    static final long AKSAM_IN = 2 * 3600000L;
    Application app = RuntimeEnvironment.getApplication();
    UMsubs u = new UMsubs();

    AlarmManager alarmManager() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /** The scheduled alarms that deliver to the given class, by time. */
    List<ScheduledAlarm> alarmsFor(Class<?> target) {
        // Alarms whose intent has no component are skipped, and the rest are matched by class
        // name.
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager()).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) found.add(alarm);
        }
        // A null comparator uses ScheduledAlarm's natural order, which sorts by trigger time, so
        // index 0 is the earliest alarm.
        found.sort(null);
        return found;
    }

    /** Starts as a user does with a place's month stored, akşam the nearest prayer; returns its time. */
    long startWithType(String notificationType) throws Exception {
        Host.prepare(Host.daysWithAksamIn(AKSAM_IN));
        // null keeps the app's default type, which the first test shows becomes "Başlık-2".
        if (notificationType != null) u.userDefaultRecord(app, "notificationType", notificationType);
        Robolectric.buildActivity(A_Main.class).setup();
        // Runs the service that A_Main asked to start, so the alarms exist once this returns.
        Host.runStartedService();
        // Index 3 is today in the days that Host.daysWithAksamIn builds.
        return new SharedPref(app).getMonthlyDate().get(3).aksam.date.getTime();
    }

    Notification posted(int id) {
        // The looper is idled first so that queued broadcasts reach their receivers before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    String soundOf(Notification n) {
        // Cuts off the resource URI prefix to leave the raw resource id, which the tests compare
        // with String.valueOf(R.raw.…).
        return n.sound.toString().replace("android.resource://com.ixsaro.ramazan/", "");
    }

    @Test
    public void titleAlarmsFireAtTheOffsetsAndNotifyWithTheChosenSounds() throws Exception {
        long aksam = startWithType(null);
        assertEquals("Başlık-2", u.userDefaultRead(app, "notificationType"));
        List<ScheduledAlarm> alarms = alarmsFor(NotificationPublisher.class);
        // One alarm each for akşam's first and second alarm, in trigger order.
        assertEquals(2, alarms.size());
        // Akşam 1 at -15 minutes with "İnsan Sesi", Akşam 2 at the time with "Ezan Makamlı"
        assertEquals(aksam - 15 * 60000, alarms.get(0).triggerAtTime);
        assertEquals(aksam, alarms.get(1).triggerAtTime);

        shadowOf(alarmManager()).fireAlarm(alarms.get(0));
        // Title alarms post under notification id 3.
        Notification n = posted(3);
        assertEquals("Akşam Vakti Uyarısı", shadowOf(n).getContentText().toString());
        assertEquals(String.valueOf(R.raw.insan15dk), soundOf(n));
        shadowOf(alarmManager()).fireAlarm(alarms.get(1));
        // The second alarm posts under the same id 3 and carries the other sound.
        assertEquals(String.valueOf(R.raw.ezan4), soundOf(posted(3)));
    }

    @Test
    public void vibrationOnlyVibratesAndYokPostsNothing() throws Exception {
        long aksam = startWithType("Başlık");
        SharedPref sp = new SharedPref(app);
        // The same sound entry makes the full-screen test vibrate, so soundList[1] is the
        // vibration-only choice used here.
        sp.setAlarmSound(Utils.AlarmType.Aksam2, Utils.soundList[1]);
        sp.setAlarmSound(Utils.AlarmType.Aksam1, Utils.soundList[0]);
        // Each send copies this base intent, so the title extra of one send does not carry into
        // the next.
        Intent alarm = new Intent(app, NotificationPublisher.class).putExtra("notiType", 3);
        // The middle field of the title selects the second alarm, which was set to vibration only
        // above.
        app.sendBroadcast(new Intent(alarm).putExtra("title", "19:00|2|5"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        app.sendBroadcast(new Intent(alarm).putExtra("title", "19:00|1|5"));
        shadowOf(Looper.getMainLooper()).idle();
        // After both sends the manager holds a single notification, so the second send, with
        // soundList[0], added none.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void theAllAlarmsButtonStopsAndAllowsAlarmsAndNotifications() throws Exception {
        startWithType(null);
        // Clears the alarms from the normal start, so the check below sees only what is scheduled
        // after the switch.
        shadowOf(alarmManager()).getScheduledAlarms().forEach(a -> alarmManager().cancel(a.operation));
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        // This click turns all alarms off; MainScreenTest shows the same click flipping
        // getAllAlarmsStatus.
        main.findViewById(R.id.menuOpenCloseSound).performClick();
        NamazTimeService service = Host.runStartedService();
        service.alarmChanged();
        service.checkAlarms();
        assertTrue(alarmsFor(NotificationPublisher.class).isEmpty());
        app.sendBroadcast(new Intent(app, NotificationPublisher.class).putExtra("notiType", 3).putExtra("title", "19:00|1|5"));
        // With alarms off, even a direct broadcast to the receiver posts nothing.
        assertNull(posted(3));

        main.findViewById(R.id.menuOpenCloseSound).performClick();
        service.alarmChanged();
        // a change of the clock makes the service check again
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // With alarms back on, the re-check schedules akşam's two alarms again.
        assertEquals(2, alarmsFor(NotificationPublisher.class).size());
    }

    @Test
    public void theSpecialNotificationShowsOncePerTitleAndTheFridayOnePosts() throws Exception {
        Host.prepare();
        // notiType 2 is the special-day notification; it posts under id 2.
        Intent special = new Intent(app, NotificationPublisher.class).putExtra("notiType", 2).putExtra("title", "Kadir Gecesi");
        app.sendBroadcast(special);
        Notification n = posted(2);
        assertEquals("Kadir Gecesi", shadowOf(n).getContentTitle().toString());
        assertEquals(String.valueOf(R.raw.salavat), soundOf(n));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        app.sendBroadcast(special);
        assertNull(posted(2));

        // notiType 1 needs no title and posts under id 0 with the sela sound.
        app.sendBroadcast(new Intent(app, NotificationPublisher.class).putExtra("notiType", 1));
        assertEquals(String.valueOf(R.raw.sela), soundOf(posted(0)));
    }

    @Test
    public void fullScreenAlarmShowsThePrayerPlaysAndSnoozesThreeMinutes() throws Exception {
        startWithType("Tam Ekran");
        List<ScheduledAlarm> alarms = alarmsFor(A_AlarmNotification.class);
        assertEquals(2, alarms.size());
        // The earliest full-screen alarm is akşam's first. Its saved intent is what the system
        // would open.
        Intent opened = shadowOf(alarms.get(0).operation).getSavedIntent();
        A_AlarmNotification screen = Robolectric.buildActivity(A_AlarmNotification.class, opened).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.alarmHeading)).getText().toString().matches("\\d\\d:\\d\\d Akşam Vakti"));
        assertTrue(screen.mp.isPlaying());

        long now = System.currentTimeMillis();
        screen.findViewById(R.id.snoozeAlarm).performClick();
        assertTrue(screen.isFinishing());
        List<ScheduledAlarm> snoozed = alarmsFor(A_AlarmNotification.class);
        ScheduledAlarm again = snoozed.get(0);
        // Three minutes is 180,000 ms from the click, with one second of tolerance for the time
        // the click takes.
        assertEquals(now + 3 * 60000, again.triggerAtTime, 1000);
        // The snoozed alarm keeps the first alarm's type.
        assertEquals(1, shadowOf(again.operation).getSavedIntent().getIntExtra("alarmType", -1));

        // Reopened with the same intent to test the back key on a fresh screen.
        screen = Robolectric.buildActivity(A_AlarmNotification.class, opened).setup().get();
        MediaPlayer player = screen.mp;
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        // END means the player was released, not only stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void fullScreenAlarmVibratesForVibrationOnlyAndCloses() throws Exception {
        startWithType("Tam Ekran");
        // Makes akşam's first alarm vibration only before the screen is opened.
        new SharedPref(app).setAlarmSound(Utils.AlarmType.Aksam1, Utils.soundList[1]);
        Intent opened = shadowOf(alarmsFor(A_AlarmNotification.class).get(0).operation).getSavedIntent();
        A_AlarmNotification screen = Robolectric.buildActivity(A_AlarmNotification.class, opened).setup().get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        screen.findViewById(R.id.closeAlarm).performClick();
        assertTrue(screen.isFinishing());
        // Closing the screen also stops the vibration.
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void afterBootTheRepeatingStartRunsTheServiceUnderAWakeLockItReleases() throws Exception {
        Host.prepare(Host.daysWithAksamIn(AKSAM_IN));
        u.userDefaultRecord(app, "notificationType", "Başlık-2");
        // A boot goes straight to the receiver; no activity is started.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ScheduledAlarm> starts = alarmsFor(WakefulServiceStarter.class);
        assertEquals(1, starts.size());
        // The repeating start uses elapsed real time and wakes the device, so it does not depend
        // on the wall clock.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, starts.get(0).type);
        // Alongside the wakeful starter, one alarm delivers to NamazTimeService itself.
        assertEquals(1, alarmsFor(NamazTimeService.class).size());

        shadowOf(alarmManager()).fireAlarm(starts.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The starter takes a wake lock before the service runs; this is the newest lock the
        // shadow recorded.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Host.runStartedService();
        // Running the started service releases the lock, and the service has scheduled akşam's two
        // alarms.
        assertFalse(lock.isHeld());
        assertEquals(2, alarmsFor(NotificationPublisher.class).size());
    }

    @Test
    public void eachAlarmOfEachPrayerIsScheduledApart() throws Exception {
        Host.prepare(Host.daysWithAksamIn(AKSAM_IN));
        u.userDefaultRecord(app, "notificationType", "Başlık-2");
        Gun today = new SharedPref(app).getMonthlyDate().get(3);
        long later = System.currentTimeMillis() + AKSAM_IN;
        // the second alarm of imsak and the first of güneş
        Utils.setNotification(2, today.imsak, later, app, Utils.AlarmType.Imsak2);
        Utils.setNotification(1, today.gunes, later + 60000, app, Utils.AlarmType.Gunes1);
        assertEquals(2, alarmsFor(NotificationPublisher.class).size());
    }

    @Test
    public void aFullScreenAlarmScheduledAgainShowsTheNewTimes() throws Exception {
        startWithType("Tam Ekran");
        // a new download moves akşam by a minute
        GunOperator.getInstance(app).insertGunList(Host.daysWithAksamIn(AKSAM_IN + 60000));
        // Uses the service controller from Host, which the start above created.
        Host.service.get().checkAlarms();
        List<ScheduledAlarm> alarms = alarmsFor(A_AlarmNotification.class);
        assertEquals(2, alarms.size());
        // The alarm intent carries the prayer as JSON under "namaz".
        Namaz shown = new Gson().fromJson(shadowOf(alarms.get(1).operation).getSavedIntent().getStringExtra("namaz"), Namaz.class);
        // the prayer travels as JSON, which keeps whole seconds
        assertEquals(alarms.get(1).triggerAtTime / 1000, shown.date.getTime() / 1000);
    }

    @Test
    public void theServiceLetsItsWakeLockGoWhenDestroyedAfterSeveralStarts() throws Exception {
        Host.prepare(Host.daysWithAksamIn(AKSAM_IN));
        // Two start commands on one created service should still share one lock.
        NamazTimeService service = Host.service.create().startCommand(0, 1).startCommand(0, 2).get();
        assertTrue(service.wakeLock.isHeld());
        Host.service.destroy();
        // Destroying the service releases the lock, whatever the number of starts.
        assertFalse(service.wakeLock.isHeld());
    }

    @Test
    public void alarmTypesMapToEachPrayersFirstAndSecondAlarm() {
        Utils.AlarmType[] all = Utils.AlarmType.values();
        for (int namazType = 1; namazType <= 6; namazType++) {
            for (int index = 1; index <= 2; index++) {
                Utils.AlarmType type = Utils.getType(index, namazType);
                // NotificationPublisher's index into the same order
                assertEquals(all[(((namazType - 1) * 2) - 1) + index], type);
                assertEquals(index, Utils.getAlarmType(type));
            }
        }
        // An index of 3 with namazType 1, outside the pairs checked above, still maps to Ogle1.
        assertEquals(Utils.AlarmType.Ogle1, Utils.getType(3, 1));
    }

    @Test
    public void theSilentWindowLastsTheChosenMinutesFromThreeMinutesAfterThePrayer() {
        long now = System.currentTimeMillis();
        // A 20-minute silent window: it starts 3 minutes after the prayer, so it covers 3 to 23
        // minutes after it.
        u.userDefaultRecord(app, "sessizDakika", "20");
        // A prayer 10 minutes ago is inside the 3 to 23 minute window, and one 24 minutes ago is
        // past it.
        assertTrue(NamazTimeService.checkSModeTime(now - 10 * 60000, app));
        assertFalse(NamazTimeService.checkSModeTime(now - 24 * 60000, app));
    }
}
