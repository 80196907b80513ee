/*
 * A single recommendation row for starting a group, with the StartGroupRecommend item type and a
 * fixed string id.
 */
package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;

import lombok.Data;

@Data
public class ChatChannelViewStartGroupRecommendModel implements ChatChannelItemModel {

    @Override
    public Object getItemId() {
        return "startGroupRecommend";
    }

    @Override
    public ChatChannelItemType getItemType() {
        return ChatChannelItemType.StartGroupRecommend;
    }
}
