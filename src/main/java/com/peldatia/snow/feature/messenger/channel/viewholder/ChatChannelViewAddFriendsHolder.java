/*
 * Shows a list cell that invites the user to add friends. The constructor inflates the cell's own
 * layout and binds its tap handler through ButterKnife. A tap records an analytics event and then
 * opens the add-friends screen, marked as coming from the channel list.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewAddFriendsModel;

public class ChatChannelViewAddFriendsHolder extends AbsViewHolder<ChatChannelViewAddFriendsModel> {

    public ChatChannelViewAddFriendsHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_friend_chat_view_addfriends, viewGroup, false));
        // Attaches mainAreaClick to area_main through the generated binding; without this call,
        // taps on the cell do nothing.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ChatChannelViewAddFriendsModel model) {
        // The model has nothing to display, so bind only logs it.
        NLog.debugByClass(ChatChannelViewAddFriendsHolder.class, "bind : " + model);
    }

    @OnClick(R.id.area_main)
    public void mainAreaClick() {
        FlurryHelper.logEvent("chat.addfriends");
        // RequestFrom.CHANNEL tells the add-friends screen where the request came from. The
        // analytics event above is logged before the launch.
        AddFriendsActivity.start(itemView.getContext(), RequestFrom.CHANNEL);
    }
}
