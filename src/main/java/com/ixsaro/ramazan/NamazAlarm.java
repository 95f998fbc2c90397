/*
 * Two alarm offsets in minutes from a prayer time; -1 turns that alarm off.
 */
package com.ixsaro.ramazan;

public class NamazAlarm {
 public int alarm1;
 public int alarm2;
}
