package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;

/**
 * The base model of the items in the chat channel list.
 * The relation object is {@link ChatChannelItemType}.
 */
public interface ChatChannelItemModel {

    /**
     * Must be non-null, because diffing calls equals() on it together with getItemType().
     */
    Object getItemId();
    ChatChannelItemType getItemType();
}
