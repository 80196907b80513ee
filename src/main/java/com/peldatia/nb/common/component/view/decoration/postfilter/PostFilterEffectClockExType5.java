/*
 * The fullest ExType clock decoration, which overrides all eight slots: hour and minute digits,
 * weekday, month and both day-of-month digits. Time digits and date digits draw from separate
 * ten-entry tables, weekdays from a seven-entry table and months from a twelve-entry table. Each
 * table is indexed directly by the ClockData value that bindView passes.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

import com.peldatia.snow.R;

public class PostFilterEffectClockExType5 extends AbsPostFilterEffectClock {

    /**
     * Time digits indexed 0–9 and shared by the four hour and minute slots.
     */
    private static final int[] digitResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type5,
            R.drawable.post_filter_effect_clock_ex_type5_540,
            R.drawable.post_filter_effect_clock_ex_type5_541,
            R.drawable.post_filter_effect_clock_ex_type5_542,
            R.drawable.post_filter_effect_clock_ex_type5_543,
            R.drawable.post_filter_effect_clock_ex_type5_544,
            R.drawable.post_filter_effect_clock_ex_type5_545,
            R.drawable.post_filter_effect_clock_ex_type5_546,
            R.drawable.post_filter_effect_clock_ex_type5_547,
            R.drawable.post_filter_effect_clock_ex_type5_548
    };

    /**
     * Twelve month drawables indexed by the 0-based Calendar.MONTH value.
     */
    private static final int[] monthResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type5_54a,
            R.drawable.post_filter_effect_clock_ex_type5_54e,
            R.drawable.post_filter_effect_clock_ex_type5_54f,
            R.drawable.post_filter_effect_clock_ex_type5_550,
            R.drawable.post_filter_effect_clock_ex_type5_551,
            R.drawable.post_filter_effect_clock_ex_type5_552,
            R.drawable.post_filter_effect_clock_ex_type5_553,
            R.drawable.post_filter_effect_clock_ex_type5_554,
            R.drawable.post_filter_effect_clock_ex_type5_555,
            R.drawable.post_filter_effect_clock_ex_type5_54b,
            R.drawable.post_filter_effect_clock_ex_type5_54c,
            R.drawable.post_filter_effect_clock_ex_type5_54d
    };

    /**
     * Separate digit drawables for the day of month, indexed 0–9; the tens slot only reaches 0–3.
     */
    private static final int[] dateResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type5_557,
            R.drawable.post_filter_effect_clock_ex_type5_558,
            R.drawable.post_filter_effect_clock_ex_type5_559,
            R.drawable.post_filter_effect_clock_ex_type5_55a,
            R.drawable.post_filter_effect_clock_ex_type5_55b,
            R.drawable.post_filter_effect_clock_ex_type5_55c,
            R.drawable.post_filter_effect_clock_ex_type5_55d,
            R.drawable.post_filter_effect_clock_ex_type5_55e,
            R.drawable.post_filter_effect_clock_ex_type5_55f,
            R.drawable.post_filter_effect_clock_ex_type5_560
    };

    /**
     * Seven weekday drawables indexed from 0 for Sunday to 6 for Saturday, as getDayOfWeek yields
     * from Calendar.DAY_OF_WEEK minus one.
     */
    private static final int[] weekdayResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type5_562,
            R.drawable.post_filter_effect_clock_ex_type5_556,
            R.drawable.post_filter_effect_clock_ex_type5_564,
            R.drawable.post_filter_effect_clock_ex_type5_565,
            R.drawable.post_filter_effect_clock_ex_type5_563,
            R.drawable.post_filter_effect_clock_ex_type5_549,
            R.drawable.post_filter_effect_clock_ex_type5_561
    };

    public PostFilterEffectClockExType5(Context context, PostFilterType type) {
        super(context, type);
    }

    /**
     * The layout must declare all eight view ids returned below, the same slot ids the other clock
     * classes use.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_post_filter_effect_clock_ex_type5;
    }

    @Override
    protected int getHourTensViewId() {
        return R.id.post_filter_effect_clock_ex_type4;
    }

    @Override
    protected int getHourOnesViewId() {
        return R.id.post_filter_effect_clock_ex_type4_497;
    }

    @Override
    protected int getMinuteTensViewId() {
        return R.id.post_filter_effect_clock_ex_type4_499;
    }

    @Override
    protected int getMinuteOnesViewId() {
        return R.id.post_filter_effect_clock_ex_type4_49a;
    }

    @Override
    protected int getMonthViewId() {
        return R.id.post_filter_effect_clock_ex_type1;
    }

    @Override
    protected int getWeekdayViewId() {
        return R.id.post_filter_effect_clock_ex_type4_49c;
    }

    @Override
    protected int getDateTensViewId() {
        return R.id.post_filter_effect_clock_ex_type1_49e;
    }

    @Override
    protected int getDateOnesViewId() {
        return R.id.post_filter_effect_clock_ex_type1_49f;
    }

    /**
     * Hours come from the 24-hour HOUR_OF_DAY, so the tens digit is 0–2; for example 23:59 draws
     * 2, 3, 5 and 9 from this table.
     */
    @Override
    protected int getHourTensResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getHourOnesResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getMinuteTensResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getMinuteOnesResId(int num) {
        return digitResIds[num];
    }

    /**
     * For example a Wednesday gives DAY_OF_WEEK 4, so num is 3 and the fourth entry is shown.
     */
    @Override
    protected int getWeekdayResId(int num) {
        return weekdayResIds[num];
    }

    /**
     * num is 0–11, so the first month shows entry 0 and the last shows entry 11.
     */
    @Override
    protected int getMonthResId(int num) {
        return monthResIds[num];
    }

    /**
     * Date digits use dateResIds rather than the time table; for example day 9 draws dateResIds[0]
     * in the tens slot and dateResIds[9] in the ones slot.
     */
    @Override
    protected int getDateTensResId(int num) {
        return dateResIds[num];
    }

    @Override
    protected int getDateOnesResId(int num) {
        return dateResIds[num];
    }
}
