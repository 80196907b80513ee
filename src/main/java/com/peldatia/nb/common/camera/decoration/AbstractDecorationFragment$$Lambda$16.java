/*
 * Takes brush-size items from an Rx stream and shows each one in the bound fragment's size picker.
 */
package com.peldatia.nb.common.camera.decoration;

import rx.functions.Action1;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$16 implements Action1 {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$16(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static Action1 lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$16(abstractDecorationFragment);
    }

    @Override
    public void call(Object brushSize) {
        // The item must be an Integer, or the cast throws a ClassCastException.
        this.arg$1.updateSizePicker((Integer) brushSize);
    }
}
