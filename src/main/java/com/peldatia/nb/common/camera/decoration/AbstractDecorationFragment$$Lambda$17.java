/*
 * Applies each brush size from an Rx stream to the bound fragment's colour and mosaic drawing
 * views, then stores it as the pen size.
 */
package com.peldatia.nb.common.camera.decoration;

import rx.functions.Action1;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$17 implements Action1 {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$17(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static Action1 lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$17(abstractDecorationFragment);
    }

    @Override
    public void call(Object brushSize) {
        // The item is the debounced brush size, applied to both drawing views and stored.
        this.arg$1.mColourDrawingView.setBrushSize((Integer) brushSize);
        // Both views get the same value, so colour and mosaic strokes stay the same width. A
        // non-Integer item fails the first cast before any view changes.
        this.arg$1.mMosaicDrawingView.setBrushSize((Integer) brushSize);
        this.arg$1.setPenBrushSize((Integer) brushSize);
    }
}
