/*
 * Static lookups of countries, states and cities from the table diyanet in a SQLite file.
 * getDatabase copies the asset yetmis.mp3 to Utils.TMP_FILE_URL on first use and opens that copy.
 * Each list method opens the database, runs one grouped query, turns its rows into Place(id, name)
 * and closes the database. The lists narrow step by step: countries, then states of a country,
 * then cities of a country and state. A list is null when the database could not be opened and
 * empty when no rows match.
 */
package com.ixsaro.ramazan;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PlaceListDB {

	/**
	 * Returns null when the copy or the open throws IOException.
	 */
	private static SQLiteDatabase getDatabase(Context cnt) {
		SQLiteDatabase database = null;
		try {
			Utils.createFolderIfNotExists(Utils.TMP_FOLDER_URL);

			File file = new File(Utils.TMP_FILE_URL);

			// The copy happens only while the file is missing; later calls reuse it, so a changed
			// asset does not replace an existing copy.
			if(!file.exists()) {
				AssetManager am = cnt.getAssets();
				file.getParentFile().mkdirs();
				InputStream inputStream = am.open("yetmis.mp3");
				copy(inputStream, file);
			}
			database = SQLiteDatabase.openOrCreateDatabase(file,null);

		} catch (IOException e) {

			e.printStackTrace();
		}

		return database;

	}

	public static ArrayList<Place> getCountryList(Context cnt) {
		ArrayList<Place> placeList = new ArrayList<Place>();
		SQLiteDatabase db = getDatabase(cnt);
		if (db != null) {
			if (!db.isOpen()) {
				LG.l("FO>DBError");
				placeList = null;
			} else {
				// Grouping by name gives one row per country; the id is taken from a row of that
				// group.
				Cursor cursor = db
						.rawQuery(
								"SELECT country,countryId FROM diyanet group by (country)",
								null);
				db.setLockingEnabled(false);
				db.beginTransaction();

				// moveToPosition(0) is false on an empty result, which leaves the list empty.
				if (cursor.moveToPosition(0)) {
					do {
						placeList.add(new Place(cursor.getInt(1), cursor
								.getString(0)));

					} while (cursor.moveToNext());
				}
				db.setLockingEnabled(true);
				db.setTransactionSuccessful();
				db.endTransaction();
				cursor.close();
				db.close();
			}
		} else {
			LG.l("Database Oluşturma Hatası");
			placeList = null;
		}
		return placeList;
	}

	public static ArrayList<Place> getCityList(Context cnt, int countryId,
			int stateId) {
		ArrayList<Place> placeList = new ArrayList<Place>();
		SQLiteDatabase db = getDatabase(cnt);
		if (db != null) {
			if (!db.isOpen()) {
				LG.l("FO>DBError");
				placeList = null;
			} else {
				// The int ids are concatenated straight into the SQL text.
				Cursor cursor = db.rawQuery(
						"SELECT city,cityId From diyanet where countryId="
								+ countryId + " and stateId=" + stateId
								+ " group by(city)", null);
				db.setLockingEnabled(false);
				db.beginTransaction();

				if (cursor.moveToPosition(0)) {
					do {
						placeList.add(new Place(cursor.getInt(1), cursor
								.getString(0)));

					} while (cursor.moveToNext());
				}
				db.setLockingEnabled(true);
				db.setTransactionSuccessful();
				db.endTransaction();
				cursor.close();
				db.close();
			}
		} else {
			LG.l("Database Oluşturma Hatası");
			placeList = null;
		}
		return placeList;
	}

	public static ArrayList<Place> getStateList(Context cnt, int countryId) {
		ArrayList<Place> placeList = new ArrayList<Place>();

		SQLiteDatabase db = getDatabase(cnt);
		if (db != null) {
			if (!db.isOpen()) {
				LG.l("FO>DBError");
				placeList = null;
			} else {
				Cursor cursor = db.rawQuery(
						"SELECT state,stateId From diyanet where countryId="
								+ countryId + " group by(state)", null);
				db.setLockingEnabled(false);
				db.beginTransaction();

				if (cursor.moveToPosition(0)) {
					do {
						placeList.add(new Place(cursor.getInt(1), cursor
								.getString(0)));

					} while (cursor.moveToNext());
				}
				db.setLockingEnabled(true);
				db.setTransactionSuccessful();
				db.endTransaction();
				cursor.close();
				db.close();
			}
		} else {
			LG.l("Database Oluşturma Hatası");
			placeList = null;
		}
		return placeList;
	}

	/**
	 * Copies through a 1 KB buffer until read returns no more bytes; both streams are closed after
	 * the last write.
	 */
	private static void copy(InputStream src, File dst) throws IOException {

		OutputStream out = new FileOutputStream(dst);

		// Transfer bytes from src to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = src.read(buf)) > 0) {
			out.write(buf, 0, len);

		}
		src.close();
		out.close();
	}
}
