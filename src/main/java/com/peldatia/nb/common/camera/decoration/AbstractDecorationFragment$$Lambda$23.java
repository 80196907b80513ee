/*
 * Deferred task that records a sticker model's emoji as used and then shows the fragment's hint
 * above the matching text editor.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.component.view.decoration.DecorationEditText;
import com.peldatia.snow.bdo.emoji.EmojiBO;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$23 implements Runnable {
    private final AbstractDecorationFragment arg$1;
    private final PostStickerItemModel arg$2;
    private final DecorationEditText arg$3;

    private AbstractDecorationFragment$$Lambda$23(AbstractDecorationFragment abstractDecorationFragment, PostStickerItemModel postStickerItemModel, DecorationEditText decorationEditText) {
        this.arg$1 = abstractDecorationFragment;
        this.arg$2 = postStickerItemModel;
        this.arg$3 = decorationEditText;
    }

    public static Runnable lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment, PostStickerItemModel postStickerItemModel, DecorationEditText decorationEditText) {
        return new AbstractDecorationFragment$$Lambda$23(abstractDecorationFragment, postStickerItemModel, decorationEditText);
    }

    @Override
    public void run() {
        // The model and the editor were captured as a pair, so they stay matched even if the
        // fragment's current selection changes first.
        EmojiBO.markEmojiUsed(this.arg$2.getId(), System.currentTimeMillis()).subscribe();
        // The hint is shown right after the subscription is made, without waiting for any result
        // from it.
        this.arg$1.showHintAbove(this.arg$3);
    }
}
