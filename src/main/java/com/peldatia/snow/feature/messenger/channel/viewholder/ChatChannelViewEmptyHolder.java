/*
 * Shows the empty-state cell of the chat channel list, making its area_empty view visible half a
 * second after each bind.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewEmptyModel;

public class ChatChannelViewEmptyHolder extends AbsViewHolder<ChatChannelViewEmptyModel> {

    public ChatChannelViewEmptyHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_friend_chat_view_empty, viewGroup, false));
    }

    @Override
    public void bind(ChatChannelViewEmptyModel model) {

        // The runnable looks up area_empty again when it runs 500 ms later. Until then, the view
        // keeps whatever visibility it already has.
        itemView.findViewById(R.id.area_empty).postDelayed(() -> itemView.findViewById(R.id.area_empty).setVisibility(View.VISIBLE), 500);
    }
}
