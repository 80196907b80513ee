package com.peldatia.snow.feature.messenger.chatsticker.sticker;

import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;

/**
 * Base of the chat sticker choosers: it hands the sticker picked to the listener the chat room
 * gave.
 */
public abstract class BaseChatStickerFragment extends BaseFragment {

    public interface ChatStickerFragmentListener {
        void onChatStickerSelected(ChatStickerModel chatStickerModel);
    }

    protected ChatStickerFragmentListener listener;

    protected void notifyStickerSelected(ChatStickerModel sticker) {
        if (listener != null) {
            listener.onChatStickerSelected(sticker);
        }
    }
}
