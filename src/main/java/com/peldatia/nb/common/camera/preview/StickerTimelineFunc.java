package com.peldatia.nb.common.camera.preview;

import com.peldatia.snow.database.RealmRunner;

import rx.functions.Func1;

/**
 * Stateless shared instance. The input (a timer tick) is ignored; each call returns the count of
 * new stickers, queried through RealmRunner.
 */
final class StickerTimelineFunc implements Func1 {

    private static final StickerTimelineFunc INSTANCE = new StickerTimelineFunc();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private StickerTimelineFunc() {
    }

    @Override
    public Object call(Object tick) {
        return RealmRunner.query(FilterQueryFunc.getInstance());
    }
}
