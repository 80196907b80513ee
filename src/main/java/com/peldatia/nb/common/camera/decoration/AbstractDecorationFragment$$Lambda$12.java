package com.peldatia.nb.common.camera.decoration;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener bound to one fragment. The clicked view is passed through so the fragment can
 * tell which view fired.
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
        AbstractDecorationFragment.access$4000(this.arg$1, view);
    }
}
