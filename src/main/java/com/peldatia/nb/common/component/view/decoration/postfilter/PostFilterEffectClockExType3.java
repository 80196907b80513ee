/*
 * A clock decoration for time and weekday that fills four digit slots and the weekday slot from
 * its own two tables. The month and day-of-month view ids keep the inherited 0, so those slots are
 * skipped during binding.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

import com.peldatia.snow.R;

public class PostFilterEffectClockExType3 extends AbsPostFilterEffectClock {

    /**
     * Ten digit drawables indexed 0–9, used by the hour and minute slots alike.
     */
    private static final int[] digitResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type3,
            R.drawable.post_filter_effect_clock_ex_type3_52e,
            R.drawable.post_filter_effect_clock_ex_type3_52f,
            R.drawable.post_filter_effect_clock_ex_type3_530,
            R.drawable.post_filter_effect_clock_ex_type3_531,
            R.drawable.post_filter_effect_clock_ex_type3_532,
            R.drawable.post_filter_effect_clock_ex_type3_533,
            R.drawable.post_filter_effect_clock_ex_type3_534,
            R.drawable.post_filter_effect_clock_ex_type3_535,
            R.drawable.post_filter_effect_clock_ex_type3_536
    };
    /**
     * Seven weekday drawables, where the index is 0 for Sunday through 6 for Saturday, as
     * getDayOfWeek produces from Calendar.DAY_OF_WEEK.
     */
    private static final int[] weekdayResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type3_53b,
            R.drawable.post_filter_effect_clock_ex_type3_539,
            R.drawable.post_filter_effect_clock_ex_type3_53d,
            R.drawable.post_filter_effect_clock_ex_type3_53e,
            R.drawable.post_filter_effect_clock_ex_type3_53c,
            R.drawable.post_filter_effect_clock_ex_type3_538,
            R.drawable.post_filter_effect_clock_ex_type3_53a,
    };

    public PostFilterEffectClockExType3(Context context, PostFilterType type) {
        super(context, type);
    }

    /**
     * The five view ids returned below must all exist in this layout for bindView to fill them.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_post_filter_effect_clock_ex_type3;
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
     * The tens digit of a 24-hour hour is 0–2 and the ones digit is 0–9, both valid indices here;
     * for example 07:42 draws 0, 7, 4 and 2.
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
     * For example a Monday gives DAY_OF_WEEK 2, so num is 1 and the second entry is shown.
     */
    @Override
    protected int getWeekdayResId(int num) {
        return weekdayResIds[num];
    }
}
