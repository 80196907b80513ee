/*
 * Shows a fixed cell recommending a group chat. It only inflates its layout and has no bound views
 * or tap handling.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewStartGroupRecommendModel;

public class ChatChannelViewStartGroupRecommendHolder extends AbsViewHolder<ChatChannelViewStartGroupRecommendModel> {

    public ChatChannelViewStartGroupRecommendHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_friend_chat_view_start_group_recommend, viewGroup, false));
    }

    @Override
    public void bind(ChatChannelViewStartGroupRecommendModel model) {
    }
}
