/*
 * Base for the pages of the post-filter pager. Each effect is built from a context and a
 * PostFilterType, produces its view in createView, fills it in bindView and frees resources in
 * release. It also supplies getClockData, which splits the current local time into single digits
 * and calendar indices that the clock subclasses turn into drawables.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class AbstractPostFilterEffect {

    /**
     * Defaults to NONE, but the constructor always overwrites it.
     */
    protected PostFilterType type = PostFilterType.NONE;

    protected Context context;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread built the effect.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Left unset here and assigned by subclasses when they inflate their view.
     */
    protected LayoutInflater inflater;

    AbstractPostFilterEffect(Context context, PostFilterType type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Holds the time split for display: hours 0–23 and minutes as two digits each, the day of
     * month as two digits, dayOfWeek 0–6 starting at Sunday, and month 0–11.
     */
    protected class ClockData {
        int hourTens, hourOnes, minuteTens, minuteOnes, dateTens, dateOnes, dayOfWeek, month;
        // true before noon
        boolean am;

        public ClockData(int hourTens, int hourOnes, int minuteTens, int minuteOnes, boolean am, int dateTens, int dateOnes, int dayOfWeek,
                int month) {
            this.hourTens = hourTens;
            this.hourOnes = hourOnes;
            this.minuteTens = minuteTens;
            this.minuteOnes = minuteOnes;
            this.am = am;
            this.dateTens = dateTens;
            this.dateOnes = dateOnes;
            this.dayOfWeek = dayOfWeek;
            this.month = month;
        }

        public int getMinuteTens() {
            return minuteTens;
        }

        public int getMinuteOnes() {
            return minuteOnes;
        }

        public int getHourOnes() {
            return hourOnes;
        }

        public int getHourTens() {
            return hourTens;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public int getDateTens() {
            return dateTens;
        }

        public int getDateOnes() {
            return dateOnes;
        }

        public int getMonth() {
            return month;
        }
    }

    /**
     * Builds the page's root view; the adapter calls it once per page and then passes the result
     * to bindView.
     */
    protected abstract View createView();

    protected abstract void bindView(View createdView);

    /**
     * Does nothing by default; the adapter calls it when a page is destroyed and when the adapter
     * itself is released.
     */
    public void release() {
    }

    /**
     * Reads the current time in the default calendar and time zone. Example: 14:37 on a Tuesday,
     * day 25 of the third month, gives hourTens 1, hourOnes 4, minuteTens 3, minuteOnes 7,
     * dayOfWeek 2, dateTens 2, dateOnes 5, month 2 and am false.
     */
    protected ClockData getClockData() {
        Date date = new Date();
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int hourTens, hourOnes, minuteTens, minuteOnes, dateTens, dateOnes, dayOfWeek;
        // Hours 0–9 get a leading zero digit, and 10–23 are split by integer division, so 23
        // becomes 2 and 3.
        if (hour > 9) {
            hourTens = hour / 10;
            hourOnes = hour - hourTens * 10;
        } else {
            hourTens = 0;
            hourOnes = hour;
        }

        int minute = calendar.get(Calendar.MINUTE);
        // minute / 10 is already integer division, so the tens digit is 0–5 and the ones digit is
        // 0–9.
        minuteTens = (int) Math.floor(minute / 10);
        minuteOnes = minute - minuteTens * 10;

        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one gives an
        // index 0–6 into the seven-entry weekday tables.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // Integer division happens before the rounding, so day 31 gives tens 3 and ones 1, and the
        // tens digit stays within 0–3.
        dateTens = Math.round(calendar.get(Calendar.DATE) / 10);

        dateOnes = calendar.get(Calendar.DATE) - dateTens * 10;

        // Calendar.MONTH is 0-based (0–11), so it indexes the twelve-entry month tables directly.
        int month = calendar.get(Calendar.MONTH);

        // Hours 0–11 give true and 12–23 give false, so exactly 12:00 counts as afternoon.
        boolean am = calendar.get(Calendar.HOUR_OF_DAY) > 11 ? false : true;

        return new ClockData(hourTens, hourOnes, minuteTens, minuteOnes, am, dateTens, dateOnes, dayOfWeek, month);
    }
}
