package com.ixsaro.ramazan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The zikir counters: table Notlar, one row per counter (konu), with its last count (sonsayac) and
 * alert interval (uyarisayaci). It starts with the counter "Genel".
 */
public class CounterDB extends SQLiteOpenHelper {

    public CounterDB(Context context) {
        super(context, "zikir.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Notlar (id INTEGER PRIMARY KEY AUTOINCREMENT, konu TEXT, sonsayac TEXT, uyarisayaci TEXT)");
        db.execSQL("INSERT INTO Notlar (konu, sonsayac, uyarisayaci) VALUES (?, ?, ?)", new Object[]{"Genel", "0", "33"});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the database with its first counter when it does not exist yet.
     */
    public void createDataBase() throws IOException {
        getWritableDatabase();
    }
}
