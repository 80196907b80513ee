/*
 * Packages a MediaSender, a ChatLogType, two strings and three numeric values as an RxJava Func1.
 * On each call it casts its input to Long and returns MediaSender.lambda$createReceiverFeedJob$43,
 * applied to the seven captured values followed by that Long.
 */
package com.peldatia.snow.business;

import me.snow.chat.struct.chatlog.ChatLogType;

import rx.functions.Func1;

final /* synthetic */ class MediaSender$$Lambda$46 implements Func1 {
    private final MediaSender arg$1;
    private final ChatLogType arg$2;
    private final String arg$3;
    private final long arg$4;
    private final long arg$5;
    private final int arg$6;
    private final String arg$7;

    private MediaSender$$Lambda$46(MediaSender mediaSender, ChatLogType chatLogType, String str, long j, long j2, int i, String str2) {
        this.arg$1 = mediaSender;
        this.arg$2 = chatLogType;
        this.arg$3 = str;
        this.arg$4 = j;
        this.arg$5 = j2;
        this.arg$6 = i;
        this.arg$7 = str2;
    }

    /**
     * Each call builds a new instance, so the captured values stay fixed for that instance.
     */
    public static Func1 create(MediaSender mediaSender, ChatLogType chatLogType, String str, long j, long j2, int i, String str2) {
        return new MediaSender$$Lambda$46(mediaSender, chatLogType, str, j, j2, i, str2);
    }

    public Object call(Object obj) {
        // A non-Long input fails the cast with ClassCastException before the MediaSender method
        // runs.
        return MediaSender.lambda$createReceiverFeedJob$43(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (Long) obj);
    }
}
