/*
 * Contract for the parts of a relative timestamp: phrases for recent times, a yesterday label,
 * date, clock time, weekday and the separator that joins them.
 */
package com.peldatia.nb.common.util.datetime;

interface DateTimeFormat {

	String getSeparator(); // : " " or ", "

	String getJustNow(long time);
	String getOneMinuteAgo(long time);
	String getMinutesAgo(long time);
	String getOneHourAgo(long time);
	String getHoursAgo(long time);


	String getToday(long time); //: label shown for yesterday
	String getDate(long time);
	String getTime(long time);
	String getDayOfWeek(long time);
}
