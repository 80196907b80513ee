/*
 * A LinearLayout that passes each touch event to an optional listener before normal dispatch and
 * can report its measured size. After a measure pass with a callback set, a runnable posted to the
 * view's queue delivers the size captured in that pass, so the callback runs after the pass ends.
 * It fires only when both sides are positive.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class NbLinearLayout extends LinearLayout {

    private MeasureCallback measureCallback = null;

    private DispatchTouchListener dispatchTouchListener = null;

    /**
     * Starts true and is never changed here, so the callback is cleared after it first fires.
     */
    private AtomicBoolean callbackOnce = new AtomicBoolean(true);


	public NbLinearLayout(Context context) {
		super(context);
	}

	public NbLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NbLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(dispatchTouchListener != null)
            dispatchTouchListener.onDispatchTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();

        if(measureCallback != null) {
            // The size is captured in final locals, so the runnable reports this pass even if a
            // later measure changes it.
            post(new Runnable() {
                @Override
                public void run() {
                    if (measureCallback != null && measuredWidth > 0 && measuredHeight > 0) {
                        measureCallback.onMeasured(NbLinearLayout.this, measuredWidth, measuredHeight);

                        if(callbackOnce.get())
                            measureCallback = null;
                    }
                }
            });
        }
    }

    public void setDispatchTouchListener(DispatchTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }

    public interface DispatchTouchListener {
        /**
         * Called for every touch event dispatched to the layout.
         */
        public void onDispatchTouch(MotionEvent ev);
    }

    public interface MeasureCallback {
        /**
         * Called after a measure pass that produced a positive width and height.
         */
        public void onMeasured(View v, int measuredWidth, int measuredHeight);
    }


}
