package com.ixsaro.ramazan;

import java.util.Date;

/** Every gun class has date and namaz officiating values */
public class Gun {
	/**
	 * Compared with DateUtils.isSameDay to find today's entry.
	 */
	public Date date;
	/**
	 * The six prayer times run in daily order from imsak to yatsi; GunOperator relies on that
	 * order.
	 */
	public Namaz imsak;
	public Namaz gunes;
	public Namaz ogle;
	public Namaz ikindi;
	public Namaz aksam;
	public Namaz yatsi;
}
