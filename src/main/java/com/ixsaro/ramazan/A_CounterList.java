/*
 * Reads every counter name from CounterDB's Notlar table in id order into one list and shows it
 * through Utils.showList. The same list backs the tap handler, so a row's position indexes the
 * name that is stored.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the zikir counters; a tap records the counter as "zikirAdi", which A_Counter.onStart
 * reads, and returns to it.
 */
public class A_CounterList extends Activity {

	/**
	 * Writes to the same "uMreg" preferences that the other screens read.
	 */
	UMsubs u = new UMsubs();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> values = new ArrayList<String>();
		CounterDB veritabanim = new CounterDB(this);
		// This runs first so the table exists, and it holds the "Genel" row whenever it is empty,
		// so the list below always has at least one row.
		try {  veritabanim.createDataBase(); } catch (IOException e) { throw new Error("Unable to create database"); }
		SQLiteDatabase dbm = veritabanim.getReadableDatabase();
		Cursor crs = dbm.rawQuery("SELECT konu FROM Notlar ORDER BY id", null);
		while (crs.moveToNext()) {
			values.add(crs.getString(0));
		}
		// The names are already copied into values, so the cursor and database are closed before
		// the list is built.
		crs.close();
		dbm.close();

		ListView listView = Utils.showList(this, values);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// values is final and captured, so position matches the row that Utils.showList
				// built from it.
				u.userDefaultRecord(A_CounterList.this, "zikirAdi", values.get(position));
				finish();
			}
		});
	}
}
