/*
 * Declares what the app-level object graph offers: inject fills an NbApplication's members, and
 * the remaining methods hand out shared services such as the chat service, friend service,
 * SqlBrite, ClassResolver and PushBO.
 */
package com.peldatia.snow.feature.messenger.chat.di.components;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.helper.UserSessionHelper;
import com.peldatia.snow.business.PushBO;
import com.peldatia.snow.feature.SnowLifecycleCallbacks;
import com.peldatia.snow.feature.friends.FriendService;
import com.peldatia.snow.feature.messenger.ClassResolver;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.network.api.PopServer;
import com.squareup.sqlbrite.SqlBrite;

import rx.subjects.BehaviorSubject;

public interface AppComponent {

    /**
     * Fills the given application's injectable fields from this graph.
     */
    void inject(NbApplication app);

    IExtSnowChatService chatService();
    /** The open chat room's id in the chat connection's settings. */
    BehaviorSubject<Long> cidObservable();
    FriendService friendService();
    UserSessionHelper userSessionHelper();
    SnowLifecycleCallbacks lifecycleCallbacks();
    SqlBrite sqlBrite();
    ClassResolver classResolver();
    PopServer popServer();
    PushBO pushBO();


}
