/*
 * Drives the app's menu screens under Robolectric, each test seeding stored days with Host.prepare
 * and then reaching its screen from A_Main. open and tapRow click a view or list row, read the
 * intent that click started from the application shadow, check it names the expected activity and
 * build that activity from it. Helpers must run right after the click, since they take the next
 * queued start. The counter tests also drive AlertDialogs: dialog and answer idle the main looper
 * so posted dialog work has run before the latest dialog is read or its result checked.
 */
package com.ixsaro.ramazan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7 to 12, each opened from its button on A_Main. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * The Robolectric application. Its shadow queues every activity start, and its display metrics
     * turn sp sizes into pixels.
     */
    Application app = RuntimeEnvironment.getApplication();

    /** Taps menu button number on the main screen and opens the screen it starts. */
    <T extends Activity> T open(int number, Class<T> screen) throws Exception {
        // A fresh A_Main is built on each call, so one test can open several menu screens in turn.
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        // Empties the start queue so that any start made while A_Main was set up is not mistaken
        // for the one the click makes.
        shadowOf(app).clearNextStartedActivities();
        // number is passed straight to findViewById, so it is a view id on A_Main and not a
        // position in a list.
        main.findViewById(number).performClick();
        // If the click starts nothing this is null, and the next line fails with a
        // NullPointerException instead of an assertion message.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The target is built from the captured intent, so any extras the click put on it reach
        // the new screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps a row of the screen's list and opens the screen it starts. */
    <T extends Activity> T tapRow(Activity list, int row, Class<T> screen) {
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, row, 0);
        // The row click goes through performItemClick with a null view and id 0, so it only fires
        // the list's item-click listener. A start still queued from before would be taken here
        // instead.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }


    /**
     * TextView.getTextSize returns pixels, so the size in sp is converted with the same display
     * metrics before comparing, with a tolerance of 0.01.
     */
    float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    /**
     * The adapter item is the row's full text: the formatted date, then two lines of three named
     * times each, separated by two spaces.
     */
    @Test
    public void imsakiyeListsTheStoredDaysWithTheirSixTimes() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_MonthlyTimeList list = open(1, A_MonthlyTimeList.class);
        ListView days = list.findViewById(R.id.list);
        assertEquals(30, days.getAdapter().getCount());
        assertEquals(Utils.getDate(Utils.tmpGunler().get(3).date)
                        + "\nİmsak 04:25  Güneş 05:50  Öğle 12:15\nİkindi 15:25  Akşam 18:05  Yatsı 19:30",
                days.getAdapter().getItem(3));
    }

    /**
     * Font clicks step the size up by 5 from 20 sp. Eight clicks give 25, 30, up to 60, and the
     * ninth wraps back to 20.
     */
    @Test
    public void aTextScreenShowsItsTitleAndItsFontSizeCyclesAndIsKept() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_DetailScreen detail = open(2, A_DetailScreen.class);
        assertEquals("Teravih Namazı", Host.text(detail, R.id.title));
        TextView body = detail.findViewById(R.id.textView);
        assertEquals(sp(20), body.getTextSize(), 0.01);
        for (int size = 25; size <= 60; size += 5) {
            detail.findViewById(R.id.settingsFont).performClick();
            assertEquals(sp(size), body.getTextSize(), 0.01);
        }
        detail.findViewById(R.id.settingsFont).performClick();
        assertEquals(sp(20), body.getTextSize(), 0.01);
        // One more click leaves the size at 25 sp. The next text screen opens at 25 sp, which
        // shows the size is stored and not kept per screen.
        detail.findViewById(R.id.settingsFont).performClick();

        A_DetailScreen next = open(11, A_DetailScreen.class);
        assertEquals("Ramazan Duaları", Host.text(next, R.id.title));
        assertEquals(sp(25), ((TextView) next.findViewById(R.id.textView)).getTextSize(), 0.01);
    }

    /**
     * Row 1 of the prayer list is the longer teravih walk and row 0 the bayram one, and each step
     * sets text and picture together.
     */
    @Test
    public void aPrayersStepsWalkWithinBoundsWithTextAndPictureTogether() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_PrayList prayers = open(5, A_PrayList.class);
        A_PrayDetail teravih = tapRow(prayers, 1, A_PrayDetail.class);
        ImageView picture = teravih.findViewById(R.id.resim1);
        TextView step = teravih.findViewById(R.id.yazi);
        String first = step.getText().toString();
        assertTrue(first.startsWith("Namazı kıldıracak imam"));
        assertEquals(R.drawable.e10, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Prev on the first step changes nothing, so the walk is bounded below at the first step.
        teravih.findViewById(R.id.actPrev).performClick();
        assertEquals(first, step.getText().toString());
        teravih.findViewById(R.id.actNext).performClick();
        assertEquals("''Allahü Ekber'' diyerek iftitah tekbirini alır.", step.getText().toString());
        assertEquals(R.drawable.e4, shadowOf(picture.getDrawable()).getCreatedFromResId());
        ((CheckBox) teravih.findViewById(R.id.switch1)).setChecked(true);
        assertEquals(R.drawable.k4, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Forty clicks is more than either walk has steps, so pos stops at its last index: 31 for
        // teravih and 30 for bayram.
        for (int i = 0; i < 40; i++) teravih.findViewById(R.id.actNext).performClick();
        assertEquals(31, teravih.pos);
        assertTrue(step.getText().toString().startsWith("Sonra başını sola çevirerek"));
        assertEquals(R.drawable.k24, shadowOf(picture.getDrawable()).getCreatedFromResId());

        A_PrayDetail bayram = tapRow(prayers, 0, A_PrayDetail.class);
        for (int i = 0; i < 40; i++) bayram.findViewById(R.id.actNext).performClick();
        assertEquals(30, bayram.pos);
        bayram.findViewById(R.id.actPrev).performClick();
        // This bayram screen is a new activity with switch1 unchecked, so one step back from 30
        // shows a drawable from the e set.
        assertEquals(R.drawable.e23, shadowOf(((ImageView) bayram.findViewById(R.id.resim1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecordingShowsItsTextAndPlaysFromItsButton() throws Exception {
        Host.prepare(Utils.tmpGunler());
        // The stored font size is written before the screen opens, so the detail screen reads 30
        // and shows 30 sp.
        new UMsubs().userDefaultRecord(app, "fntSize", "30");
        A_AdhanPrayListen list = open(12, A_AdhanPrayListen.class);
        A_AdhanPrayListenDetail detail = tapRow(list, 1, A_AdhanPrayListenDetail.class);
        assertEquals("Akşam Ezanı", Host.text(detail, R.id.title));
        assertTrue(Host.text(detail, R.id.textView).startsWith("Akşam ezanı."));
        assertEquals(sp(30), ((TextView) detail.findViewById(R.id.textView)).getTextSize(), 0.01);
        detail.findViewById(R.id.playBtnMenu).performClick();
        // The play button starts the screen's own MediaPlayer, which the test reads directly
        // through mp.
        assertTrue(detail.mp.isPlaying());
        detail.findViewById(R.id.settingsFont).performClick();
        // A font click on this screen adds 5 and writes "35" back under the fntSize key.
        assertEquals("35", new UMsubs().userDefaultRead(app, "fntSize"));
        // the blank last row has no recording
        ListView rows = list.findViewById(R.id.list);
        // tapRow already took its intent from the queue, so null here means the blank row's click
        // started nothing.
        rows.performItemClick(null, rows.getCount() - 1, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aQuestionOpensTheTextScreenWithItsAnswer() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_QuestionAnswer questions = open(13, A_QuestionAnswer.class);
        A_DetailScreen answer = tapRow(questions, 1, A_DetailScreen.class);
        assertEquals("Unutarak yemek orucu bozar mı?", Host.text(answer, R.id.title));
        assertTrue(Host.text(answer, R.id.textView).startsWith("Oruçlu olduğunu unutarak"));
        // The answer opens in the shared text screen with its next control hidden, since a single
        // answer has nothing to step to.
        assertEquals(View.INVISIBLE, answer.findViewById(R.id.next).getVisibility());
    }

    /**
     * If no new dialog was shown, this returns the last one shown earlier, so a click must come
     * just before.
     */
    AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void answer(AlertDialog dialog, String... fields) {
        // The dialog's custom view is expected to be a LinearLayout whose first children are the
        // EditTexts, filled in order.
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        for (int i = 0; i < fields.length; i++) ((EditText) form.getChildAt(i)).setText(fields[i]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the dialog's result update the counter before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCounterCountsKeepsItsCountAndAlertsAtEachMultiple() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_Counter counter = open(15, A_Counter.class);
        Button tap = counter.findViewById(R.id.buttonZikir);
        assertEquals("Genel", Host.text(counter, R.id.buttonDropdown));
        // The first tap counts 1 and starts the tap sound on the counter's MediaPlayer.
        tap.performClick();
        assertTrue(counter.mp.isPlaying());
        counter.findViewById(R.id.button3).performClick();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Taps for i from 2 to 32 are 31 more, bringing the count to 32 without a vibration. The
        // next tap makes 33, which vibrates.
        for (int i = 2; i < 33; i++) tap.performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        tap.performClick();
        assertTrue(shadowOf(vibrator).isVibrating());

        A_Counter again = Robolectric.buildActivity(A_Counter.class).setup().get();
        // A fresh counter screen shows 33, so the count is stored and not kept only in the open
        // activity.
        assertEquals("33", Host.text(again, R.id.buttonZikir));
    }

    @Test
    public void countersAreAddedResetDeletedAndSwitchedFromTheList() throws Exception {
        Host.prepare(Utils.tmpGunler());
        ActivityController<A_Counter> screen = Robolectric.buildActivity(A_Counter.class).setup();
        A_Counter counter = screen.get();
        // Setting up the counter screen shows a dialog first, which is accepted so that later
        // dialog() calls get the new ones.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        counter.findViewById(R.id.button2).performClick();
        // With both fields blank, the added counter is given a default name starting with "Zikir
        // Sayacı ".
        answer(dialog(), "", "");
        assertTrue(Host.text(counter, R.id.buttonDropdown).startsWith("Zikir Sayacı "));
        counter.findViewById(R.id.button2).performClick();
        answer(dialog(), "Salavat", "0");
        assertEquals("Salavat", Host.text(counter, R.id.buttonDropdown));
        // the added counter is the current one, also on a fresh screen
        assertEquals("Salavat", Host.text(Robolectric.buildActivity(A_Counter.class).setup().get(), R.id.buttonDropdown));

        counter.findViewById(R.id.button1).performClick();
        // The two fields set the current count to 5 and the alert interval to 3, which the test
        // later reads back as uyarisayaci.
        answer(dialog(), "5", "3");
        assertEquals("5", Host.text(counter, R.id.buttonZikir));

        counter.findViewById(R.id.buttonDropdown).performClick();
        // The list is started from the counter activity, so its intent is read from the activity
        // shadow and not the application's.
        A_CounterList list = Robolectric.buildActivity(A_CounterList.class,
                shadowOf(counter).getNextStartedActivity()).setup().get();
        // Three rows: Genel plus the two counters added above.
        assertEquals(3, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertTrue(list.isFinishing());
        // No result is passed back from the list, so the counter is walked through restart to show
        // it reloads the current counter on its own.
        screen.pause().stop().restart().start().resume();
        assertEquals("Genel", Host.text(counter, R.id.buttonDropdown));
        assertEquals("0", Host.text(counter, R.id.buttonZikir));

        // deleting moves to the newest counter, with its stored count and interval
        counter.findViewById(R.id.button4).performClick();
        // Deleting the current Genel counter and confirming moves to Salavat, the newest one, with
        // its stored count 5 and interval 3.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Salavat", Host.text(counter, R.id.buttonDropdown));
        assertEquals("5", Host.text(counter, R.id.buttonZikir));
        assertEquals(3, counter.uyarisayaci);
    }

    @Test
    public void deletingTheLastCounterBringsBackGenel() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_Counter counter = Robolectric.buildActivity(A_Counter.class).setup().get();
        counter.findViewById(R.id.buttonZikir).performClick();
        counter.findViewById(R.id.button4).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With no counter left, Genel comes back at count 0, and a screen opened from the menu
        // agrees.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Genel", Host.text(counter, R.id.buttonDropdown));
        assertEquals("0", Host.text(counter, R.id.buttonZikir));
        assertEquals("Genel", Host.text(open(15, A_Counter.class), R.id.buttonDropdown));
    }

    @Test
    public void anAlertIntervalBelowOneNeverAlerts() throws Exception {
        Host.prepare(Utils.tmpGunler());
        A_Counter counter = Robolectric.buildActivity(A_Counter.class).setup().get();
        counter.findViewById(R.id.button1).performClick();
        answer(dialog(), "", "0");
        // An interval of 0 is read back on a fresh screen as 9999, so in practice the alert never
        // fires.
        A_Counter again = Robolectric.buildActivity(A_Counter.class).setup().get();
        assertEquals(9999, again.uyarisayaci);
    }
}
