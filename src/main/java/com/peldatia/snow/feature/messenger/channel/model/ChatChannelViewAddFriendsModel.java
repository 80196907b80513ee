package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;
import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;

import lombok.Data;

/**
 * The model of chat channel add friends of channel list.
 * The relation objects are {@link ChatChannelItemType#AddFriendWhatever} and {@link ChatChannelItemType#AddFriendNone}.
 */
@Data
public class ChatChannelViewAddFriendsModel implements ChatChannelItemModel {

    private AddFriendType addFriendType = AddFriendType.NONE;

    @Override
    public Object getItemId() {
        // Constant id, so there is at most one add-friend row per list to diff. A switch between
        // AddFriendNone and AddFriendWhatever still counts as a different item, because the type
        // differs.
        return "addfriend";
    }

    @Override
    public ChatChannelItemType getItemType() {
        switch (addFriendType){
            case ADD_FRIEND_BY_CONTACT:
            case ADD_FRIEND_BY_LINE:
                return ChatChannelItemType.AddFriendWhatever;
            default:
                return ChatChannelItemType.AddFriendNone;
        }
    }

}
