/*
 * Draws a circular progress ring with the percentage as centred text. setPercent turns a percent
 * into a sweep angle and requests a redraw. onLayout recomputes the arc rectangle when the bounds
 * change. onDraw paints the full faint track, then the progress arc clockwise from the top, then
 * the text over both.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.peldatia.nb.common.util.ScreenUtil;

public class PercentProgressView extends View {

    /**
     * Shared stroke width; the arc rectangle is inset by half of it so the stroke stays inside the
     * view.
     */
    private static final float strokeWidth = ScreenUtil.dipToPixels(3);
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 그리기 영역
     */
    private Rect drawingRect = new Rect();

    /**
     * arc 영역
     */
    private RectF arcBounds = new RectF();
    private Rect textBounds = new Rect();

    private int percent;
    private float sweepAngle = 0;

    public PercentProgressView(Context context) {
        this(context, null);
    }

    public PercentProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PercentProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        trackPaint.setColor(Color.parseColor("#4cffffff"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint.setColor(Color.parseColor("#52cafb"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtil.dipToPixels(35));
    }

    private void drawPercentText(Canvas canvas) {
        String percentString = String.valueOf(percent) + "%";
        // Centres the text: x is half the spare width, and subtracting the negative bounds top
        // turns the box position into a baseline. With height 200, text height 40 and top -38, the
        // baseline is 80 + 38 = 118.
        textPaint.getTextBounds(percentString, 0, percentString.length(), textBounds);
        canvas.drawText(percentString, (drawingRect.width() - textBounds.width()) / 2, (drawingRect.height() - textBounds.height()) / 2 - textBounds.top,
                        textPaint);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        // 25 percent gives 90 degrees; the input is not clamped.
        sweepAngle = 360f * (this.percent / 100f);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 0.0f, 360.0f, false, trackPaint);
        // 270 degrees is the 12 o'clock position, since Android measures arcs clockwise from 3
        // o'clock.
        canvas.drawArc(arcBounds, 270.0f, sweepAngle, false, progressPaint);

        drawPercentText(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed only when the bounds change, because the arc rectangle depends on them alone.
        if (changed) {
            getDrawingRect(drawingRect);
            arcBounds.set(drawingRect);
            arcBounds.inset(strokeWidth / 2, strokeWidth / 2);
        }
    }
}
