/*
 * Turns each stored Gun into a three-line string: the date, then İmsak, Güneş and Öğle, then
 * İkindi, Akşam and Yatsı. The strings are shown with Utils.showList.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * İmsakiye: the stored days, each with its six prayer times.
 */
public class A_MonthlyTimeList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> values = new ArrayList<String>();
		ArrayList<Gun> gunList = new SharedPref(getBaseContext()).getMonthlyDate();
		// getMonthlyDate can give null when nothing is stored, and then the list is shown empty.
		if (gunList != null) {
			for (Gun gun : gunList) {
				values.add(Utils.getDate(gun.date) + "\nİmsak " + Utils.getTimeFromDate(gun.imsak.date)
						+ "  Güneş " + Utils.getTimeFromDate(gun.gunes.date)
						+ "  Öğle " + Utils.getTimeFromDate(gun.ogle.date)
						+ "\nİkindi " + Utils.getTimeFromDate(gun.ikindi.date)
						+ "  Akşam " + Utils.getTimeFromDate(gun.aksam.date)
						+ "  Yatsı " + Utils.getTimeFromDate(gun.yatsi.date));
			}
		}
		Utils.showList(this, values);
	}
}
