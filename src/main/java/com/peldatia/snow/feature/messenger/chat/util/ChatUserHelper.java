/*
 * Works out a chat's display title and member count. Profiles come from the invite ids in their
 * order when there are any, otherwise from the model's ordered profiles. These are handed to
 * ChatChannelUtil with the id and stored title. The count is the member total for group chats and
 * 0 for every other chat type.
 */
package com.peldatia.snow.feature.messenger.chat.util;

import android.support.v4.util.Pair;

import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;
import com.peldatia.snow.feature.messenger.chat.model.ChatUserInfoModel;

import java.util.ArrayList;
import java.util.List;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.struct.ChatType;
import me.snow.olaf.common.util.CidUtils;
import me.snow.utils.struct.IsNotEmpty;

public class ChatUserHelper {
    public static Pair<String, Integer> buildChatTitleAndCount(ChatUserInfoModel chatUserInfoModel) {
        List<Long> inviteIds = chatUserInfoModel.getInviteIds();

        ArrayList<SnowProfile> profiles;
        if (IsNotEmpty.collection(inviteIds)) {
            profiles = new ArrayList<>();
            for (Long userId : inviteIds) {
                profiles.add(chatUserInfoModel.getProfile(userId));
            }
        } else {
            // use default profiles
            profiles = new ArrayList<>(chatUserInfoModel.getOrderedProfiles().values());
        }

        // getUserId is passed to CidUtils.getChatType, so here it serves as the chat id that
        // encodes the chat type.
        final boolean isGroupChat = CidUtils.getChatType(chatUserInfoModel.getUserId()).equals(ChatType.GROUP);

        int count = 0;
        if (isGroupChat) {
            count = chatUserInfoModel.getMemberIds().size();
        }

        // The Pair's second value is the count; e.g. a group with five member ids gives 5, a
        // single chat gives 0.
        return new Pair<>(ChatChannelUtil.getChatChannelTitle(chatUserInfoModel.getUserId(), chatUserInfoModel.getTitle(), profiles), count);
    }
}
