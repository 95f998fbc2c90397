/*
 * Pairs an AlarmManager with a NamazAlarm in two public fields.
 */
package com.ixsaro.ramazan;

import android.app.AlarmManager;

public class NamazAlarmManager {
public AlarmManager alarmManager;
public NamazAlarm namazAlarm;
}
