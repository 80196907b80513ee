/*
 * Extends Scroller so that one animation drives a float X, Y and scale from start values to end
 * values, alongside the integer scroll position. startScrollWithRange sets the int scroll and the
 * float ranges together. Each computeScrollOffset call then maps the scroll's progress onto the
 * floats, and the getters read the result. The current values change only inside
 * computeScrollOffset, so callers poll it on every frame before reading them.
 */
package com.peldatia.nb.common.util;

import android.content.Context;
import android.widget.Scroller;

public class ExtendedScroller extends Scroller {

    /**
     * Interpolated values; they stay 0 until computeScrollOffset first runs after a start.
     */
    float currentX;
    float currentY;
    float currentScale;
    float startX;
    float startY;
    float startScale;
    float endX;
    float endY;
    float endScale;

    public ExtendedScroller(Context context) {
        super(context);
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public float getEndScale() {
        return endScale;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public void startScrollWithRange(int startX, int startY, int dx, int dy, float fromX, float fromDx, float fromY, float fromScale, float fromScaleDx, float fromScaleDy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration);

        // End Y takes the fromScaleDx argument as its delta, and end scale takes fromScaleDy.
        this.startX = fromX;
        this.endX = fromX + fromDx;

        this.startY = fromY;
        this.endY = fromY + fromScaleDx;

        this.startScale = fromScale;
        this.endScale = fromScale + fromScaleDy;
    }

    @Override
    public boolean computeScrollOffset() {
        boolean result = super.computeScrollOffset();

        // Once the base scroll reports it has finished, the floats snap to their end values, so no
        // rounding gap is left.
        if (result) {
            updateCurrentValues();
        } else {
            applyFinalValues();
        }

        return result;
    }

    private void applyFinalValues() {
        currentX = endX;
        currentY = endY;
        currentScale = endScale;
    }

    private void updateCurrentValues() {
        int dx = getFinalX() - getStartX();
        int dy = getFinalY() - getStartY();

        // avoid dividing by zero.
        if (dx == 0 && dy == 0) {
            applyFinalValues();
            return;
        }

        // Progress is measured along the axis with the larger scroll distance.
        float percentage;
        // Example: start (0,0), final (200,50) and currX 100 give 0.5, so currentX lands halfway
        // between startX and endX. Ties use the Y axis. An axis of zero is never divided by,
        // because the other axis is then the larger one.
        if (Math.abs(dx) > Math.abs(dy)) {
            percentage = (float) (getCurrX() - getStartX()) / dx;
        } else {
            percentage = (float) (getCurrY() - getStartY()) / dy;
        }

        currentX = startX + (endX - startX) * percentage;
        currentY = startY + (endY - startY) * percentage;
        currentScale = startScale + (endScale - startScale) * percentage;
    }
}
