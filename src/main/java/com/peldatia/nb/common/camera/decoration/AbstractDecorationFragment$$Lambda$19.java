package com.peldatia.nb.common.camera.decoration;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener bound to one fragment. The clicked view goes to the fragment as is.
 */
final /* synthetic */ class AbstractDecorationFragment$$Lambda$19 implements OnClickListener {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$19(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static OnClickListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$19(abstractDecorationFragment);
    }

    @Override
    public void onClick(View view) {
        AbstractDecorationFragment.access$2500(this.arg$1, view);
    }
}
