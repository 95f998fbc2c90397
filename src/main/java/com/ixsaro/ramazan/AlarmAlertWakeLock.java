/*
 * Keeps at most one partial CPU wake lock per process, in a static field, so the screen may turn
 * off but the CPU stays on until the release.
 */
package com.ixsaro.ramazan;

import android.content.Context;
import android.os.PowerManager;

/**
 * One CPU wake lock, held while NamazTimeService checks and schedules its alarms.
 */
public class AlarmAlertWakeLock {

    private static PowerManager.WakeLock sCpuWakeLock;

    public static void acquireCpuWakeLock(Context context) {
        // A second acquire while the lock is held does nothing, so a single releaseCpuLock ends it
        // however many times acquire was called.
        if (sCpuWakeLock != null) return;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ramazan:AlarmAlertWakeLock");
        sCpuWakeLock.acquire();
    }

    /**
     * Does nothing when no lock is held, and clears the field so a later acquire makes a new lock.
     */
    public static void releaseCpuLock() {
        if (sCpuWakeLock != null) {
            sCpuWakeLock.release();
            sCpuWakeLock = null;
        }
    }
}
