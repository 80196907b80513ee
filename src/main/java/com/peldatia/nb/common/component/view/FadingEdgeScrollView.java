/*
 * A ScrollView whose top, bottom and left fading edges are at full strength whenever it has a
 * child, while the right edge uses a settable strength. With no child, every edge has zero
 * strength.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FadingEdgeScrollView extends ScrollView {

    @Override
    protected float getBottomFadingEdgeStrength() {
        return ( getChildCount() == 0 ) ? 0 : 1;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return ( getChildCount() == 0 ) ? 0 : 1;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        // rightFadingEdgeStrength starts at 0, so the right edge stays hidden until the setter is
        // called.
        return ( getChildCount() == 0 ) ? 0 : rightFadingEdgeStrength;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return ( getChildCount() == 0 ) ? 0 : 1;
    }

    public FadingEdgeScrollView(Context context) {
        super(context);
    }

    public FadingEdgeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingEdgeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightFadingEdgeStrength(float rightFadingEdgeStrength) {
        this.rightFadingEdgeStrength = rightFadingEdgeStrength;
    }

    public float rightFadingEdgeStrength;
}
