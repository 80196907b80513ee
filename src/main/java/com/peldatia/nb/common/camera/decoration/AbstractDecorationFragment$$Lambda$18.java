/*
 * Serves as one shared, stateless error handler for Rx subscriptions: each error has its stack
 * trace printed and goes no further.
 */
package com.peldatia.nb.common.camera.decoration;

import rx.functions.Action1;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$18 implements Action1 {
    private static final AbstractDecorationFragment$$Lambda$18 instance = new AbstractDecorationFragment$$Lambda$18();

    private AbstractDecorationFragment$$Lambda$18() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
