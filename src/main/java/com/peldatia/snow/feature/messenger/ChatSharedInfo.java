package com.peldatia.snow.feature.messenger;

import rx.Observable;

/**
 * What the chat read state needs from the app's stored settings: the oldest log id of the chats
 * synced to this device, which can be set and observed, and a way to wipe the stored settings.
 */
public interface ChatSharedInfo {
    long getChatsMinLid();

    void setCount(long count);

    Observable<Long> observeCount();

    void clearAll();
}
