/*
 * Starts A_Main with a launcher intent on an empty store, runs the service it started, and lets
 * the main looper run three seconds of timers. Then it prints every visible text on the screen,
 * any showing dialog's message and the next activity started. It makes no assertions.
 */
package com.ixsaro.ramazan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The start: launches A_Main as the launcher does, runs it a few seconds and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // No days are stored, so the start behaves as a first launch.
        Host.prepare();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        A_Main main = Robolectric.buildActivity(A_Main.class, launcher).setup().get();
        Host.runStartedService();
        // idleFor moves the clock, so delayed and repeating posts such as the countdown run as
        // they would in three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("=== A_Main ===\n" + Host.texts(main.getWindow().getDecorView()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was dismissed is not printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog ===\n" + shadowOf(dialog).getMessage());
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        // Without a place, this is the place picker that A_Main opens.
        if (next != null) System.out.println("=== next activity ===\n" + next.getComponent().getClassName());
    }
}
