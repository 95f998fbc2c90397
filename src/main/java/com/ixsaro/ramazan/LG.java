package com.ixsaro.ramazan;

import android.content.Context;
import android.util.Log;

/**
 * The app's log: LG.l writes one line under the tag "LG". An instance only keeps the Context it
 * was given.
 */
public class LG {
	Context cnt;
public LG (Context cnt){
	this.cnt = cnt;
}

	public static void l(String message){
		Log.d("LG", message);
	}
}
