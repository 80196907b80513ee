/*
 * A FrameLayout that implements Checkable by adding the activated and checked states to its
 * drawable state while checked, so state-list drawables on it can change. setChecked and toggle
 * update the flag and refresh the drawable state.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable {
    
    private boolean checked;
    
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_activated,
            android.R.attr.state_checked };

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again returns early and skips a redraw and drawable-state
        // refresh.
        if (this.checked == checked) {
            return;
        }
        
        this.checked = checked;

        invalidate();
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Reserves two extra slots, one for each state in CHECKED_STATE_SET, so
        // mergeDrawableStates has room to append them.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 2);

        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
