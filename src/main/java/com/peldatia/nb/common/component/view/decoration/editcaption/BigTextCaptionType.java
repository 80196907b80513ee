/*
 * A caption type that turns on the base class hooks for locking, click-through, editing on touch,
 * text scaling and drawing outside padding, and sets both side insets to zero. setupCaption runs
 * the shared setup, then makes the edit text wrap its width. Highlighting and restoring also tint
 * the whole caption view. The clip rect is all -1 rather than the base rect trimmed by 10% at top
 * and bottom, and the default scale is 9 on both axes.
 */
package com.peldatia.nb.common.component.view.decoration.editcaption;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.peldatia.nb.common.util.ScreenUtil;

public class BigTextCaptionType extends AbstractCaptionType {

    public BigTextCaptionType(String captionText, int gravity, int textStyle, int textSize, Typeface typeface) {
        super(captionText, gravity, textStyle, textSize, typeface);
    }

    @Override
    public void setupCaption(ViewTransformInfo viewTransformInfo) {
        super.setupCaption(viewTransformInfo);
        // Runs after the base setup; editText is set only by attachCaptionView, so that must be
        // called first, and the view must already have layout params.
        editText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean isTransformEnabled() {
        return true;
    }

    @Override
    protected boolean isLocked() {
        return true;
    }

    @Override
    protected boolean isClickThrough() {
        return true;
    }

    @Override
    protected boolean isEditableOnTouch() {
        return true;
    }

    @Override
    protected int getLeftInset() {
        return (int) ScreenUtil.dipToPixels(0.0f);
    }

    @Override
    protected int getRightInset() {
        return (int) ScreenUtil.dipToPixels(0.0f);
    }

    @Override
    protected boolean isClipToPadding() {
        return false;
    }

    @Override
    protected boolean isTextScalable() {
        return true;
    }

    @Override
    public void applyHighlightBackground() {
        super.applyHighlightBackground();
        // Semi-transparent black dims the whole caption area behind the highlighted text.
        captionView.setBackgroundColor(Color.parseColor("#b3000000"));
    }

    @Override
    public void restoreBackground() {
        super.restoreBackground();
        // Clears the dimming set in applyHighlightBackground.
        captionView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public Rect getClipRect() {
        return new Rect(-1, -1, -1, -1);
    }

    @Override
    public float getDefaultScaleX() {
        return 9f;
    }

    @Override
    public float getDefaultScaleY() {
        return 9f;
    }

    @Override
    public int getMaxLineBySpec() {
        return 12;
    }
}
