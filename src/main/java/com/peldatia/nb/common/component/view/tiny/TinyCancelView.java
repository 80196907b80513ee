/*
 * Draws a translucent black oval filling the view with a resource icon centred on top; the oval
 * bounds and icon position are computed in onLayout and only read in onDraw.
 */
package com.peldatia.nb.common.component.view.tiny;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.peldatia.snow.R;

public class TinyCancelView extends View {

    private Bitmap icon;
    private Paint paint;
    private Rect bounds = new Rect();
    private RectF ovalBounds = new RectF();
    private float iconX;
    private float iconY;

    public TinyCancelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadResources();
    }

    private void loadResources() {
        // 0x66000000 is ARGB black at alpha 0x66, about 40% opaque.
        paint.setColor(0x66000000);
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawOval(ovalBounds, paint);
        canvas.drawBitmap(icon, iconX, iconY, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            getDrawingRect(bounds);
            ovalBounds.set(bounds);

            // Integer division happens before widening to float: a 101-pixel-wide view with a
            // 48-pixel icon gives (101 - 48) / 2 = 26. These offsets are recomputed only when the
            // layout changes.
            iconX = (getWidth() - icon.getWidth()) / 2;
            iconY = (getHeight() - icon.getHeight()) / 2;
        }

    }


}
