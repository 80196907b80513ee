package com.peldatia.nb.common.camera.decoration;

/**
 * Runnable bound to one fragment, calling its hideHintView. It runs whenever it is posted, whatever
 * state the fragment is in by then.
 */
final /* synthetic */ class AbstractDecorationFragment$$Lambda$20 implements Runnable {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$20(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static Runnable lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$20(abstractDecorationFragment);
    }

    @Override
    public void run() {
        this.arg$1.hideHintView();
    }
}
