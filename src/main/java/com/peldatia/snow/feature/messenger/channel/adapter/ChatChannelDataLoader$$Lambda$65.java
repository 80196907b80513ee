/*
 * Predicate that binds a Set of ids and tests each ChatChannelViewRecommendFriendModel through
 * ChatChannelDataLoader.lambda$null$4004(ids, model).
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.annimon.stream.function.Predicate;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewRecommendFriendModel;

import java.util.Set;

final class ChatChannelDataLoader$$Lambda$65 implements Predicate {
    /**
     * The set is held by reference, so changes to the caller's set after creation affect later
     * tests.
     */
    private final Set ids;

    private ChatChannelDataLoader$$Lambda$65(Set set) {
        this.ids = set;
    }

    public static Predicate lambdaFactory$(Set set) {
        // Each call builds a new instance around the given set.
        return new ChatChannelDataLoader$$Lambda$65(set);
    }

    @Override
    public boolean test(Object obj) {
        return ChatChannelDataLoader.lambda$null$4004(this.ids, (ChatChannelViewRecommendFriendModel) obj);
    }
}
