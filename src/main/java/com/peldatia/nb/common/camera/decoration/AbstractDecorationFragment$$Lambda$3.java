/*
 * Supplies a new EmojiGuideFragment on each call through one shared, stateless instance, so the
 * guide is built only when it is needed.
 */
package com.peldatia.nb.common.camera.decoration;

import rx.functions.Func0;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$3 implements Func0 {
    private static final AbstractDecorationFragment$$Lambda$3 instance = new AbstractDecorationFragment$$Lambda$3();

    private AbstractDecorationFragment$$Lambda$3() {
    }

    public static Func0 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call() {
        return new EmojiGuideFragment();
    }
}
