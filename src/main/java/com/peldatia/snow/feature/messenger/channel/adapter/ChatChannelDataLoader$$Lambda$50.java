/*
 * Predicate that is true when a Long is in the Set given to lambdaFactory$.
 */
package com.peldatia.snow.feature.messenger.channel.adapter;

import com.annimon.stream.function.Predicate;

import java.util.Set;

final class ChatChannelDataLoader$$Lambda$50 implements Predicate {
    private final Set ids;

    /**
     * The Set is held by reference and not copied, so test reflects the set's current contents.
     */
    private ChatChannelDataLoader$$Lambda$50(Set set) {
        this.ids = set;
    }

    public static Predicate lambdaFactory$(Set set) {
        return new ChatChannelDataLoader$$Lambda$50(set);
    }

    @Override
    public boolean test(Object obj) {
        return this.ids.contains((Long) obj);
    }
}
