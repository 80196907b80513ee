/*
 * Extracts each sticker model's key through one shared, stateless instance, so a collection of
 * models can be mapped to their keys with the collection helper.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.util.CollectionUtils.Function;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$7 implements Function {
    private static final AbstractDecorationFragment$$Lambda$7 instance = new AbstractDecorationFragment$$Lambda$7();

    private AbstractDecorationFragment$$Lambda$7() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object model) {
        // Any element that is not a PostStickerItemModel fails the cast.
        return ((PostStickerItemModel) model).getKey();
    }
}
