package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

/**
 * Hour, minute and weekday only. Month and date getters stay at 0, so those slots are skipped.
 */
public class PostFilterEffectClockExType4 extends AbsPostFilterEffectClock {

    /**
     * Digits 0–9 for the hour and minute slots.
     */
    private static final int[] digitResIds = new int[]{
            2130838886,
            2130838887,
            2130838888,
            2130838889,
            2130838890,
            2130838891,
            2130838892,
            2130838893,
            2130838894,
            2130838895
    };
    /**
     * Indexed 0 for Sunday through 6 for Saturday, matching getClockData.
     */
    private static final int[] weekdayResIds = new int[]{
            2130838899,
            2130838897,
            2130838901,
            2130838902,
            2130838900,
            2130838896,
            2130838898
    };

    public PostFilterEffectClockExType4(Context context, PostFilterType type) {
        super(context, type);
    }

    @Override
    protected int getLayoutId() {
        return 2130903363;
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
