/*
 * Wraps one fragment in a Runnable so an action of that fragment can be posted or deferred.
 * Nothing here checks the fragment's state when the Runnable finally runs.
 */
package com.peldatia.nb.common.camera.decoration;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$11 implements Runnable {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$11(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static Runnable lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$11(abstractDecorationFragment);
    }

    @Override
    public void run() {
        AbstractDecorationFragment.access$3900(this.arg$1);
    }
}
