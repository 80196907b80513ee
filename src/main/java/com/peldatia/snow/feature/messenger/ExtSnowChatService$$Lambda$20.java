/*
 * Maps each Pair through ExtSnowChatService.access$1100 and returns its result. Nothing is
 * captured, so getInstance always hands out the same single object.
 */
package com.peldatia.snow.feature.messenger;

import android.util.Pair;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$20 implements Func1 {
    private static final ExtSnowChatService$$Lambda$20 instance = new ExtSnowChatService$$Lambda$20();

    private ExtSnowChatService$$Lambda$20() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$1100((Pair) obj);
    }
}
