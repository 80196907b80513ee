/*
 * Func1 that maps each MessageIdentifier to the value of its getLid(). It keeps no state, so
 * get$Lambda() serves one shared instance.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$72 implements Func1 {
    private static final ExtSnowChatService$$Lambda$72 instance = new ExtSnowChatService$$Lambda$72();

    private ExtSnowChatService$$Lambda$72() {
    }

    public static Func1 get$Lambda() {
        return instance;
    }

    public final Object call(Object obj) {
        // An input that is not a MessageIdentifier throws ClassCastException on this cast.
        return ((MessageIdentifier) obj).getLid();
    }
}
