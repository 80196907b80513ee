/*
 * A single placeholder row for the chat channel list, with the Empty item type and a fixed string
 * id.
 */
package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;

import lombok.Data;

@Data
public class ChatChannelViewEmptyModel implements ChatChannelItemModel {

    @Override
    public Object getItemId() {
        // A constant id means at most one such row can be told apart in a list.
        return "channel_empty";
    }

    @Override
    public ChatChannelItemType getItemType() {
        return ChatChannelItemType.Empty;
    }
}
