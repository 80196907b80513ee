package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

/**
 * Hour, minute and weekday only. Month and date getters stay at 0, so those slots are skipped.
 */
public class PostFilterEffectClockExType2 extends AbsPostFilterEffectClock {

    /**
     * Digits 0–9 for the hour and minute slots.
     */
    private static final int[] digitResIds = new int[]{
            2130838811,
            2130838812,
            2130838813,
            2130838814,
            2130838815,
            2130838816,
            2130838817,
            2130838818,
            2130838819,
            2130838820
    };
    /**
     * Indexed 0 for Sunday through 6 for Saturday, matching getClockData.
     */
    private static final int[] weekdayResIds = new int[]{
            2130838825,
            2130838823,
            2130838827,
            2130838828,
            2130838826,
            2130838822,
            2130838824,
    };

    public PostFilterEffectClockExType2(Context context, PostFilterType type) {
        super(context, type);
    }

    @Override
    protected int getLayoutId() {
        return 2130903361;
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
