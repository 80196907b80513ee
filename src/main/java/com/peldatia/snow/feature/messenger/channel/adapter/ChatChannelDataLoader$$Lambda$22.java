/*
 * Maps each emitted UploadMediaModel to the result of the static toUploadMediaId. The class holds
 * no fields, so lambdaFactory$ returns the same instance every time.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.database.model.UploadMediaModel;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$22 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$22 instance = new ChatChannelDataLoader$$Lambda$22();

    private ChatChannelDataLoader$$Lambda$22() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.toUploadMediaId((UploadMediaModel) obj);
    }
}
