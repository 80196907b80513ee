/*
 * A clock decoration for hour and minute digits plus the weekday. Each of the five overridden
 * slots pairs a view id with a lookup into one of two tables, and the month and day-of-month slots
 * are skipped because their inherited view ids are 0.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

import com.peldatia.snow.R;

public class PostFilterEffectClockExType4 extends AbsPostFilterEffectClock {

    /**
     * Digit drawables indexed 0–9, shared by all four time slots.
     */
    private static final int[] digitResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type4,
            R.drawable.post_filter_effect_clock_ex_type4_567,
            R.drawable.post_filter_effect_clock_ex_type4_568,
            R.drawable.post_filter_effect_clock_ex_type4_569,
            R.drawable.post_filter_effect_clock_ex_type4_56a,
            R.drawable.post_filter_effect_clock_ex_type4_56b,
            R.drawable.post_filter_effect_clock_ex_type4_56c,
            R.drawable.post_filter_effect_clock_ex_type4_56d,
            R.drawable.post_filter_effect_clock_ex_type4_56e,
            R.drawable.post_filter_effect_clock_ex_type4_56f
    };
    /**
     * Indexed 0–6 starting at Sunday, matching getDayOfWeek, which subtracts one from
     * Calendar.DAY_OF_WEEK.
     */
    private static final int[] weekdayResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type4_573,
            R.drawable.post_filter_effect_clock_ex_type4_571,
            R.drawable.post_filter_effect_clock_ex_type4_575,
            R.drawable.post_filter_effect_clock_ex_type4_576,
            R.drawable.post_filter_effect_clock_ex_type4_574,
            R.drawable.post_filter_effect_clock_ex_type4_570,
            R.drawable.post_filter_effect_clock_ex_type4_572
    };

    public PostFilterEffectClockExType4(Context context, PostFilterType type) {
        super(context, type);
    }

    /**
     * This layout supplies the five views whose ids follow, and each must be present because
     * bindView looks it up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_post_filter_effect_clock_ex_type4;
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
     * num is a digit of the 24-hour hour, so the tens slot only ever uses entries 0–2.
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
     * For example a Sunday gives DAY_OF_WEEK 1, so num is 0 and the first entry is shown.
     */
    @Override
    protected int getWeekdayResId(int num) {
        return weekdayResIds[num];
    }
}
