/*
 * Func6 tied to one ChatChannelDataLoader. It forwards six values, in order, to that loader's
 * mergeChannelListImpl and returns the result.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import android.util.Pair;

import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewAddFriendsModel;

import java.util.List;
import java.util.Map;

import rx.functions.Func6;

final class ChatChannelDataLoader$$Lambda$7 implements Func6 {
    private final ChatChannelDataLoader loader;

    private ChatChannelDataLoader$$Lambda$7(ChatChannelDataLoader chatChannelDataLoader) {
        this.loader = chatChannelDataLoader;
    }

    public static Func6 lambdaFactory$(ChatChannelDataLoader chatChannelDataLoader) {
        // Each call makes a new instance holding its own loader reference.
        return new ChatChannelDataLoader$$Lambda$7(chatChannelDataLoader);
    }

    /**
     * The casts fix the positions as List, Pair, List, Map, ChatChannelViewAddFriendsModel,
     * Boolean. Any other order throws ClassCastException, except that the two List slots can be
     * swapped without any error.
     */
    public Object call(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        return this.loader.mergeChannelListImpl((List) obj, (Pair) obj2, (List) obj3, (Map) obj4, (ChatChannelViewAddFriendsModel) obj5, (Boolean) obj6);
    }
}
