/*
 * Posted task that switches one captured text editor into edit mode when the view's message queue
 * runs it, rather than at once.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.component.view.decoration.DecorationEditText;

final /* synthetic */ class AbstractDecorationFragment$17$$Lambda$1 implements Runnable {
    private final DecorationEditText arg$1;

    private AbstractDecorationFragment$17$$Lambda$1(DecorationEditText decorationEditText) {
        this.arg$1 = decorationEditText;
    }

    public static Runnable lambdaFactory$(DecorationEditText decorationEditText) {
        return new AbstractDecorationFragment$17$$Lambda$1(decorationEditText);
    }

    @Override
    public void run() {
        AbstractDecorationFragment$17.enterEditMode(this.arg$1);
    }
}
