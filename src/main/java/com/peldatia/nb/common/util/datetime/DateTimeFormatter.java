/*
 * Picks which phrase of a DateTimeFormat describes a timestamp from how long ago it was, measured
 * against the current clock. Both methods walk the same ladder of thresholds. getRelativeDateTime
 * differs only in that it appends the separator and the clock time in the yesterday and weekday
 * cases.
 */
package com.peldatia.nb.common.util.datetime;

import com.peldatia.nb.common.util.DateUtils;

import java.util.Date;

public class DateTimeFormatter {
	private DateTimeFormat formatter;

	public DateTimeFormatter(DateTimeFormat formatter){
		this.formatter =formatter;
	}

	/**
	 * Thresholds in ms: under 1 min, under 2 min, under 1 h, under 2 h, under 24 h, then
	 * yesterday, then under 7 days, else the full date. For example, 90 minutes ago (5400000)
	 * gives the one-hour phrase. A future time makes diff negative and gives the just-now phrase.
	 */
	public String getRelativeDate(long time) {
		long diff = System.currentTimeMillis() - time;
		if (diff < 60000L) {
			return formatter.getJustNow(time);
		} else if (diff < 120000L) {
			return formatter.getOneMinuteAgo(time);
		} else if (diff < 3600000L) {
			return formatter.getMinutesAgo(time);
		} else if (diff < 7200000L) {
			return formatter.getOneHourAgo(time);
		} else if (diff < 86400000L) {
			return formatter.getHoursAgo(time);
		} else if (DateUtils.isYesterday(new Date(time))) {
			return formatter.getToday(time);
		} else if (diff < 604800000L) {
			return formatter.getDayOfWeek(time);
		} else {
			return formatter.getDate(time);
		}
	}

	public String getRelativeDateTime(long time) {
		long diff = System.currentTimeMillis() - time;
		if (diff < 60000L) {
			return formatter.getJustNow(time);
		} else if (diff < 120000L) {
			return formatter.getOneMinuteAgo(time);
		} else if (diff < 3600000L) {
			return formatter.getMinutesAgo(time);
		} else if (diff < 7200000L) {
			return formatter.getOneHourAgo(time);
		} else if (diff < 86400000L) {
			return formatter.getHoursAgo(time);
		} else if (DateUtils.isYesterday(new Date(time))) {
			// In the default format this gives the yesterday text, then ", ", then a time such as
			// 3:15 PM.
			return formatter.getToday(time) + formatter.getSeparator() + formatter.getTime(time);
		} else if (diff < 604800000L) {
			return formatter.getDayOfWeek(time) + formatter.getSeparator() + formatter.getTime(time);
		} else {
			// Past seven days the date alone is shown, with no clock time.
			return formatter.getDate(time);
		}
	}

}
