/*
 * Declares the chat-log screen's presenter: it receives a view, a chat id and a title, then sends
 * text, emoji and sticker messages, reacts to finished media downloads, and removes single logs by
 * id. It also loads logs, reporting the result through a PrepareListener callback instead of a
 * return value, with paging, refresh, edit-mode and loading-state queries. Lifecycle hooks come
 * from Presenter.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import com.peldatia.snow.feature.messenger.chat.common.ChatEmoji;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.peldatia.snow.feature.messenger.chat.view.ChatLogView;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;
import com.peldatia.snow.object.event.broadcast.MediaDownloadEvent;

public interface ChatLogPresenter extends Presenter {
    void sendMessage(ChatLogViewModel model, String message, String messageTags, String json);

    void onMediaDownloaded(MediaDownloadEvent downloadEvent);

    void attachView(ChatLogView chatLogView);

    void sendEmoji(ChatEmoji chatEmoji);

    void sendSticker(ChatStickerModel model);

    void setChatId(long chatId);

    void setTitle(String title);

    void loadChatLogs(PrepareListener<ChatLogViewModel> listener);

    void removeChatLog(long chatLogId);

    void setEditMode(boolean editMode);

    boolean isEditMode();

    boolean isLoading();

    void loadMore();

    void refresh();

    void setRefreshing(boolean refreshing);

    void clear();
}
