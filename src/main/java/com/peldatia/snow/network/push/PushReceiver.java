package com.peldatia.snow.network.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.SnowJsonUtil;
import com.peldatia.snow.business.PushBO;

import me.snow.chat.extra.ExtraChatPush;
import me.snow.chat.extra.ExtraVoipPush;

/**
 * The push entry point. The provider delivers a message with its data as string extras: "aps" and
 * "acme2" as JSON, "type" the PushType id. The PushContent read from them goes to the PushBO
 * handler of that type; a message of no known type only syncs (handlePush). A call's message (its
 * acme2 carries the call's PPL block) goes to handleVoipPush.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JsonObject message = new JsonObject();
        for (String part : new String[]{"aps", "acme2"}) {
            if (intent.getStringExtra(part) != null) {
                message.add(part, new JsonParser().parse(intent.getStringExtra(part)));
            }
        }
        PushContent content = SnowJsonUtil.getGson().fromJson(message, PushContent.class);
        PushBO pushBO = NbApplication.getInstance().getAppComponent().pushBO();
        if (message.has("acme2") && message.getAsJsonObject("acme2").has("ppl")) {
            pushBO.handleVoipPush(SnowJsonUtil.getGson().fromJson(message, ExtraVoipPush.class));
            return;
        }
        String type = intent.getStringExtra("type");
        PushType pushType = null;
        for (PushType each : PushType.values()) {
            if (String.valueOf(each.getId()).equals(type)) {
                pushType = each;
            }
        }
        if (pushType == null) {
            pushBO.handlePush(content);
            return;
        }
        switch (pushType) {
            case CHAT: pushBO.handleChatPush(content, SnowJsonUtil.getGson().fromJson(message, ExtraChatPush.class)); break;
            case SCREEN_SHOT: pushBO.handleScreenShotPush(content); break;
            case STORY: pushBO.handleStoryPush(content); break;
            case STORY_LIKE: pushBO.handleStoryLikePush(content); break;
            case RECOMMEND_FRIEND: pushBO.handleRecommendFriendPush(content); break;
            case ADD_FRIEND: pushBO.handleAddFriendPush(content); break;
            case MAKE_FRIENDS: pushBO.handleMakeFriendPush(content); break;
            case LIVECAST: pushBO.handleLivecastPush(content); break;
            case MULTIPURPOSE: pushBO.handleMultipurposePush(content); break;
        }
    }
}
