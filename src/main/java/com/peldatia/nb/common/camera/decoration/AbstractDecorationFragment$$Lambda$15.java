package com.peldatia.nb.common.camera.decoration;

import android.content.DialogInterface;

/**
 * Dialog button listener. It is separate from the View click listeners because it receives the
 * dialog and the button index.
 */
final /* synthetic */ class AbstractDecorationFragment$$Lambda$15 implements android.content.DialogInterface.OnClickListener {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$15(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$15(abstractDecorationFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is passed through untouched, so positive, negative and neutral are told
        // apart in the fragment.
        AbstractDecorationFragment.access$2400(this.arg$1, dialogInterface, i);
    }
}
