/*
 * Delayed task that marks a sticker's emoji as used, stamped with a time taken when the task was
 * scheduled.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;

final /* synthetic */ class AbstractDecorationFragment$17$$Lambda$2 implements Runnable {
    private final PostStickerItemModel arg$1;
    /**
     * Captured at scheduling time: a task scheduled at time T and run 500 ms later still records
     * T.
     */
    private final long arg$2;

    private AbstractDecorationFragment$17$$Lambda$2(PostStickerItemModel postStickerItemModel, long now) {
        this.arg$1 = postStickerItemModel;
        this.arg$2 = now;
    }

    public static Runnable lambdaFactory$(PostStickerItemModel postStickerItemModel, long now) {
        return new AbstractDecorationFragment$17$$Lambda$2(postStickerItemModel, now);
    }

    @Override
    public void run() {
        AbstractDecorationFragment$17.markEmojiUsed(this.arg$1, this.arg$2);
    }
}
