/*
 * Darkens the whole view except a clear window over the crop area, shaped as a rectangle or a
 * circle depending on the rect-crop flag. The boundary and the mode are set from outside and read
 * on every draw, so setCropBoundary must be called before the first draw: onDraw reads the
 * rectangle with no null check.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropBoundaryView extends View {

    private boolean rectCropMode;
    private RectF cropBoundary;

    private boolean hasDrawn = false;

    public CropBoundaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropBoundaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The cover is built in its own bitmap so that the CLEAR mode below erases only the
        // cover's pixels and not what is drawn beneath this view.
        Bitmap overlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas(overlay);

        Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setColor(Color.parseColor("#e61a1a1a"));
        overlayCanvas.drawRect(0,0,getWidth(),getHeight(),coverPaint);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The circle uses the boundary's width as its diameter and sits in the top-left square of
        // that width. For example, left 10, top 20 and width 100 give radius 50 centred at (60,
        // 70).
        int r= (int) (cropBoundary.width()/2);
        int x= (int) (cropBoundary.left+r);
        int y= (int) (cropBoundary.top+r);

        if ( rectCropMode ) {
            overlayCanvas.drawRect(cropBoundary,paint);
        }
        else
        {
            overlayCanvas.drawCircle(x,y,r,paint);
        }
        canvas.drawBitmap(overlay, 0, 0, new Paint());

        hasDrawn = true;
    }

    public void setCropBoundary(RectF cropBoundary) {
        this.cropBoundary = cropBoundary;
    }

    public void setRectCropMode(boolean rectCropMode) {
        this.rectCropMode = rectCropMode;
    }
}
