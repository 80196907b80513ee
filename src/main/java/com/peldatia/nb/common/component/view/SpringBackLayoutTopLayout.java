package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The top part of a SpringBackLayout. It is not dragged with the content; SpringBackLayout
 * stretches it from its top edge to follow the content instead.
 */
public class SpringBackLayoutTopLayout extends FrameLayout {

    public SpringBackLayoutTopLayout(Context context) {
        super(context);
    }

    public SpringBackLayoutTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringBackLayoutTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
