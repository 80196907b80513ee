/*
 * Maps each Long through the static ExtSnowChatService.access$2300 together with the long fixed at
 * create time. No service reference is held.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$49 implements Func1 {
    private final long value;

    private ExtSnowChatService$$Lambda$49(long value) {
        this.value = value;
    }

    public static Func1 create(long value) {
        return new ExtSnowChatService$$Lambda$49(value);
    }

    @Override
    public Object call(Object obj) {
        return ExtSnowChatService.access$2300(this.value, (Long) obj);
    }
}
