package com.peldatia.nb.common.camera.decoration;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener bound to one fragment: confirming the discard closes the editor unless the fragment
 * is already detached.
 */
final /* synthetic */ class AbstractDecorationFragment$$Lambda$12 implements OnClickListener {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$12(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static OnClickListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$12(abstractDecorationFragment);
    }

    @Override
    public void onClick(View view) {
        if (!this.arg$1.isDetached()) {
            this.arg$1.exitEditMode(true, true);
            this.arg$1.dismissAllowingStateLoss();
        }
    }
}
