/*
 * Forwards a colour-picker type selection to the bound fragment's onColorPicked, so the picker
 * needs no reference to the fragment itself.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.camera.decoration.colorpicker.ColorPickType;
import com.peldatia.nb.common.camera.decoration.colorpicker.OnPickTypeClickListener;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$5 implements OnPickTypeClickListener {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$5(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static OnPickTypeClickListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$5(abstractDecorationFragment);
    }

    @Override
    public void onPickTypeClicked(ColorPickType colorPickType) {
        // The type passes through unchanged. What each type does, and how a null type is handled,
        // is up to onColorPicked.
        this.arg$1.onColorPicked(colorPickType);
    }
}
