/*
 * Func1 that returns FriendBO.lambda$setNormalFriendWithExternalName$53 for a String captured at
 * creation and the Realm it receives.
 */
package com.peldatia.snow.business;

import io.realm.Realm;

import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$30 implements Func1 {
    private final String key;

    private FriendBO$$Lambda$30(String str) {
        this.key = str;
    }

    public static Func1 create(String str) {
        return new FriendBO$$Lambda$30(str);
    }

    @Override
    public Object call(Object obj) {
        // The key comes first, and a non-Realm argument throws ClassCastException.
        return FriendBO.lambda$setNormalFriendWithExternalName$53(this.key, (Realm) obj);
    }
}
