/*
 * Provides a GL texture view that renders with OpenGL ES 2.0 on a request-driven thread and can
 * force its measured size to a fixed height-to-width ratio. While viewRatio is negative,
 * measurement is left to the parent class. setViewRatio stores a ratio and requests layout, and
 * onMeasure then scales one side so the view either fits inside the offered space or covers it.
 * Errors thrown during detach are logged instead of propagated.
 */
package com.peldatia.nb.common.component.view.gl;

import android.content.Context;
import android.util.AttributeSet;

import com.peldatia.nb.common.util.logger.NLog;

public class SnowGLTextureView extends GLTextureView {

    private static final String TAG = SnowGLTextureView.class.getSimpleName();

    /**
     * Height divided by width; the default of -1, or any negative value, turns ratio sizing off.
     */
    private float viewRatio = -1;
    private boolean enableFitRatio;

    public SnowGLTextureView(final Context context) {
        this(context, null);
    }

    public SnowGLTextureView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowGLTextureView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.setVersion(GLESVersion.OpenGLES20);
        this.setRenderingThreadType(RenderingThreadType.RequestThread);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            NLog.error(TAG, "DetachedFromWindow error. ", e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewRatio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            int rWidth = MeasureSpec.getSize(widthMeasureSpec);
            int rHeight = MeasureSpec.getSize(heightMeasureSpec);

            // sRatio is the ratio of the offered space, compared with viewRatio to decide which
            // side to shrink or grow.
            float sRatio = (float)rHeight / rWidth;
            if (enableFitRatio) {
                // Fit example: offered 1000x1000 (sRatio 1) with viewRatio 1.5 gives width
                // 1000/1.5 = 666, so 666x1000 fits inside.
                if (viewRatio > sRatio) {
                    rWidth = (int) (rHeight/viewRatio);
                }
                else if (viewRatio < sRatio){
                    rHeight = (int) (viewRatio*rWidth);
                }
            }
            else { // cover

                // Cover example: the same 1000x1000 with viewRatio 1.5 gives height 1500, so
                // 1000x1500 overflows the offered space.
                if (viewRatio > sRatio) {
                    rHeight = (int) (viewRatio*rWidth);
                }
                else if (viewRatio < sRatio){
                    rWidth = (int) (rHeight/viewRatio);
                }
            }

            // Measure spec modes are ignored and only their sizes are used, so in cover mode the
            // result can exceed the parent's limit.
            this.setMeasuredDimension(rWidth, rHeight);
        }

    }

    /**
     * 현재 화면에 image ratio가 다를 경우,
     * @param enableFitRatio  true: 이미지 specification을 모두 담을 수 있으면서 ratio를 유지하도록 한다.
     *                        false: ratio는 항상 유지하지만(영상이 squash되지 않음), 이미지 specification은 사라질 수 있다.
     */
    public void setEnableFitRatio(boolean enableFitRatio) {
        // No layout is requested here, so a change only takes effect at the next measure pass.
        this.enableFitRatio = enableFitRatio;
    }

    public void setViewRatio(float viewRatio) {
        this.viewRatio = viewRatio;
        this.requestLayout();
    }



}
