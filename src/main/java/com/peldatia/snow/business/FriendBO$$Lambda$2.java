/*
 * Func1 that combines a String key fixed at creation with each String it receives, via
 * FriendBO.lambda$null$47.
 */
package com.peldatia.snow.business;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$2 implements Func1 {
    private final String key;

    private FriendBO$$Lambda$2(String str) {
        this.key = str;
    }

    public static Func1 create(String str) {
        return new FriendBO$$Lambda$2(str);
    }

    @Override
    public Object call(Object obj) {
        // The captured key comes first, and a non-String item throws ClassCastException.
        return FriendBO.lambda$null$47(this.key, (String) obj);
    }
}
