/*
 * Supplies a new CaptionGuideFragment on each call. The single static instance carries no state,
 * so every caller shares it.
 */
package com.peldatia.nb.common.camera.decoration;

import rx.functions.Func0;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$2 implements Func0 {
    private static final AbstractDecorationFragment$$Lambda$2 instance = new AbstractDecorationFragment$$Lambda$2();

    private AbstractDecorationFragment$$Lambda$2() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call() {
        return new CaptionGuideFragment();
    }
}
