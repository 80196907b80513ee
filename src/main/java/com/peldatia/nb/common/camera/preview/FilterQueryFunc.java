/*
 * Shared stateless Rx function that takes a Realm and returns StickerBO's count of new stickers.
 */
package com.peldatia.nb.common.camera.preview;

import com.peldatia.snow.business.StickerBO;

import io.realm.Realm;

import rx.functions.Func1;

final class FilterQueryFunc implements Func1 {

    private static final FilterQueryFunc INSTANCE = new FilterQueryFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private FilterQueryFunc() {
    }

    @Override
    public Object call(Object realm) {
        // The input must be a Realm, or the cast throws ClassCastException.
        return StickerBO.getNewStickerCount((Realm) realm);
    }
}
