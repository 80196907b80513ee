/*
 * Optionally draws a grid over the view's own area: two vertical lines split the width into
 * thirds, and two horizontal lines one third of the width apart are centred on the height. Colour
 * and stroke width come from styled attributes at construction. One Paint and one Path are then
 * reused for every draw, and setShowGrid switches drawing on or off.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.peldatia.snow.R;

    public class CropGridLineView extends View {

        private int strokeWidth = 3;
        private String gridColor = "#33ffffff";

        private boolean showGrid = false;

        private Paint gridPaint;
        private Path gridPath;


        public CropGridLineView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CropGridLineView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initGridLine(context,attrs);
        }

        private void initGridLine(Context context, AttributeSet attrs)
        {
            // Without attributes the field defaults stay. A missing colour string also keeps the
            // default colour, and a missing stroke size falls back to the current stroke width.
            if ( attrs != null ) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropGridLineView);
                String color = typedArray.getString(0);
                if ( color != null ) {
                    gridColor = color;
                }
                strokeWidth = typedArray.getDimensionPixelSize(1, strokeWidth);
                typedArray.recycle();
            }


            gridPaint = new Paint();
            // Color.parseColor throws IllegalArgumentException if the colour string is not in a
            // form it understands.
            gridPaint.setColor(Color.parseColor(gridColor));
            gridPaint.setAntiAlias(true);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setStrokeCap(Paint.Cap.ROUND);
            gridPaint.setStrokeWidth(strokeWidth);


            gridPath = new Path();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if ( showGrid )
            {
                int width = canvas.getWidth();
                int height = canvas.getHeight();

                int gridWidth = width / 3;

                // The path is reused, so it is reset first; otherwise lines from earlier draws
                // would pile up. For a 900 by 1600 canvas the cell is 300, giving vertical lines
                // at x 300 and 600 and horizontal lines at y 650 and 950.
                gridPath.reset();
                gridPath.moveTo(gridWidth, 0);
                gridPath.lineTo(gridWidth, height);
                gridPath.moveTo(gridWidth * 2, 0);
                gridPath.lineTo(gridWidth * 2, height);
                gridPath.moveTo(0, (height/2)-(gridWidth/2));
                gridPath.lineTo(width, (height/2)-(gridWidth/2));
                gridPath.moveTo(0, (height/2)+(gridWidth/2));
                gridPath.lineTo(width, (height/2)+(gridWidth/2));

                canvas.drawPath(gridPath, gridPaint);
            }
        }

        public void setShowGrid(final boolean show)
        {
            // Invalidates only when the value really changes, so repeated calls with the same
            // value cause no redraw.
            if ( showGrid != show) {

                showGrid = show;
                invalidate();
            }
        }
    }
