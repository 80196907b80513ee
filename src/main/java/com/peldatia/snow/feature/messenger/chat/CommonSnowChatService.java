/*
 * Chat connection contract: connect, disconnect, log in with AuthInfo, and observe one chat by cid
 * as an rx Observable.
 */
package com.peldatia.snow.feature.messenger.chat;

import me.snow.chat.iface.AuthInfo;
import me.snow.chat.repository.model.SnowChat;

import rx.Observable;

public interface CommonSnowChatService {

    void connect();

    void disconnect();

    void login(AuthInfo authInfo);

    Observable<SnowChat> observeChat(long cid);
}
