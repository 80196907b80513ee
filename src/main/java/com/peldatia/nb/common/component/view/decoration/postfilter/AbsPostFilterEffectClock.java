/*
 * Renders a clock decoration by inflating a layout and placing one drawable in each clock slot.
 * bindView takes a single snapshot from getClockData and feeds eight values (hour, minute and
 * day-of-month digits, weekday, month) through a pair of hooks per slot. One hook names the view
 * to fill and the other maps the value to a drawable id. Both hooks return 0 here, and a 0 from
 * either one makes that slot a no-op, so a subclass overrides only the slots its layout shows,
 * plus getLayoutId. createView has to run first, because bindView expects the inflated root.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public abstract class AbsPostFilterEffectClock extends AbstractPostFilterEffect {

    public AbsPostFilterEffectClock(Context context, PostFilterType type) {
        super(context, type);
    }

    /**
     * An ImageView target gets the drawable as its image content, and any other view gets it as
     * its background. A nonzero viewId is expected to name a view inside parent, because the found
     * view is used directly.
     */
    private void setImageOrBackground(View parent, int viewId, int resId) {
        if (viewId == 0 || resId == 0 || parent == null) {
            return;
        }
        View view = parent.findViewById(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    @Override
    protected View createView() {
        // The inflater is kept in the field inherited from the base class. Because the parent is
        // null, the pager supplies the layout params when it adds the returned view.
        inflater = LayoutInflater.from(context);
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected void bindView(View view) {
        // One snapshot serves all eight slots, so the digits shown all come from the same moment
        // even if the minute changes during binding.
        ClockData clockData = getClockData();
        setImageOrBackground(view, getHourTensViewId(), getHourTensResId(clockData.getHourTens()));
        setImageOrBackground(view, getHourOnesViewId(), getHourOnesResId(clockData.getHourOnes()));
        setImageOrBackground(view, getMinuteTensViewId(), getMinuteTensResId(clockData.getMinuteTens()));
        setImageOrBackground(view, getMinuteOnesViewId(), getMinuteOnesResId(clockData.getMinuteOnes()));
        setImageOrBackground(view, getWeekdayViewId(), getWeekdayResId(clockData.getDayOfWeek()));
        setImageOrBackground(view, getMonthViewId(), getMonthResId(clockData.getMonth()));
        setImageOrBackground(view, getDateTensViewId(), getDateTensResId(clockData.getDateTens()));
        setImageOrBackground(view, getDateOnesViewId(), getDateOnesResId(clockData.getDateOnes()));
    }

    /**
     * Each value-to-drawable hook receives one ClockData field (a digit, a 0-based weekday or a
     * 0-based month) and returns a drawable id, or 0 to leave the slot untouched.
     */
    protected int getHourTensResId(int num) {
        return 0;
    }

    protected int getHourOnesResId(int num) {
        return 0;
    }

    protected int getMinuteTensResId(int num) {
        return 0;
    }

    protected int getMinuteOnesResId(int num) {
        return 0;
    }

    protected int getWeekdayResId(int num) {
        return 0;
    }

    protected int getMonthResId(int num) {
        return 0;
    }

    protected int getDateTensResId(int num) {
        return 0;
    }

    protected int getDateOnesResId(int num) {
        return 0;
    }

    /**
     * For the view-id hooks, 0 means the layout has no view for that slot, and bindView then skips
     * the slot whatever the matching drawable hook returns.
     */
    protected int getHourTensViewId() {
        return 0;
    }

    protected int getHourOnesViewId() {
        return 0;
    }

    protected int getMinuteTensViewId() {
        return 0;
    }

    protected int getMinuteOnesViewId() {
        return 0;
    }

    protected int getWeekdayViewId() {
        return 0;
    }

    protected int getMonthViewId() {
        return 0;
    }

    protected int getDateTensViewId() {
        return 0;
    }

    protected int getDateOnesViewId() {
        return 0;
    }

    /**
     * This is the layout resource that createView inflates, and it must contain every nonzero view
     * id the subclass returns.
     */
    protected abstract int getLayoutId();
}
