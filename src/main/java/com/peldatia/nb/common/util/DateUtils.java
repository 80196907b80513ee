package com.peldatia.nb.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic in the default time zone. The set/add methods return new dates and leave the
 * given one unchanged.
 */
public class DateUtils {

    private static final long DAY_IN_MILLIS = 24L * 60L * 60L * 1000L;

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Date set(Date date, int field, int value) {
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.setTime(date);
        calendar.set(field, value);
        return calendar.getTime();
    }

    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date addDays(Date date, int amount) {
        return add(date, Calendar.DAY_OF_MONTH, amount);
    }

    public static Date addMinutes(Date date, int amount) {
        return add(date, Calendar.MINUTE, amount);
    }

    public static Date setHour(Date date, int hourOfDay) {
        return set(date, Calendar.HOUR_OF_DAY, hourOfDay);
    }

    public static Date setMinute(Date date, int minute) {
        return set(date, Calendar.MINUTE, minute);
    }

    public static Date setSecond(Date date, int second) {
        return set(date, Calendar.SECOND, second);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Whole 24-hour periods between the two dates, whichever comes first.
     */
    public static long daysBetween(Date date1, Date date2) {
        return Math.abs(date1.getTime() - date2.getTime()) / DAY_IN_MILLIS;
    }

    /**
     * True when the date falls on the calendar day before today.
     */
    public static boolean isYesterday(Date date) {
        Calendar today = startOfToday();
        long todayStart = today.getTimeInMillis();
        today.add(Calendar.DAY_OF_MONTH, -1);
        long time = date.getTime();
        return time >= today.getTimeInMillis() && time < todayStart;
    }

    /**
     * True when the date falls from the start of the day six days ago up to now, i.e. within the
     * last seven calendar days including today.
     */
    public static boolean isWithinLastWeek(Date date) {
        Calendar weekStart = startOfToday();
        weekStart.add(Calendar.DAY_OF_MONTH, -6);
        long time = date.getTime();
        return time >= weekStart.getTimeInMillis() && time <= System.currentTimeMillis();
    }
}
