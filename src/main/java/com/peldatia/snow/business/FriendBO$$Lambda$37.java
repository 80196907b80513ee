package com.peldatia.snow.business;

import me.snow.chat.repository.model.SnowChat;

import rx.functions.Func1;

/**
 * Maps each element to the result of getCid(). Any element that is not a SnowChat throws
 * ClassCastException.
 */
final /* synthetic */ class FriendBO$$Lambda$37 implements Func1 {
    private static final FriendBO$$Lambda$37 instance;

    static {
        instance = new FriendBO$$Lambda$37();
    }

    private FriendBO$$Lambda$37() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object chat) {
        return ((SnowChat) chat).getCid();
    }
}
