package com.peldatia.nb.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility to format timestamp into string based on current time.
 * <p/>
 * Gaps under one day are shown relative to the current time; older timestamps
 * are shown as "yesterday", with a short date pattern within the last week,
 * or otherwise as a date.
 */
@Deprecated
public class TimeFormatter {

    /**
     * Returns the string representing timestamp
     */
    public static String formatTime(long timestamp) {
        long current = System.currentTimeMillis();

        Date currentDay = new Date(current);
        Date feedTimeDate = new Date(timestamp);

        long timeDiff = currentDay.getTime() - feedTimeDate.getTime();

        // 86400000 ms is 24 h. A timestamp in the future gives a negative gap and is also
        // formatted as relative.
        if (timeDiff < 86400000L) {
            return formatRelative(timestamp);
        } else {

            if (DateUtils.isYesterday(feedTimeDate)) {
                return NbApplication.getAppContext().getString(R.string.time_formatter_37b);
            } else if (DateUtils.isWithinLastWeek(feedTimeDate)) {
                return formatWithPatternAndLocale(timestamp, NbApplication.getAppContext().getResources().getString(R.string.time_formatter_376),
                        Locale.getDefault());
            } else {
                return formatDay(timestamp);
            }
        }
    }

    /**
     * Returns string by pattern, formatted with the US locale
     */
    public static String formatWithPattern(long timestamp, String pattern) {
        return formatWithPatternAndLocale(timestamp, pattern, Locale.US);
    }

    /**
     * 언어별 포맷을 지정한다.
     */
    public static String formatWithPatternAndLocale(long timestamp, String pattern, Locale locale) {
        String timeStr;
        // This is built on every call. It serves the "*system" pattern, and is the fallback when a
        // null pattern makes SimpleDateFormat throw NPE. An invalid pattern still throws
        // IllegalArgumentException.
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        if (TextUtils.equals("*system", pattern)) {
            timeStr = dateFormat.format(new Date(timestamp));
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
                timeStr = formatter.format(new Date(timestamp));
            } catch (NullPointerException npe) {
                timeStr = dateFormat.format(new Date(timestamp));
            }
        }
        return timeStr;
    }

    /**
     * Returns string relative by current time
     */
    public static String formatRelative(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        Context context = NbApplication.getAppContext();
        final Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        final Calendar feedCal = Calendar.getInstance();
        feedCal.setTime(new Date(timestamp));
        // Integer division rounds down. For example, a gap of 150000 ms gives 2 minutes and
        // 14,340,000 ms gives 3 hours. Gaps from 60 s to 2 min, and from 1 h to 2 h, use fixed
        // strings.
        if (diff < 60 * 1000) {
            // less a minute
            return String.format(context.getString(R.string.time_formatter_378));
        } else if (diff < 60 * 2 * 1000) {
            // a minute ago (less 2 minutes and more 1 minute)
            return context.getString(R.string.time_formatter_373);
        } else if (diff < 60 * 60 * 1000) {
            // less an hour
            return String.format(context.getString(R.string.time_formatter_379), (diff / (60 * 1000)));
        } else if (diff < 60 * 60 * 2 * 1000) {
            // an hour ago (less 2 hours and more than 1 hour)
            return context.getString(R.string.time_formatter);
        } else if (diff < 24 * 60 * 60 * 1000) {
            // less a day
            return String.format(context.getString(R.string.time_formatter_377), (diff / (60 * 60 * 1000)));
        } else if (yesterday.get(Calendar.YEAR) == feedCal.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == feedCal.get(Calendar.DAY_OF_YEAR)) {
            // yesterday
            final SimpleDateFormat DATE_FORMAT_HOURS = new SimpleDateFormat("h:mm");
            // The AM/PM suffix is appended literally in English, and h:mm uses the default locale.
            if (feedCal.get(Calendar.AM_PM) == Calendar.AM)
                return context.getString(R.string.time_formatter_37b) + " " + DATE_FORMAT_HOURS.format(new Date(timestamp)).toString() + " AM";
            else {
                return context.getString(R.string.time_formatter_37b) + " " + DATE_FORMAT_HOURS.format(new Date(timestamp)).toString() + " PM";
            }
        } else {
            return formatDay(timestamp);
        }
    }

    /**
     * Returns the time in the default short time format
     */
    public static String formatTimeOnly(long timestamp) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(timestamp));
    }

    /**
     * Returns string format day
     */
    public static String formatDay(long timestamp) {
        String pattern;
        // not this year
        int year1 = DateUtils.getYear(new Date());
        int year2 = DateUtils.getYear(new Date(timestamp));
        pattern = NbApplication.getAppContext().getString(R.string.pattern);
        // An earlier year selects a different pattern resource. Both patterns are formatted with
        // Locale.US.
        if (year1 > year2) {
            // 이전 년도 메시지
            pattern = NbApplication.getAppContext().getString(R.string.pattern_508);
        }
        return formatWithPattern(timestamp, pattern);
    }

}
