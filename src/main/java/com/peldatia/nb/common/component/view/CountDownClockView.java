/*
 * Draws a countdown dial as white centered text over a background drawable, with a translucent
 * wedge shading the part of the ring that progressAngle has not yet reached. onMeasure stores the
 * area inside the background's padding as the ring bounds, and onDraw fills the wedge there before
 * drawing the text.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.peldatia.snow.R;

public class CountDownClockView extends TextView {

	private Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int overlayColor = Color.parseColor("#66000000");
	
	/**
	 * The view's drawing rect inset by the background's padding. It is recomputed on each measure.
	 */
	private RectF ringBounds = new RectF();

    private float progressAngle = 0.0f;
	
	private int totalSeconds = 10;
	
	public CountDownClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	private void init() {
		
		// background drawable resource
		setBackgroundResource(R.drawable.count_down_clock_view);
		
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
		setShadowLayer(2.0f, 2.0f, 2.0f, Color.BLACK);
		
		setVisibility(VISIBLE);
		setGravity(Gravity.CENTER);
		
		overlayPaint.setColor(overlayColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {

        // Canvas angle -90 is twelve o'clock. The wedge starts progressAngle degrees past it and
        // sweeps the remainder, so 90 shades from three o'clock around to twelve. It is drawn
        // before the text, so the text stays on top.
        canvas.drawArc(ringBounds, progressAngle - 90.0f, 360.0f - progressAngle, true, overlayPaint);

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		Rect bounds = new Rect();
		getDrawingRect(bounds);

        Rect padding = new Rect();
        Drawable background = getBackground();
        // Without a background, the ring fills the whole drawing rect.
        if (background != null) {

            background.getPadding(padding);

            ringBounds.left = bounds.left + padding.left;
            ringBounds.top = bounds.top + padding.top;
            ringBounds.right = bounds.right - padding.right;
            ringBounds.bottom = bounds.bottom - padding.bottom;
        } else {

            ringBounds.set(bounds);
        }
	}
}
