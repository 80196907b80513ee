/*
 * Shows a recommended friend as a list cell with a name and a small profile image. Tapping it
 * posts a chat request for that friend on the shared event bus. bind stores the model so the tap
 * handler can read the friend id later, so bind must run before any tap.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewRecommendFriendModel;
import com.peldatia.snow.object.event.ChatJointEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChatChannelViewRecommendFriendHolder extends AbsViewHolder<ChatChannelViewRecommendFriendModel> {

    /**
     * Holds the last model passed to bind; tapToChat reads the friend id from it.
     */
    private ChatChannelViewRecommendFriendModel model;

    @BindView(R.id.img_cover)
    ImageView imgProfile;
    @BindView(R.id.txt_name)
    TextView textView;

    public ChatChannelViewRecommendFriendHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_friend_chat_view_recommend_intro, viewGroup, false));

        // Fills imgProfile and textView and attaches tapToChat to area_main.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ChatChannelViewRecommendFriendModel model) {

        this.model = model;

        textView.setText(model.getFriendName());

        // Image options come from getSmallOptions, keyed by the friend id.
        ImageLoader.getInstance().displayImage(model.getProfilePath(), imgProfile, ImageLoaderOptionHelper.getSmallOptions(model.getFriendId()));
    }

    @OnClick(R.id.area_main)
    public void tapToChat() {
        FlurryHelper.logEvent("chat.recommendFriends");
        // The event carries only the friend id; delivery to subscribers is left to the bus.
        BusProvider.getInstance().post(ChatJointEvent.builder().friendId(model.getFriendId()).build());
    }
}
