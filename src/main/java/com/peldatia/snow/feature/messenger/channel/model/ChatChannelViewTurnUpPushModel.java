/*
 * A single turn-up notification row for the channel list, with a fixed string id and the
 * TurnUpNotification item type.
 */
package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;

import lombok.Data;

@Data
public class ChatChannelViewTurnUpPushModel implements ChatChannelItemModel {

    @Override
    public Object getItemId() {
        return "turn_up_push";
    }

    @Override
    public ChatChannelItemType getItemType() {
        return ChatChannelItemType.TurnUpNotification;
    }
}
