package com.peldatia.snow.feature.messenger.chatsticker.gallery;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * The sticker pack downloads the shop has running, by pack id, so that a deleted pack, a sign-out
 * or leaving the home screen stops them.
 */
public class ChatStickerShopDownloadManager {
    private static final ChatStickerShopDownloadManager INSTANCE = new ChatStickerShopDownloadManager();

    private final Map<Integer, Subscription> downloads = new HashMap<>();

    public static ChatStickerShopDownloadManager getInstance() {
        return INSTANCE;
    }

    /** A pack downloaded again replaces (and stops) its earlier download. */
    public synchronized void addDownload(int packId, Subscription subscription) {
        Subscription earlier = downloads.put(packId, subscription);
        if (earlier != null && earlier != subscription) {
            earlier.unsubscribe();
        }
    }

    public synchronized void removeDownload(int packId) {
        Subscription subscription = downloads.remove(packId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public synchronized void cancelAll() {
        for (Subscription subscription : downloads.values()) {
            subscription.unsubscribe();
        }
        downloads.clear();
    }

    public void release() {
        cancelAll();
    }
}
