/*
 * Runnable bound to one fragment that hides its hint view when run. It does not check the
 * fragment's state first.
 */
package com.peldatia.nb.common.camera.decoration;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$22 implements Runnable {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$22(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static Runnable lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$22(abstractDecorationFragment);
    }

    @Override
    public void run() {
        this.arg$1.hideHintView();
    }
}
