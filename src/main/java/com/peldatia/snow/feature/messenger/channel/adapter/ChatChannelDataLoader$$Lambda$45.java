/*
 * Func2 that takes an UploadMediaModel and a List, in that order, and returns the result of
 * ChatChannelDataLoader.lambda$null$2408 on them.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.database.model.UploadMediaModel;

import java.util.List;

import rx.functions.Func2;

final class ChatChannelDataLoader$$Lambda$45 implements Func2 {
    private static final ChatChannelDataLoader$$Lambda$45 instance = new ChatChannelDataLoader$$Lambda$45();

    private ChatChannelDataLoader$$Lambda$45() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        // Argument order matters here, because swapping the two makes the first cast fail.
        return ChatChannelDataLoader.lambda$null$2408((UploadMediaModel) obj, (List) obj2);
    }
}
