package com.ixsaro.ramazan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

import prayertimes.PrayerTimesServer;

/** The phone's part under Robolectric, done as a phone does it, and the waits the app's tasks need. */
public class Host {

    public static Application prepare() throws Exception {
        return prepare(null);
    }

    /** With days, a picked place (Kadıköy) and those days are stored first, as a download leaves them. */
    public static Application prepare(ArrayList<Gun> days) throws Exception {
        PrayerTimesServer.start();
        // PlaceListDB copies the asset only when this file is missing
        new File(Utils.TMP_FILE_URL).delete();
        Field instance = GunOperator.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        if (days != null) {
            SharedPref sp = new SharedPref(app);
            sp.setCurrentCountryCode(2);
            sp.setCurrentStateCode(539);
            sp.setCurrentCityCode(9541);
            sp.setCurrentCityName("Kadıköy");
            sp.setMonthlyDates(days);
        }
        service = Robolectric.buildService(NamazTimeService.class);
        serviceCreated = false;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NamazTimeService.class),
                service.get().onBind(null));
        return app;
    }

    static ServiceController<NamazTimeService> service;
    static boolean serviceCreated;

    /** Runs NamazTimeService as the phone does after startService: created once, then its start command. */
    public static NamazTimeService runStartedService() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (!serviceCreated) service.create();
        serviceCreated = true;
        return service.withIntent(started).startCommand(0, 1).get();
    }

    /** Today's prayers around now, akşam in the given time: the nearest prayer is akşam. */
    public static ArrayList<Gun> daysWithAksamIn(long millis) {
        ArrayList<Gun> days = Utils.tmpGunler();
        Gun today = days.get(3);
        long now = System.currentTimeMillis(), hour = 3600000;
        long[] at = {-10 * hour, -8 * hour, -3 * hour, -hour, millis, millis + hour};
        Namaz[] namaz = {today.imsak, today.gunes, today.ogle, today.ikindi, today.aksam, today.yatsi};
        for (int i = 0; i < namaz.length; i++) namaz[i].date = new Date(now + at[i]);
        return days;
    }

    /** The days moved by the given number of days, as a month stored that much earlier or later. */
    public static ArrayList<Gun> shifted(ArrayList<Gun> days, int by) {
        long d = by * 86400000L;
        for (Gun g : days) {
            g.date = new Date(g.date.getTime() + d);
            for (Namaz n : new Namaz[]{g.imsak, g.gunes, g.ogle, g.ikindi, g.aksam, g.yatsi}) n.date = new Date(n.date.getTime() + d);
        }
        return days;
    }

    /** Runs the main looper until a toast shows, as GetDatesTask ends with one. */
    public static String waitForToast() throws InterruptedException {
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text the view shows, one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
