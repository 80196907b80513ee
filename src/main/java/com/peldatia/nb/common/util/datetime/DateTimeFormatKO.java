/*
 * Korean variant of the default wording: a single-space separator, a 12-hour clock with the AM/PM
 * marker before the hour, and full weekday names in the app locale. All other phrases come from
 * the default class.
 */
package com.peldatia.nb.common.util.datetime;

import com.peldatia.nb.common.util.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateTimeFormatKO extends DateTimeFormatDefault{
	/**
	 * The marker comes first, as in the default locale's AM/PM text followed by 2:05.
	 */
	private static DateFormat timeFormat = new SimpleDateFormat("a h:mm");

	DateTimeFormatKO(){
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
		// Full weekday name in the app locale instead of the parent's short English form.
		return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, AppUtils.getLocale());
	}
}
