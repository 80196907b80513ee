/*
 * Tests a list for content with IsNotEmpty.check and returns the boxed result. The cast to
 * Collection only widens the type, and one stateless instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import java.util.Collection;
import java.util.List;

import me.snow.utils.struct.IsNotEmpty;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$40 implements Func1 {
    private static final ExtSnowChatService$$Lambda$40 instance = new ExtSnowChatService$$Lambda$40();

    private ExtSnowChatService$$Lambda$40() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return IsNotEmpty.check((Collection) (List) obj);
    }
}
