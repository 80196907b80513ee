/*
 * Maps each emitted UploadMediaModel to whatever the static toMediaStatus returns. It keeps no
 * state, so it is shared as a single instance created when the class loads.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.database.model.UploadMediaModel;

import rx.functions.Func1;

final /* synthetic */ class ChatChannelDataLoader$$Lambda$21 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$21 instance = new ChatChannelDataLoader$$Lambda$21();

    private ChatChannelDataLoader$$Lambda$21() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ChatChannelDataLoader.toMediaStatus((UploadMediaModel) obj);
    }
}
