/*
 * A row for a message being sent to a group of receivers, keyed by its tid, with a send status
 * that starts as NOT_YET and a display string of receiver names.
 */
package com.peldatia.snow.feature.messenger.channel.model;

import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.feature.messenger.channel.common.ChatChannelItemType;
import com.peldatia.snow.feature.messenger.channel.util.ChatChannelUtil;

import java.util.List;

import lombok.Data;
import lombok.Setter;

@Data
public class ChatChannelViewSendMessageModel implements ChatChannelItemModel {

    @Setter
    private long tid;

    @Setter
    private DataModelConstants.SendStatus status = DataModelConstants.SendStatus.NOT_YET;

    @Setter
    private List<Receiver> receiverList;

    @Override
    public Object getItemId() {
        return tid;
    }

    @Override
    public ChatChannelItemType getItemType() {
        return ChatChannelItemType.SendingGroup;
    }

    public String getReceiverNames() {
        // Passing a null title makes the util always build the text from receiverList: sorted,
        // joined names, or "" when the list is null or empty.
        return ChatChannelUtil.getReceiverTitle(null, receiverList);
    }
}
