package com.ixsaro.ramazan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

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
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NamazTimeService.class),
                Robolectric.buildService(NamazTimeService.class).create().get().onBind(null));
        return app;
    }

    /** Runs the main looper until a toast shows, as GetDatesTask ends with one. */
    public static String waitForToast() throws InterruptedException {
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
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
