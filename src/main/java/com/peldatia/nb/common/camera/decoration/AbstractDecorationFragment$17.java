/*
 * Handles the result of a text-editor request tied to one sticker model. On success it puts the
 * editor into edit mode, or leaves the fragment's edit mode when the editor cannot be edited. In
 * both cases it records the emoji use half a second later. On error it only logs the message.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.component.view.decoration.DecorationEditText;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.bdo.emoji.EmojiBO;

class AbstractDecorationFragment$17 extends SimpleListener {
    final /* synthetic */ AbstractDecorationFragment this$0;
    final /* synthetic */ PostStickerItemModel val$model;

    AbstractDecorationFragment$17(AbstractDecorationFragment this$0, PostStickerItemModel postStickerItemModel) {
        this.this$0 = this$0;
        this.val$model = postStickerItemModel;
    }

    @Override
    public void onSuccess(Object textEditor) {
        // The result must be a DecorationEditText, or the cast fails.
        onTextEditorReady((DecorationEditText) textEditor);
    }

    @Override
    public void onError(Throwable t) {
        NLog.debug(AbstractDecorationFragment.logTag, t.getMessage());
    }

    public void onTextEditorReady(DecorationEditText textEditor) {
        // A null editor does nothing at all, so the emoji use is not recorded either.
        if (textEditor != null) {
            if (textEditor.isEditable()) {
                textEditor.post(AbstractDecorationFragment$17$$Lambda$1.lambdaFactory$(textEditor));
            } else {
                this.this$0.exitEditMode(true, true);
            }
            long now = System.currentTimeMillis();
            // The time is taken now but recorded after 500 ms, so it reflects when the editor
            // arrived, not when the record runs.
            textEditor.postDelayed(AbstractDecorationFragment$17$$Lambda$2.lambdaFactory$(this.val$model, now), 500);
        }
    }

    static void markEmojiUsed(PostStickerItemModel model, long now) {
        EmojiBO.markEmojiUsed(model.getId(), now).subscribe();
    }

    static void enterEditMode(DecorationEditText textEditor) {
        textEditor.setEditMode(true);
    }
}
