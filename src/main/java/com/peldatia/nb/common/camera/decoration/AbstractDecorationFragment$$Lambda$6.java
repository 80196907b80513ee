/*
 * Maps brush ids to tags for one captured BrushType, for use with the collection helper's
 * Function.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.util.CollectionUtils.Function;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$6 implements Function {
    private final BrushType arg$1;

    private AbstractDecorationFragment$$Lambda$6(BrushType brushType) {
        this.arg$1 = brushType;
    }

    public static Function lambdaFactory$(BrushType brushType) {
        return new AbstractDecorationFragment$$Lambda$6(brushType);
    }

    @Override
    public Object apply(Object brushId) {
        // A null id throws a NullPointerException when it is unboxed.
        return this.arg$1.makeTag(((Integer) brushId).intValue());
    }
}
