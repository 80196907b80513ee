/*
 * Func1 test that returns true when the incoming List is non-empty by CollectionUtils.isNotEmpty.
 * It has no fields, so one instance is shared.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.util.CollectionUtils;

import java.util.List;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$54 implements Func1 {
    private static final ExtSnowChatService$$Lambda$54 instance = new ExtSnowChatService$$Lambda$54();

    private ExtSnowChatService$$Lambda$54() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        // The primitive boolean is autoboxed to Boolean to fit Func1's Object return type.
        return CollectionUtils.isNotEmpty((List) obj);
    }
}
