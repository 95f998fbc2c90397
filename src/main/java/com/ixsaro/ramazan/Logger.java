package com.ixsaro.ramazan;

import android.content.Context;

/**
 * Only keeps the Context it was given; it has no methods.
 */
public class Logger {
	Context cnt;
public Logger (Context cnt){
	this.cnt = cnt;
}

}
