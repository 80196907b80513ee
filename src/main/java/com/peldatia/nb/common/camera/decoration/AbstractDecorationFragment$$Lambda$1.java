/*
 * Supplies a new PostFilterGuideFragment on each call through one shared, stateless instance, so
 * callers can build the guide only when it is needed.
 */
package com.peldatia.nb.common.camera.decoration;

import rx.functions.Func0;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$1 implements Func0 {
    private static final AbstractDecorationFragment$$Lambda$1 instance = new AbstractDecorationFragment$$Lambda$1();

    private AbstractDecorationFragment$$Lambda$1() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call() {
        return new PostFilterGuideFragment();
    }
}
