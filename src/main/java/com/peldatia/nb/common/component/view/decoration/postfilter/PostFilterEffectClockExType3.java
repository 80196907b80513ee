package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

/**
 * Hour, minute and weekday only. Month and date getters stay at 0, so those slots are skipped.
 */
public class PostFilterEffectClockExType3 extends AbsPostFilterEffectClock {

    /**
     * Digits 0–9 for the hour and minute slots.
     */
    private static final int[] digitResIds = new int[]{
            2130838829,
            2130838830,
            2130838831,
            2130838832,
            2130838833,
            2130838834,
            2130838835,
            2130838836,
            2130838837,
            2130838838
    };
    /**
     * Indexed 0 for Sunday through 6 for Saturday, matching getClockData.
     */
    private static final int[] weekdayResIds = new int[]{
            2130838843,
            2130838841,
            2130838845,
            2130838846,
            2130838844,
            2130838840,
            2130838842,
    };

    public PostFilterEffectClockExType3(Context context, PostFilterType type) {
        super(context, type);
    }

    @Override
    protected int getLayoutId() {
        return 2130903362;
    }

    @Override
    protected int getHourTensViewId() {
        return 2131625110;
    }

    @Override
    protected int getHourOnesViewId() {
        return 2131625111;
    }

    @Override
    protected int getMinuteTensViewId() {
        return 2131625113;
    }

    @Override
    protected int getMinuteOnesViewId() {
        return 2131625114;
    }

    @Override
    protected int getWeekdayViewId() {
        return 2131625116;
    }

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

    @Override
    protected int getWeekdayResId(int num) {
        return weekdayResIds[num];
    }
}
