package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

/**
 * Full clock: hour, minute, weekday, month and date, with every digit slot drawn from one set of
 * drawables.
 */
public class PostFilterEffectClock extends AbsPostFilterEffectClock {

    /**
     * Indexed by digit 0–9. It must hold ten entries, since every digit slot reads from it.
     */
    private static final Integer[] digitResIds = new Integer[]{
            2130839135,
            2130839136,
            2130839137,
            2130839138,
            2130839139,
            2130839140,
            2130839141,
            2130839142,
            2130839143,
            2130839144
    };

    /**
     * Indexed 0 for Sunday through 6 for Saturday, matching getClockData.
     */
    private static final Integer[] weekdayResIds = new Integer[]{
            2130838773,
            2130838704,
            2130838904,
            2130838914,
            2130838777,
            2130838524,
            2130838722
    };

    /**
     * Indexed by Calendar month, 0 for January through 11 for December.
     */
    private static final Integer[] monthResIds = new Integer[]{
            2130838537,
            2130838514,
            2130838699,
            2130838358,
            2130838700,
            2130838539,
            2130838538,
            2130838360,
            2130838725,
            2130838709,
            2130838708,
            2130838492
    };

    PostFilterEffectClock(Context context, PostFilterType type) {
        super(context, type);
    }

    @Override
    protected int getLayoutId() {
        return 2130903359;
    }

    /**
     * These view ids must exist in the layout from getLayoutId. The other clock types use the same
     * ids.
     */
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
    protected int getWeekdayResId(int num) {
        return weekdayResIds[num];
    }

    @Override
    protected int getMonthResId(int num) {
        return monthResIds[num];
    }

    @Override
    protected int getDateTensResId(int num) {
        return digitResIds[num];
    }

    @Override
    protected int getDateOnesResId(int num) {
        return digitResIds[num];
    }
}
