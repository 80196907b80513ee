package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

/**
 * Hour, minute, month and date. Weekday is not overridden, so that slot is skipped.
 */
public class PostFilterEffectClockExType1 extends AbsPostFilterEffectClock {

    /**
     * Digits 0–9 for the hour and minute slots.
     */
    private static final int[] digitResIds = new int[]{
            2130838778,
            2130838779,
            2130838780,
            2130838781,
            2130838782,
            2130838783,
            2130838784,
            2130838785,
            2130838786,
            2130838787
    };
    /**
     * Indexed by Calendar month, 0 for January through 11 for December.
     */
    private static final int[] monthResIds = new int[]{
            2130838789,
            2130838793,
            2130838794,
            2130838795,
            2130838796,
            2130838797,
            2130838798,
            2130838799,
            2130838800,
            2130838790,
            2130838791,
            2130838792
    };

    /**
     * A separate set of digits 0–9, used only for the two date slots.
     */
    private static final int[] dateResIds = new int[]{
            2130838801,
            2130838802,
            2130838803,
            2130838804,
            2130838805,
            2130838806,
            2130838807,
            2130838808,
            2130838809,
            2130838810
    };

    public PostFilterEffectClockExType1(Context context, PostFilterType type) {
        super(context, type);
    }

    @Override
    protected int getLayoutId() {
        return 2130903360;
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
    protected int getMonthViewId() {
        return 2131625117;
    }

    @Override
    protected int getDateTensViewId() {
        return 2131625118;
    }

    @Override
    protected int getDateOnesViewId() {
        return 2131625119;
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
    protected int getMonthResId(int num) {
        return monthResIds[num];
    }

    @Override
    protected int getDateTensResId(int num) {
        return dateResIds[num];
    }

    @Override
    protected int getDateOnesResId(int num) {
        return dateResIds[num];
    }
}
