package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peldatia.nb.common.util.ScreenUtil;

public class RoundFrameLayout extends FrameLayout {

    private float radius = 0f;

    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * radius is in dp and converted on each draw. A radius of 0 or less draws without any
     * clipping.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            Path path = new Path();
            float px = ScreenUtil.dipToPixelsWithContext(getContext(), radius);
            path.addRoundRect(new RectF(canvas.getClipBounds()), px, px, Path.Direction.CW);
            // The clip only affects drawing that comes after it on this canvas.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * Takes the radius in dp, not pixels. Turns on this layout's own draw step, which a view group
     * without a background skips, so onDraw clips.
     */
    public void setRadiusDP(float radius) {
        this.radius = radius;
        setWillNotDraw(false);
    }
}
