/*
 * Robolectric tests for A_Main. They cover the first launch without a place or a network, the
 * offers to download when few days are left or on refresh, and what it does once the stored month
 * has passed. They also cover the all-alarms switch, the spoken countdown, the store link and the
 * hijri date conversion. Each test calls Host.prepare first, which resets the test server, the
 * place database, the GunOperator singleton and the service controller, and optionally stores a
 * month of days.
 */
package com.ixsaro.ramazan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Job 1 and the main screen's buttons: refresh, all alarms, the spoken countdown, other apps. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The single application instance, whose preferences, shadows and started-activity queue every
     * test reads.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startLaysOutTheFifteenMenuButtonsAndOpensThePickerWithoutAPlace() throws Exception {
        // Nothing is stored, so there is no place and the picker opens at start.
        Host.prepare();
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        LinearLayout rows = main.findViewById(R.id.mainButtons);
        // Fifteen buttons in five rows. The buttons use ids 1 to 15, which the lookups below rely
        // on.
        assertEquals(5, rows.getChildCount());
        assertEquals("\nİmsakiye", ((Button) main.findViewById(1)).getText().toString());
        assertEquals("Zikir\nmatik", ((Button) main.findViewById(15)).getText().toString());
        Rect shown = new Rect();
        // A non-empty visible rect shows the buttons were laid out with a height, not only added.
        assertTrue(main.findViewById(1).getGlobalVisibleRect(shown) && shown.height() > 0);
        assertEquals(A_SelectCountry.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Button 13 opens Soru & Cevap.
        main.findViewById(13).performClick();
        assertEquals(A_QuestionAnswer.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheStartOffersARetryAndLeaves() throws Exception {
        Host.prepare();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aylık namaz vakitleri inidirmek için internet bağlantısı gerekiyor", shadowOf(dialog).getMessage().toString());
        // The positive button retries. Without a network, the retry shows a toast and closes the
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Daha sonra tekrar deneyiniz.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // with the connection back, the retry opens the place picker
        main = Robolectric.buildActivity(A_Main.class).setup().get();
        // The network comes back before the retry on the new screen's dialog is tapped.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // The picker is opened for a result here, so it is read from the activity's own queue.
        assertEquals(A_SelectCountry.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void fewerThanFiveStoredDaysOfferTheDownload() throws Exception {
        // tmpGunler starts three days before today, so seven days run from -3 to +3. That leaves
        // four days from today, fewer than five.
        Host.prepare(new ArrayList<>(Utils.tmpGunler().subList(0, 7)));
        Robolectric.buildActivity(A_Main.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kayıtlı vakitleriniz 5 günden az kalmıştır. Yeni vakitleri şimdi indirmek istiyor musunuz?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("İndirme başarı ile tamamlandı.", Host.waitForToast());
        // The download replaces the stored days with the server's thirty.
        assertEquals(30, new SharedPref(app).getMonthlyDate().size());
    }

    @Test
    public void refreshConfirmsThenDownloadsTheStoredPlaceAgain() throws Exception {
        // with nothing stored yet, the offer has no date to name
        Host.prepare();
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        main.findViewById(R.id.menuRefresh).performClick();
        assertEquals("Bugünden itibaren 30 günlük namaz vakitlerini indirmek istiyor musunuz?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Now a full month from tmpGunler is stored, so the offer names its last day, at index 29.
        Host.prepare(Utils.tmpGunler());
        main = Robolectric.buildActivity(A_Main.class).setup().get();
        main.findViewById(R.id.menuRefresh).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(
                "Namaz vakitleri " + Utils.getDate(Utils.tmpGunler().get(29).date) + " tarihine kadar güncel."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("İndirme başarı ile tamamlandı.", Host.waitForToast());
        // the server's month starts today, the stored one three days before
        assertEquals(Utils.getDate(new java.util.Date()), Utils.getDate(new SharedPref(app).getMonthlyDate().get(0).date));
    }

    @Test
    public void aPassedMonthOrItsLastEveningStopsNeitherTheScreenNorTheAlarmService() throws Exception {
        // Shifted by -27, the month that began three days ago now began thirty days ago and ended
        // yesterday. The added day is today with every prayer already passed; akşam was three
        // hours ago.
        ArrayList<Gun> lastEvening = Host.shifted(Utils.tmpGunler(), -27);
        lastEvening.add(Host.daysWithAksamIn(-3 * 3600000L).get(3));
        // The second case moves the whole month forty days back, so nothing is near today.
        for (ArrayList<Gun> days : List.of(Host.shifted(Utils.tmpGunler(), -40), lastEvening)) {
            Host.prepare(days);
            A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
            Host.runStartedService();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // With no coming prayer, the counter keeps its placeholder.
            assertEquals("--:--:--", Host.text(main, R.id.mCounter));
            // No broadcast alarm to NotificationPublisher was scheduled, and the service ran
            // without failing.
            assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                    .noneMatch(a -> shadowOf(a.operation).isBroadcast() && shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(NotificationPublisher.class.getName())));
        }
    }

    @Test
    public void theStoredDaysAnswerWithoutTodayAndAfterAShorterMonthIsStored() throws Exception {
        Host.prepare(Host.shifted(Utils.tmpGunler(), -40));
        GunOperator go = GunOperator.getInstance(app);
        // A month forty days back has no day after or before today.
        assertNull(go.getNextDay());
        assertNull(go.getPreviousDay());
        // today is the last of 30 days, then a month of 15 days from three days ago is stored
        go.insertGunList(Host.shifted(Utils.tmpGunler(), -26));
        assertEquals(Utils.getDate(new Date()), Utils.getDate(go.getCurrentDay().date));
        // Fifteen days from three days ago still cover today, so the current day is found after
        // the shorter month replaces the longer one.
        go.insertGunList(new ArrayList<>(Utils.tmpGunler().subList(0, 15)));
        assertEquals(Utils.getDate(new Date()), Utils.getDate(go.getCurrentDay().date));
    }

    @Test
    public void closingTheMainScreenEndsItsCounter() throws Exception {
        Host.prepare(Utils.tmpGunler());
        ActivityController<A_Main> screen = Robolectric.buildActivity(A_Main.class).setup();
        // Takes the screen through pause, stop and destroy, as the system does on close.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // ZERO means nothing is left scheduled on the main looper, so the counter's repeating post
        // was removed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void theSoundButtonSwitchesAllAlarmsAndItsIcon() throws Exception {
        Host.prepare();
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        ImageButton sound = main.findViewById(R.id.menuOpenCloseSound);
        // getCreatedFromResId tells which drawable the button shows.
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertFalse(new SharedPref(app).getAllAlarmsStatus());
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertTrue(new SharedPref(app).getAllAlarmsStatus());
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theCountdownIsSpokenWordByWordUnlessSpeechIsOff() throws Exception {
        // (10 × 60 + 40) × 60000 + 30000 = 38,430,000 ms, so akşam is 10 h 40 min 30 s away.
        Host.prepare(Host.daysWithAksamIn((10 * 60 + 40) * 60000L + 30000));
        List<DataSource> played = new ArrayList<>();
        // Data sources are keyed by their asset offset, so the clips played can be compared with
        // those opened below.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // 10:40: the hour's units digit has no word, and "saat" still follows the hour
        List<DataSource> clips = new ArrayList<>();
        for (String word : new String[]{"on", "saat", "kirk", "dakikakaldi"}) {
            AssetFileDescriptor clip = app.getAssets().openFd(word + ".mp3");
            clips.add(DataSource.toDataSource(clip.getFileDescriptor(), clip.getStartOffset(), clip.getLength()));
            clip.close();
        }
        // The clips played in this order and no others.
        assertEquals(clips, played);
        // The text to speak is empty once it has been spoken.
        assertEquals("", main.timeText);

        // "Kapalı" turns speech off, and the new screen then plays nothing.
        new UMsubs().userDefaultRecord(app, "spkStatus", "Kapalı");
        main = Robolectric.buildActivity(A_Main.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, main.spCnt);
    }

    @Test
    public void otherAppsOpensTheStoreSearch() throws Exception {
        Host.prepare();
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        // Clears the picker started by the launch, so the next activity read is the one from the
        // click.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.menuOtherApps).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Example Publisher", store.getData().toString());
    }

    @Test
    public void hijriDatesFollowEachYearsCorrectionsAndTheArithmeticOutsideThem() {
        // Built without setup: miladiToHicri needs no views. It takes dd/MM/yyyy strings.
        A_Main main = Robolectric.buildActivity(A_Main.class).get();
        assertEquals("1 Ramazan 1437", main.miladiToHicri("06/06/2016"));
        assertEquals("1 Sevval 1437", main.miladiToHicri("05/07/2016"));
        assertEquals("1 Ramazan 1438", main.miladiToHicri("27/05/2017"));
        assertEquals("1 Muharrem 1439", main.miladiToHicri("21/09/2017"));
        assertEquals("1 Ramazan 1439", main.miladiToHicri("16/05/2018"));
        assertEquals("12 Rebiü'l-Evvel 1440", main.miladiToHicri("20/11/2018"));
        // A date in 2015, which per the test name falls outside the yearly corrections and uses
        // the arithmetic.
        assertEquals("1 Sevval 1436", main.miladiToHicri("17/07/2015"));
    }
}
