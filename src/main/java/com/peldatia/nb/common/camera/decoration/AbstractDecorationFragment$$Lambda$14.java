/*
 * Binds a confirm click to one fragment and resets its drawing state. The drawing views and the
 * redo button are reached directly through the fragment's fields.
 */
package com.peldatia.nb.common.camera.decoration;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener bound to one fragment: confirming clears both drawing views.
 */
final /* synthetic */ class AbstractDecorationFragment$$Lambda$14 implements OnClickListener {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$14(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static OnClickListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$14(abstractDecorationFragment);
    }

    @Override
    public void onClick(View view) {
        this.arg$1.mColourDrawingView.clearAll();
        this.arg$1.mMosaicDrawingView.clearAll();
        // This runs only after both views are cleared, so the redo button is updated against their
        // final, emptied state.
        this.arg$1.updateRedoButton();
    }
}
