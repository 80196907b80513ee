/*
 * A clock decoration that shows time and date but no weekday. It overrides the hour, minute, month
 * and day-of-month hooks, while the inherited weekday view id stays 0, so bindView skips that
 * slot. Time digits come from one table and date digits from another, so the two parts can use
 * different artwork.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

import com.peldatia.snow.R;

public class PostFilterEffectClockExType1 extends AbsPostFilterEffectClock {

    /**
     * Time digits indexed 0–9 and shared by all four hour and minute slots.
     */
    private static final int[] digitResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type1,
            R.drawable.post_filter_effect_clock_ex_type1_4fb,
            R.drawable.post_filter_effect_clock_ex_type1_4fc,
            R.drawable.post_filter_effect_clock_ex_type1_4fd,
            R.drawable.post_filter_effect_clock_ex_type1_4fe,
            R.drawable.post_filter_effect_clock_ex_type1_4ff,
            R.drawable.post_filter_effect_clock_ex_type1_500,
            R.drawable.post_filter_effect_clock_ex_type1_501,
            R.drawable.post_filter_effect_clock_ex_type1_502,
            R.drawable.post_filter_effect_clock_ex_type1_503
    };
    /**
     * Twelve month drawables indexed by the 0-based Calendar.MONTH value that ClockData carries.
     */
    private static final int[] monthResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type1_505,
            R.drawable.post_filter_effect_clock_ex_type1_509,
            R.drawable.post_filter_effect_clock_ex_type1_50a,
            R.drawable.post_filter_effect_clock_ex_type1_50b,
            R.drawable.post_filter_effect_clock_ex_type1_50c,
            R.drawable.post_filter_effect_clock_ex_type1_50d,
            R.drawable.post_filter_effect_clock_ex_type1_50e,
            R.drawable.post_filter_effect_clock_ex_type1_50f,
            R.drawable.post_filter_effect_clock_ex_type1_510,
            R.drawable.post_filter_effect_clock_ex_type1_506,
            R.drawable.post_filter_effect_clock_ex_type1_507,
            R.drawable.post_filter_effect_clock_ex_type1_508
    };

    /**
     * A second set of ten digit drawables used only for the two day-of-month slots, where tens
     * range over 0–3 and ones over 0–9.
     */
    private static final int[] dateResIds = new int[]{
            R.drawable.post_filter_effect_clock_ex_type1_511,
            R.drawable.post_filter_effect_clock_ex_type1_512,
            R.drawable.post_filter_effect_clock_ex_type1_513,
            R.drawable.post_filter_effect_clock_ex_type1_514,
            R.drawable.post_filter_effect_clock_ex_type1_515,
            R.drawable.post_filter_effect_clock_ex_type1_516,
            R.drawable.post_filter_effect_clock_ex_type1_517,
            R.drawable.post_filter_effect_clock_ex_type1_518,
            R.drawable.post_filter_effect_clock_ex_type1_519,
            R.drawable.post_filter_effect_clock_ex_type1_51a
    };

    public PostFilterEffectClockExType1(Context context, PostFilterType type) {
        super(context, type);
    }

    /**
     * The layout must declare the seven view ids returned below; no weekday view is looked up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_post_filter_effect_clock_ex_type1;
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
    protected int getDateTensViewId() {
        return R.id.post_filter_effect_clock_ex_type1_49e;
    }

    @Override
    protected int getDateOnesViewId() {
        return R.id.post_filter_effect_clock_ex_type1_49f;
    }

    /**
     * Hours are 24-hour values from HOUR_OF_DAY, so num for the tens slot is 0–2; for example
     * 19:08 draws digits 1, 9, 0 and 8 from this table.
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
     * num is 0–11, which matches the twelve entries exactly.
     */
    @Override
    protected int getMonthResId(int num) {
        return monthResIds[num];
    }

    /**
     * Date digits use dateResIds rather than digitResIds; for example day 25 draws dateResIds[2]
     * in the tens slot and dateResIds[5] in the ones slot.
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
