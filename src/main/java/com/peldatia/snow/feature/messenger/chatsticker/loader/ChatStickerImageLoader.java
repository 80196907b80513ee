/*
 * Keeps one shared memory cache of decoded sticker bitmaps keyed by file path. load decodes on a
 * miss and sets the image; release drops the cache until the next init or load makes it again.
 */
package com.peldatia.snow.feature.messenger.chatsticker.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerModel;

/**
 * Decodes chat sticker images from their files for the chat room, keeping recent ones in memory
 * between init (the room opens) and release (it closes).
 */
public class ChatStickerImageLoader {
    private static final ChatStickerImageLoader INSTANCE = new ChatStickerImageLoader();
    /**
     * Limit in bytes, 4 MiB, because sizeOf counts each bitmap's byte count; e.g. a 256 by 256
     * ARGB_8888 bitmap is 262144 bytes, so 16 fit.
     */
    private static final int CACHE_SIZE = 4 * 1024 * 1024;

    private LruCache<String, Bitmap> cache;

    public static ChatStickerImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Calling it again keeps the existing cache.
     */
    public synchronized void init() {
        if (cache == null) {
            cache = new LruCache<String, Bitmap>(CACHE_SIZE) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }

    public synchronized void release() {
        if (cache != null) {
            cache.evictAll();
            cache = null;
        }
    }

    public synchronized void load(ChatStickerModel sticker, ImageView imageView) {
        // Calls init first, so load still works after release. A null path clears the image; a
        // file that fails to decode also sets null and is not cached, so it is tried again next
        // time. Decoding runs on the caller's thread while holding this loader's lock.
        init();
        String path = sticker.getFilePath();
        Bitmap bitmap = path == null ? null : cache.get(path);
        if (bitmap == null && path != null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        imageView.setImageBitmap(bitmap);
    }
}
