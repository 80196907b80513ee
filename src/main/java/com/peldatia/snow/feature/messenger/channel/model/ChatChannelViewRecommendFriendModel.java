/*
 * A recommended-friend row for the chat channel list, carrying the friend's id, sequence number,
 * name and profile path, keyed by sequence number.
 */
package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;

import lombok.Data;
import lombok.Setter;

@Data
public class ChatChannelViewRecommendFriendModel implements ChatChannelItemModel {

    @Setter
    private String friendId;

    @Setter
    private Long friendSeq;

    @Setter
    private String friendName;

    @Setter
    private String profilePath;


    @Override
    public Object getItemId() {
        // The boxed friendSeq is the row id, so the id is null until setFriendSeq is called.
        return friendSeq;
    }

    @Override
    public ChatChannelItemType getItemType() {
        return ChatChannelItemType.RecommendFriend;
    }
}
