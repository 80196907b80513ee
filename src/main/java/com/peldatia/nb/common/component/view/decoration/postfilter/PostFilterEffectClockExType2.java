/*
 * A clock decoration that shows time and weekday only. It overrides the four hour and minute slots
 * and the weekday slot, and leaves the month and day-of-month view ids at the inherited 0, so
 * bindView skips them. Digits come from one ten-entry table and weekdays from a seven-entry table.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

import com.peldatia.snow.R;

public class PostFilterEffectClockExType2 extends AbsPostFilterEffectClock {

    /**
     * Indexed by digit 0–9 for every hour and minute slot.
     */
    private static final int[] digitResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type2,
            R.drawable.post_filter_effect_clock_ex_type2_51c,
            R.drawable.post_filter_effect_clock_ex_type2_51d,
            R.drawable.post_filter_effect_clock_ex_type2_51e,
            R.drawable.post_filter_effect_clock_ex_type2_51f,
            R.drawable.post_filter_effect_clock_ex_type2_520,
            R.drawable.post_filter_effect_clock_ex_type2_521,
            R.drawable.post_filter_effect_clock_ex_type2_522,
            R.drawable.post_filter_effect_clock_ex_type2_523,
            R.drawable.post_filter_effect_clock_ex_type2_524
    };
    /**
     * Indexed by getDayOfWeek, from 0 for Sunday to 6 for Saturday, so the position of each
     * drawable here fixes which day shows it.
     */
    private static final int[] weekdayResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type2_529,
            R.drawable.post_filter_effect_clock_ex_type2_527,
            R.drawable.post_filter_effect_clock_ex_type2_52b,
            R.drawable.post_filter_effect_clock_ex_type2_52c,
            R.drawable.post_filter_effect_clock_ex_type2_52a,
            R.drawable.post_filter_effect_clock_ex_type2_526,
            R.drawable.post_filter_effect_clock_ex_type2_528,
    };

    public PostFilterEffectClockExType2(Context context, PostFilterType type) {
        super(context, type);
    }

    /**
     * The layout must declare the five view ids returned below.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_post_filter_effect_clock_ex_type2;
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
    protected int getWeekdayViewId() {
        return R.id.post_filter_effect_clock_ex_type4_49c;
    }

    /**
     * Hours are 24-hour values from HOUR_OF_DAY, so num is 0–2 for tens; for example 21:05 draws
     * digits 2, 1, 0 and 5.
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
     * num is Calendar.DAY_OF_WEEK minus one, so Saturday is index 6, the last entry.
     */
    @Override
    protected int getWeekdayResId(int num) {
        return weekdayResIds[num];
    }

}
