/*
 * Loads the emoji list of one tab's pack once, in the constructor, and serves it by position:
 * count() is the list size and load(position) wraps the model at that index in a
 * PostStickerItemModel.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.item.dataloader;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.camera.decoration.poststicker.tab.PostStickerTabType;
import com.peldatia.snow.bdo.emoji.EmojiBO;
import com.peldatia.snow.database.model.EmojiModel;

import java.util.List;

public class EmojiItemListDataLoader extends PostStickerDataLoader<Integer, PostStickerItemModel> {
    private List<EmojiModel> emojiModels;

    public EmojiItemListDataLoader(PostStickerTabType tabType) {
        // Blocks the calling thread until the first emission; a stream that completes empty makes
        // first() throw.
        emojiModels = EmojiBO.getEmojiModels(tabType.getPackId()).toBlocking().first();
    }

    @Override
    public int count() {
        return emojiModels.size();
    }

    @Override
    protected PostStickerItemModel load(Integer position) {
        return new PostStickerItemModel(emojiModels.get(position));
    }
}
