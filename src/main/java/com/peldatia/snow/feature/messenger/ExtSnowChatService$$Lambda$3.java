/*
 * Checks each server response and, for an expired session, tears the session down in a set order:
 * it stores the server's message, clears the stored session data, clears the service, and then
 * starts the splash screen.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.feature.intro.SplashActivity;

import me.snow.chat.protocol.response.ResponseBase;
import me.snow.olaf.common.lang.Status;
import me.snow.utils.struct.Is;

import rx.functions.Action1;

final class ExtSnowChatService$$Lambda$3 implements Action1 {
    private final ExtSnowChatService service;

    private ExtSnowChatService$$Lambda$3(ExtSnowChatService service) {
        this.service = service;
    }

    public static Action1 create(ExtSnowChatService service) {
        return new ExtSnowChatService$$Lambda$3(service);
    }

    @Override
    public void call(Object obj) {
        // On an expired session the user is signed out and sent back to the splash screen.
        ResponseBase response = (ResponseBase) obj;
        // Both tests must hold. Without a valid current user id, an expired-session response
        // leaves everything as it is.
        if (Is.valid(this.service.getCurrentUserId()) && response.getStatus() == Status.EXPIRED_SESSION) {
            NbApplication.getInstance().setLogoutMessage(response.getMessage());
            NbApplication.getInstance().getAppComponent().userSessionHelper().clearSessionData();
            this.service.clear();
            SplashActivity.start(NbApplication.getContext());
        }
    }
}
