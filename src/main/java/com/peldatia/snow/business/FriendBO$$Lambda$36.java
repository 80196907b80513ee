/*
 * Stateless Func1 that turns a List into an Observable emitting its elements one at a time, in
 * list order.
 */
package com.peldatia.snow.business;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final /* synthetic */ class FriendBO$$Lambda$36 implements Func1 {
    private static final FriendBO$$Lambda$36 instance;

    static {
        instance = new FriendBO$$Lambda$36();
    }

    private FriendBO$$Lambda$36() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object list) {
        // An empty list yields an Observable that completes without emitting, and a non-List
        // argument throws ClassCastException.
        return Observable.from((List) list);
    }
}
