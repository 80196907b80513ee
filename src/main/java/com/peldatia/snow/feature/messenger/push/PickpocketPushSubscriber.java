package com.peldatia.snow.feature.messenger.push;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.RealmRunner;
import com.peldatia.snow.feature.messenger.UserProfileService;
import com.peldatia.snow.network.push.PushContent;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;
import me.snow.chat.repository.model.SnowPickpocketResponse;
import me.snow.chat.struct.chat.PickpocketType;

/**
 * Handles a pickpocket (a log taken back) reported over the chat connection: a friend took a
 * screenshot of, or saved, the user's snap. It is told the way a screenshot push is, with a
 * notification that opens the chat with that friend.
 */
public class PickpocketPushSubscriber extends BaseChatPushSubscriber {

    public PickpocketPushSubscriber(SnowChatService chatService, UserProfileService profileService, UserIdentifier userIdentifier) {
        super(chatService, profileService, userIdentifier);
    }

    @Override
    public void onNext(Object event) {
        super.onNext(event);
        SnowPickpocketResponse pickpocket = (SnowPickpocketResponse) event;
        String takerId = FriendBO.getFriendIdBySeq(pickpocket.getUid());
        Context context = NbApplication.getAppContext();
        String name = RealmRunner.query(realm -> FriendBO.getFriendName(realm, takerId, String.valueOf(pickpocket.getUid())));
        JsonObject aps = new JsonObject();
        aps.addProperty("alert", context.getString(pickpocket.getPickpocketType() == PickpocketType.SAVE
                ? R.string.push_snap_saved : R.string.push_snap_screenshot, name));
        aps.addProperty("sound", "default");
        JsonObject acme2 = new JsonObject();
        acme2.addProperty("senderId", takerId);
        JsonObject push = new JsonObject();
        push.add("aps", aps);
        push.add("acme2", acme2);
        NbApplication.getInstance().getAppComponent().pushBO()
                .handleScreenShotPush(new Gson().fromJson(push, PushContent.class));
    }
}
