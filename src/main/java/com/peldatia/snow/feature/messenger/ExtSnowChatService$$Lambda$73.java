/*
 * Func1 that fixes one MessageIdentifier at creation. Given a Realm, it returns
 * ExtSnowChatService.deleteChatLogs$lambda$36342 applied to that identifier and the Realm.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.object.model.identifier.MessageIdentifier;

import io.realm.Realm;

import rx.functions.Func1;

/** Lambda */
final class ExtSnowChatService$$Lambda$73 implements Func1 {
    /**
     * Fixed when lambdaFactory$ builds the object, while the Realm arrives per call, so one object
     * can be applied to several Realm values.
     */
    private final MessageIdentifier arg$1;

    private ExtSnowChatService$$Lambda$73(MessageIdentifier messageIdentifier) {
        this.arg$1 = messageIdentifier;
    }

    public static Func1 lambdaFactory$(MessageIdentifier messageIdentifier) {
        return new ExtSnowChatService$$Lambda$73(messageIdentifier);
    }

    public final Object call(Object obj) {
        return ExtSnowChatService.deleteChatLogs$lambda$36342(this.arg$1, (Realm) obj);
    }
}
