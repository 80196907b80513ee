package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;

/**
 * Fills all eight slots: hour, minute, weekday, month and both date digits.
 */
public class PostFilterEffectClockExType5 extends AbsPostFilterEffectClock {

    /**
     * Digits 0–9 for the hour and minute slots.
     */
    private static final int[] digitResIds = new int[]{
            2130838847,
            2130838848,
            2130838849,
            2130838850,
            2130838851,
            2130838852,
            2130838853,
            2130838854,
            2130838855,
            2130838856
    };

    /**
     * Indexed by Calendar month, 0 for January through 11 for December.
     */
    private static final int[] monthResIds = new int[]{
            2130838858,
            2130838862,
            2130838863,
            2130838864,
            2130838865,
            2130838866,
            2130838867,
            2130838868,
            2130838869,
            2130838859,
            2130838860,
            2130838861
    };

    /**
     * A separate set of digits 0–9, used only for the two date slots.
     */
    private static final int[] dateResIds = new int[]{
            2130838871,
            2130838872,
            2130838873,
            2130838874,
            2130838875,
            2130838876,
            2130838877,
            2130838878,
            2130838879,
            2130838880
    };

    /**
     * Indexed 0 for Sunday through 6 for Saturday, matching getClockData.
     */
    private static final int[] weekdayResIds = new int[]{
            2130838882,
            2130838870,
            2130838884,
            2130838885,
            2130838883,
            2130838857,
            2130838881
    };

    public PostFilterEffectClockExType5(Context context, PostFilterType type) {
        super(context, type);
    }

    @Override
    protected int getLayoutId() {
        return 2130903364;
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
    protected int getWeekdayViewId() {
        return 2131625116;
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
        return dateResIds[num];
    }

    @Override
    protected int getDateOnesResId(int num) {
        return dateResIds[num];
    }
}
