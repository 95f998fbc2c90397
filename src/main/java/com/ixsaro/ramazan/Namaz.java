/*
 * One prayer time: its Date plus an int type code, 1 to 6 in SharedPref.getNamazAlarms.
 */
package com.ixsaro.ramazan;

import java.util.Date;

public class Namaz {
	public Date date;
	public int type;
	public Namaz (Date date,int type){
		this.date=date;
		this.type=type;
	}

}
