package com.peldatia.nb.common.camera.decoration;

/**
 * Runnable bound to one fragment, calling its hideHintView whenever the handler runs it.
 */
final /* synthetic */ class AbstractDecorationFragment$$Lambda$9 implements Runnable {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$9(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static Runnable lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$9(abstractDecorationFragment);
    }

    @Override
    public void run() {
        this.arg$1.hideHintView();
    }
}
