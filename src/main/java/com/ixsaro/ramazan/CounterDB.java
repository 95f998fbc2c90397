package com.ixsaro.ramazan;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The zikir counters: table Notlar, one row per counter (konu), with its last count (sonsayac) and
 * alert interval (uyarisayaci). It starts, and starts again after its last counter is deleted,
 * with the counter "Genel".
 */
public class CounterDB extends SQLiteOpenHelper {

    public CounterDB(Context context) {
        super(context, "zikir.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Notlar (id INTEGER PRIMARY KEY AUTOINCREMENT, konu TEXT, sonsayac TEXT, uyarisayaci TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the database when it does not exist yet, and brings back the first counter whenever
     * the table is empty, so that there is always a counter to show.
     */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "Notlar") == 0) {
            db.execSQL("INSERT INTO Notlar (konu, sonsayac, uyarisayaci) VALUES (?, ?, ?)", new Object[]{"Genel", "0", "33"});
        }
    }
}
