/*
 * Converts a ReceiverModel to a Receiver through Receiver.fromModel, as one shared Func1 instance.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.database.model.ReceiverModel;

import rx.functions.Func1;

final class ChatChannelDataLoader$$Lambda$44 implements Func1 {
    private static final ChatChannelDataLoader$$Lambda$44 instance = new ChatChannelDataLoader$$Lambda$44();

    private ChatChannelDataLoader$$Lambda$44() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Any input other than a ReceiverModel or null throws ClassCastException before fromModel
        // runs.
        return Receiver.fromModel((ReceiverModel) obj);
    }
}
