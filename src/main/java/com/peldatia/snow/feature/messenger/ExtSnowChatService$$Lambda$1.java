/*
 * Returns each Boolean item's own truth value, boxed again, so true items pass and false ones fail
 * wherever this serves as a test; a null item throws.
 */
package com.peldatia.snow.feature.messenger;

import rx.functions.Func1;

final class ExtSnowChatService$$Lambda$1 implements Func1 {
    private static final ExtSnowChatService$$Lambda$1 instance = new ExtSnowChatService$$Lambda$1();

    private ExtSnowChatService$$Lambda$1() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        return ((Boolean) obj).booleanValue();
    }
}
