/*
 * Func1 that binds a service, a List and a Source at creation. For each LifecycleEvent, it returns
 * ExtSnowChatService.check$lambda$146433 called with those three and then the event.
 */
package com.peldatia.snow.feature.messenger;

import java.util.List;

import me.snow.chat.LifecycleEvent;
import me.snow.chat.struct.chat.Source;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$9 implements Func1 {
    private final ExtSnowChatService arg$1;
    /**
     * The List reference is stored as given, not copied, so later changes to that list are visible
     * whenever call runs.
     */
    private final List arg$2;
    private final Source arg$3;

    private ExtSnowChatService$$Lambda$9(ExtSnowChatService extSnowChatService, List list, Source source) {
        this.arg$1 = extSnowChatService;
        this.arg$2 = list;
        this.arg$3 = source;
    }

    public static Func1 lambdaFactory$(ExtSnowChatService extSnowChatService, List list, Source source) {
        return new ExtSnowChatService$$Lambda$9(extSnowChatService, list, source);
    }

    public final Object call(Object obj) {
        // The captured values keep their order: service, list, source, then the incoming event.
        return ExtSnowChatService.check$lambda$146433(this.arg$1, this.arg$2, this.arg$3, (LifecycleEvent) obj);
    }
}
