package com.ixsaro.ramazan;

import android.app.AlertDialog;
import android.content.Context;

/**
 * User defaults kept as strings in the private preferences file "uMreg", and a plain message
 * dialog.
 */
public class UMsubs {

    /**
     * Returns "" when nothing is stored under the key.
     */
    public String userDefaultRead(Context cnt, String key) {
        return cnt.getSharedPreferences("uMreg", Context.MODE_PRIVATE).getString(key, "");
    }

    public void userDefaultRecord(Context cnt, String key, String value) {
        cnt.getSharedPreferences("uMreg", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void msgBox(Context cnt, String message) {
        new AlertDialog.Builder(cnt).setMessage(message).setPositiveButton("Tamam", null).show();
    }
}
