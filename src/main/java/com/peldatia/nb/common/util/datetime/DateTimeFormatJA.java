/*
 * Japanese variant of the default wording: parts are joined by a single space, time uses a 24-hour
 * clock, and weekdays are spelled out in full in the app locale. Every other phrase comes from the
 * default class.
 */
package com.peldatia.nb.common.util.datetime;

import com.peldatia.nb.common.util.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateTimeFormatJA extends DateTimeFormatDefault{
	/**
	 * 24-hour clock with no AM/PM marker, for example 14:05.
	 */
	private static DateFormat timeFormat = new SimpleDateFormat("HH:mm");

	DateTimeFormatJA(){
		super();
	}

	@Override
	public String getSeparator(){
		return " ";
	}

	@Override
	public String getTime(long time){
		return timeFormat.format(new Date(time));
	}

	@Override
	public String getDayOfWeek(long time){
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(time);
		calendar.setTime(date);
		// Full weekday name in the app locale rather than the short English form the parent uses.
		return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppUtils.getLocale());
	}
}
