/*
 * Default wording for relative timestamps, with phrases and date patterns read from app string
 * resources through the application context taken in the constructor. Minute and hour counts are
 * measured against the current clock, so the result depends on when a method is called. Clock time
 * uses a 12-hour pattern, and weekdays are short English names. The subclasses replace only the
 * separator, the time and the weekday.
 */
package com.peldatia.nb.common.util.datetime;

import android.content.Context;
import android.text.TextUtils;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.DateUtils;
import com.peldatia.snow.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateTimeFormatDefault implements DateTimeFormat {

    /**
     * Static, so every instance and each subclass that keeps this getTime shares one formatter;
     * the AM/PM marker follows the default locale.
     */
    private static DateFormat timeFormat = new SimpleDateFormat("h:mm a");
    private Context context;

    DateTimeFormatDefault() {
        context = NbApplication.getAppContext();
    }

    @Override
    public String getSeparator() {
        return ", ";
    }

    @Override
    public String getJustNow(long time) {
        // String.format with no arguments still processes escapes in the resource, so %% comes out
        // as %.
        return String.format(context.getString(R.string.dateTime_justNow));
    }

    @Override
    public String getOneMinuteAgo(long time) {
        return context.getString(R.string.dateTime_1MinuteAgo);
    }

    @Override
    public String getMinutesAgo(long time) {
        // Whole minutes, truncated: a time 150000 ms ago gives 2.
        long expiredMinute = (System.currentTimeMillis() - time) / 60000;
        return String.format(context.getString(R.string.dateTime_nMinuteAgo), expiredMinute);
    }

    @Override
    public String getOneHourAgo(long time) {
        return context.getString(R.string.dateTime_1hourAgo);
    }

    @Override
    public String getHoursAgo(long time) {
        // Whole hours, truncated: 9000000 ms ago (2.5 h) gives 2.
        long expiredHour = (System.currentTimeMillis() - time) / 3600000;
        return String.format(context.getString(R.string.dateTime_nHourAgo), expiredHour);
    }

    @Override
    public String getToday(long time) {
        // Returns the yesterday text; the time argument is not used.
        return context.getString(R.string.dateTime_yesterday);
    }

    @Override
    public String getDate(long time) {
        // Medium date style of the default locale, used both for "*system" and as the fallback.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        int currentYear = DateUtils.getYear(new Date());
        int timeYear = DateUtils.getYear(new Date(time));

        String dateFormat = NbApplication.getAppContext().getString(R.string.dateFormat1);

        // Dates from an earlier calendar year use the second pattern, and current-year dates use
        // the first.
        if (currentYear > timeYear) {
            dateFormat = NbApplication.getAppContext().getString(R.string.dateFormat2);
        }

        // The resource value "*system" selects the locale's medium style instead of a pattern.
        if (TextUtils.equals(dateFormat, "*system")) {
            return df.format(new Date(time));
        } else {
            try {
                // Patterns are applied with the US locale, so month and day names inside them come
                // out in English.
                return new SimpleDateFormat(dateFormat, Locale.US).format(new Date(time));
            } catch (NullPointerException e) {
                // A null pattern makes SimpleDateFormat throw NullPointerException, which ends up
                // here with the medium style.
                return df.format(new Date(time));
            }
        }
    }

    @Override
    public String getTime(long time) {
        return timeFormat.format(new Date(time));
    }

    @Override
    public String getDayOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(time);
        calendar.setTime(date);
        // Short English name such as Mon, whatever the device locale.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US);
    }
}
