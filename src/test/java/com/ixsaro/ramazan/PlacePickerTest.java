/*
 * Covers the three-step place picker (country, state, city) and the download of monthly times that
 * follows it. pick walks the steps recursively: each step is built from the intent its caller
 * started for result, one name is tapped, and if the step did not finish it started the next step,
 * which is picked with the rest of the names. Results are then handed back from the innermost step
 * outward, as Android would deliver them. The tests check the toasts, the stored SharedPref values
 * and the screen texts that follow.
 */
package com.ixsaro.ramazan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Date;

/** Jobs 2 and 3: the place picker and the download of the month's times, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    /**
     * Rows are matched by exact equality of Place.getPlaceName, Turkish letters included, and only
     * the first match is clicked.
     */
    static void tap(Activity list, String name) {
        ListView view = list.findViewById(R.id.countryListView);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (name.equals(((Place) view.getAdapter().getItem(i)).getPlaceName())) {
                view.performItemClick(null, i, 0);
                return;
            }
        }
        // A name that is not listed fails the test with a readable message instead of clicking a
        // wrong row.
        throw new AssertionError(name + " is not listed");
    }

    /** Opens the picker step the caller started, taps the names in turn and hands each result back. */
    static void pick(Activity caller, Class<? extends Activity> step, String... names) {
        // Takes the caller's queued start for result, which must be the step named by step.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(step.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(step, started.intent).setup().get();
        tap(picker, names[0]);
        // A step that finishes after one tap has returned straight away, as the city step does or
        // a state with no cities. Otherwise the country step leads to the state step and any other
        // step leads to the city step. For "Türkiye", "İstanbul", "Kadıköy", country and state
        // each open a further step and the city step finishes.
        if (!picker.isFinishing()) {
            pick(picker, step == A_SelectCountry.class ? A_SelectState.class : A_SelectCity.class,
                    java.util.Arrays.copyOfRange(names, 1, names.length));
        }
        // This runs after the recursion, so a step gets its inner step's result before passing its
        // own result to its caller.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }


    @Test
    public void newUserPicksAPlaceAndTheMainScreenShowsItsTimes() throws Exception {
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        pick(main, A_SelectCountry.class, "Türkiye", "İstanbul", "Kadıköy");

        assertEquals("İndirme başarı ile tamamlandı.", Host.waitForToast());
        // Idles two seconds of looper time so delayed updates to the main screen have run before
        // its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Kadıköy", Host.text(main, R.id.mainCity));
        assertEquals(main.miladiToHicri(Utils.getDate(new Date())), Host.text(main, R.id.mainHicri));
        GunOperator go = GunOperator.getInstance(main);
        boolean afterAksam = go.getAksamNamaz().date.getTime() < System.currentTimeMillis();
        // The label depends on whether today's akşam time has passed: before it the screen counts
        // to akşam, after it to imsak.
        assertEquals(afterAksam ? "Sahura\nKalan" : "İftara\nKalan", Host.text(main, R.id.mCounterLbl));
        long toGo = (afterAksam ? go.getImsakNamaz() : go.getAksamNamaz()).date.getTime() - System.currentTimeMillis();
        String[] counter = Host.text(main, R.id.mCounter).split(":");
        // The counter reads hours:minutes, so "2:05" gives 2 × 60 + 5 = 125 minutes. It is
        // compared with the remaining milliseconds / 60000 within 1, since the two clocks are read
        // at different moments.
        assertEquals(toGo / 60000, Long.parseLong(counter[0]) * 60 + Long.parseLong(counter[1]), 1);
        SharedPref sp = new SharedPref(main);
        assertEquals(9541, sp.getCurrentCityCode());
        assertEquals(539, sp.getCurrentStateCode());
        assertEquals(30, sp.getMonthlyDate().size());
        // the first download explains the alarms it set, once
        assertTrue(shadowOf((android.app.AlertDialog) ShadowAlertDialog.getShownDialogs().get(0)).getMessage().toString().startsWith("1 aylık vakitleriniz indirildi"));
        // After the first download's alarm dialog, the show-alert flag is cleared, so the dialog
        // shows only once.
        assertFalse(sp.getShowAlert());
    }

    @Test
    public void aPlaceAbroadComesFromTheFallbackSource() throws Exception {
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        pick(main, A_SelectCountry.class, "Almanya", "Berlin", "Berlin");

        assertEquals("İndirme başarı ile tamamlandı.", Host.waitForToast());
        assertEquals(30, new SharedPref(main).getMonthlyDate().size());
    }

    @Test
    public void aStateWithoutCitiesReturnsAtOnceAndAnUnknownPlaceFailsKeepingTheStoredDays() throws Exception {
        A_Main main = Robolectric.buildActivity(A_Main.class).setup().get();
        pick(main, A_SelectCountry.class, "Türkiye", "Ankara", "Çankaya");
        Host.waitForToast();
        // The days stored by the first, successful pick are saved to check that a failed download
        // leaves them as they are.
        String stored = main.getSharedPreferences("NamazTakipApp", 0).getString("gunList", "");
        // Clears earlier toasts so waitForToast returns the failure toast and not the earlier
        // success.
        org.robolectric.shadows.ShadowToast.reset();

        main.findViewById(R.id.mainCity).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        A_SelectCountry country = Robolectric.buildActivity(A_SelectCountry.class, started.intent).setup().get();
        tap(country, "Katar");
        Intent toState = shadowOf(country).getNextStartedActivityForResult().intent;
        A_SelectState state = Robolectric.buildActivity(A_SelectState.class, toState).setup().get();
        tap(state, "Doha");
        // Doha has no cities, so the state step finishes on the tap with cityId -1 and cityName
        // "-" instead of opening a city step.
        assertTrue(state.isFinishing());
        Intent result = shadowOf(state).getResultIntent();
        assertEquals(-1, result.getIntExtra("cityId", 0));
        assertEquals("-", result.getStringExtra("cityName"));
        assertEquals("Doha", result.getStringExtra("stateName"));
        shadowOf(country).receiveResult(toState, Activity.RESULT_OK, result);
        // Each result is handed back by hand in inner-to-outer order, as pick would do.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(country).getResultIntent());

        assertEquals("Namaz vakitleri indirilemedi daha sonra tekrar deneyiniz.", Host.waitForToast());
        assertEquals(stored, main.getSharedPreferences("NamazTakipApp", 0).getString("gunList", ""));
    }

    @Test
    public void aPickSurvivesItsScreensBeingRecreatedWhileTheNextStepIsOpen() {
        ActivityController<A_SelectCountry> country = Robolectric.buildActivity(A_SelectCountry.class).setup();
        tap(country.get(), "Türkiye");
        Intent toState = shadowOf(country.get()).getNextStartedActivityForResult().intent;
        // Recreating a step while its next step is open must not lose what it picked: the result
        // built after recreation still carries all three names.
        country.recreate();
        ActivityController<A_SelectState> state = Robolectric.buildActivity(A_SelectState.class, toState).setup();
        tap(state.get(), "İstanbul");
        Intent toCity = shadowOf(state.get()).getNextStartedActivityForResult().intent;
        state.recreate();
        A_SelectCity city = Robolectric.buildActivity(A_SelectCity.class, toCity).setup().get();
        tap(city, "Kadıköy");
        // Results go straight to the recreated instances through onActivityResult, with the
        // request codes each step uses.
        state.get().onActivityResult(A_SelectState.PICK_CITY_REQUEST, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        country.get().onActivityResult(A_SelectCountry.PICK_STATE_REQUEST, Activity.RESULT_OK, shadowOf(state.get()).getResultIntent());
        Intent picked = shadowOf(country.get()).getResultIntent();
        assertEquals("Türkiye", picked.getStringExtra("countryName"));
        assertEquals("İstanbul", picked.getStringExtra("stateName"));
        assertEquals("Kadıköy", picked.getStringExtra("cityName"));
    }

    @Test
    public void theCityStepClosesWhenThePlaceDatabaseCannotBeCopied() throws Exception {
        File folder = new File(Utils.TMP_FILE_URL).getParentFile();
        // The folder that holds Utils.TMP_FILE_URL is replaced by a plain file of the same name,
        // so the place database cannot be copied there.
        for (File f : folder.listFiles()) f.delete();
        folder.delete();
        assertTrue(folder.createNewFile());
        try {
            Intent toCity = new Intent().putExtra("countryId", 2).putExtra("stateId", 539);
            A_SelectCity city = Robolectric.buildActivity(A_SelectCity.class, toCity).setup().get();
            // The city step finishes during setup and shows "İlçe listesi hatası" instead of an
            // empty list.
            assertTrue(city.isFinishing());
            assertEquals("İlçe listesi hatası", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removing the plain file lets later tests create the folder again.
            folder.delete();
        }
    }

    @Test
    public void theSearchBoxNarrowsTheListAndATapPicksFromTheNarrowedList() throws Exception {
        A_SelectCountry country = Robolectric.buildActivity(A_SelectCountry.class).setup().get();
        ListView list = country.findViewById(R.id.countryListView);
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) country.findViewById(R.id.selectCountryET)).setText("kat");
        assertEquals(1, list.getAdapter().getCount());
        // Position 0 is in the narrowed list, so the tap picks Katar and not the first country of
        // the full list.
        list.performItemClick(null, 0, 0);
        assertEquals("Katar", shadowOf(country).getNextStartedActivity().getStringExtra("countryName"));
    }
}
