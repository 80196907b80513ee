/*
 * The default clock decoration, which fills all eight slots of AbsPostFilterEffectClock: hour and
 * minute digits, weekday, month and both day-of-month digits. Each drawable hook indexes one of
 * three tables with the value ClockData supplies, and each view hook names the matching view in
 * this class's layout.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

import com.peldatia.snow.R;

public class PostFilterEffectClock extends AbsPostFilterEffectClock {

    /**
     * Ten drawables indexed by digit 0–9; all six digit slots share it, so time and date show the
     * same image for the same digit.
     */
    private static final Integer[] digitResIds = new Integer[]{
            R.drawable.post_filter_effect_clock_65f,
            R.drawable.post_filter_effect_clock_660,
            R.drawable.post_filter_effect_clock_661,
            R.drawable.post_filter_effect_clock_662,
            R.drawable.post_filter_effect_clock_663,
            R.drawable.post_filter_effect_clock_664,
            R.drawable.post_filter_effect_clock_665,
            R.drawable.post_filter_effect_clock_666,
            R.drawable.post_filter_effect_clock_667,
            R.drawable.post_filter_effect_clock_668
    };

    /**
     * Seven entries indexed by getDayOfWeek, from 0 for Sunday to 6 for Saturday, following
     * Calendar.DAY_OF_WEEK minus one.
     */
    private static final Integer[] weekdayResIds = new Integer[]{
            R.drawable.post_filter_effect_clock_4f5,
            R.drawable.post_filter_effect_clock_4b0,
            R.drawable.post_filter_effect_clock_578,
            R.drawable.post_filter_effect_clock_582,
            R.drawable.post_filter_effect_clock_4f9,
            R.drawable.post_filter_effect_clock_3fc,
            R.drawable.post_filter_effect_clock_4c2
    };

    /**
     * Twelve entries indexed by the 0-based Calendar.MONTH value, so index 0 is the first month
     * and 11 the last.
     */
    private static final Integer[] monthResIds = new Integer[]{
            R.drawable.post_filter_effect_clock_409,
            R.drawable.post_filter_effect_clock_3f2,
            R.drawable.post_filter_effect_clock_4ab,
            R.drawable.post_filter_effect_clock,
            R.drawable.post_filter_effect_clock_4ac,
            R.drawable.post_filter_effect_clock_40b,
            R.drawable.post_filter_effect_clock_40a,
            R.drawable.post_filter_effect_clock_358,
            R.drawable.post_filter_effect_clock_4c5,
            R.drawable.post_filter_effect_clock_4b5,
            R.drawable.post_filter_effect_clock_4b4,
            R.drawable.post_filter_effect_clock_3dc
    };

    /**
     * Package-private, because it is created only from within this package, as PostFilterAdapter
     * does.
     */
    PostFilterEffectClock(Context context, PostFilterType type) {
        super(context, type);
    }

    /**
     * This layout has to declare all eight view ids returned below, since bindView looks each one
     * up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_post_filter_effect_clock;
    }

    /**
     * These view ids are the same ones the ExType clock classes return, so the slot ids are shared
     * across all clock layouts.
     */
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

    @Override
    protected int getMonthViewId() {
        return R.id.post_filter_effect_clock_ex_type1;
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
     * The Integer element is unboxed to int on return, and num here is 0–2 because hours come from
     * the 24-hour HOUR_OF_DAY.
     */
    @Override
    protected int getHourTensResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getHourOnesResId(int num) {
        return digitResIds[num];
    }

    /**
     * Minute tens stay within 0–5, well inside the ten-entry table.
     */
    @Override
    protected int getMinuteTensResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getMinuteOnesResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getWeekdayResId(int num) {
        return weekdayResIds[num];
    }

    @Override
    protected int getMonthResId(int num) {
        return monthResIds[num];
    }

    /**
     * Day-of-month tens run 0–3, and the date uses the same digit table as the time; for example
     * day 25 draws digits 2 and 5.
     */
    @Override
    protected int getDateTensResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getDateOnesResId(int num) {
        return digitResIds[num];
    }
}
