/*
 * Tells DiffUtil how the chat channel list changed between an old and a new snapshot. Two rows are
 * the same item when both item type and item id match, and unchanged when the models are equal.
 */
package com.peldatia.snow.feature.messenger.channel.adapter.util;

import android.support.v7.util.DiffUtil;

import com.peldatia.snow.feature.messenger.channel.model.ChatChannelItemModel;

import java.util.List;

public class ChatChannelDiffCallBack extends DiffUtil.Callback {
    private final List<ChatChannelItemModel> newList;
    private final List<ChatChannelItemModel> oldList;

    /**
     * Takes the new list first and the old list second; passing them swapped would report
     * insertions as removals.
     */
    public ChatChannelDiffCallBack(List<ChatChannelItemModel> newList, List<ChatChannelItemModel> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final ChatChannelItemModel oldItemModel = oldList.get(oldItemPosition);
        final Object oldItemId = oldItemModel.getItemId();

        final ChatChannelItemModel newItemModel = newList.get(newItemPosition);
        final Object newItemId = newItemModel.getItemId();
        // Checking the type first keeps a channel row and another row type apart even if their ids
        // were equal; the ids are compared with equals, so a null old id throws
        // NullPointerException.
        return oldItemModel.getItemType() == newItemModel.getItemType() && oldItemId.equals(newItemId);
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final ChatChannelItemModel oldItemModel = oldList.get(oldItemPosition);
        final ChatChannelItemModel newItemModel = newList.get(newItemPosition);
        // Relies on the models' equals, which for Lombok @Data models compares every field, so any
        // changed field triggers a rebind.
        return oldItemModel.equals(newItemModel);
    }
}
