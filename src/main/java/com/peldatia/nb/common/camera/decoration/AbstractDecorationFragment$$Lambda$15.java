/*
 * Turns a dialog button press into closing the bound fragment. The same listener serves every
 * button of the dialog.
 */
package com.peldatia.nb.common.camera.decoration;

import android.content.DialogInterface;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$15 implements android.content.DialogInterface.OnClickListener {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$15(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static android.content.DialogInterface.OnClickListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$15(abstractDecorationFragment);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any button closes the fragment and dismisses the dialog.
        this.arg$1.close();
        // The fragment is closed first and the dialog is dismissed second. The which argument is
        // never read.
        dialogInterface.dismiss();
    }
}
