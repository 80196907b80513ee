/*
 * Caption type whose text box spans the parent's width and can move only vertically within the
 * CaptionView's height; the CaptionView background stays transparent in both edit and normal
 * states.
 */
package com.peldatia.nb.common.component.view.decoration.editcaption;

import android.graphics.Color;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * 너비 제약이 없는 Caption Type (가로 사이즈가 Parent View의 사이즈와 같게 됨)
 */
public class FullWidthCaptionType extends AbstractCaptionType {
    public FullWidthCaptionType(String captionText, int captionTextGravity, int defaultTextSizeDip, int maxLines, int textLineStyle) {
        super(captionText, captionTextGravity, defaultTextSizeDip, maxLines, textLineStyle);
    }

    @Override
    public void applyHighlightBackground() {
        super.applyHighlightBackground();
        captionView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * A new Rect is built on each call from the current height, so translateViewY keeps the text
     * between 0 and the bottom of the CaptionView.
     */
    @Override
    public Rect getClipRect() {
        // -1: no horizontal bound
        return new Rect(-1,
                0,
                -1,
                captionView.getHeight());
    }

    @Override
    public void restoreBackground() {
        super.restoreBackground();
        captionView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setupCaption(ViewTransformInfo initialTransform) {
        super.setupCaption(initialTransform);
        // Edits the text's existing layout params in place after the base setup.
        editText.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
    }
}
