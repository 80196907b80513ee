/*
 * Shows a list row with a description text and a button whose label comes from the model. A button
 * tap opens one of three add-friend screens, chosen by the model's add-friend type. bind must run
 * before any tap, because the click handler reads the model that bind stores.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewAddFriendModel;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.AddFriendsActivity;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;

public class FriendListAddBtnViewHolder extends AbsViewHolder<FriendListViewAddFriendModel> {
    @BindView(R.id.fragmentfriends_button_description)
    TextView descriptionView;

    @BindView(R.id.fragmentfriends_button_sync)
    TextView syncButton;

    @BindView(R.id.friend_header_row_divider)
    View mDivider;

    /**
     * Holds the last model passed to bind. requestSync reads it, so it is null until the first
     * bind.
     */
    FriendListViewAddFriendModel model;

    public FriendListAddBtnViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friends_addbutton_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(FriendListViewAddFriendModel model) {
        this.model = model;
        descriptionView.setText(model.getFriendCount());
        syncButton.setText(model.getRecommendCount());

        // The divider is set visible on every bind, so a reused row never shows it hidden.
        mDivider.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.fragmentfriends_button_sync)
    public void requestSync() {
        AddFriendType type = model.getAddFriendType();

        // Any type other than these three cases does nothing on tap. A null type throws a
        // NullPointerException when the switch reads it, so the model must always supply one.
        switch (type) {
            case ADD_FRIEND:
                AddFriendsActivity.start(itemView.getContext(), RequestFrom.MY_FRIENDS_LIST);
                break;
            case ADD_FRIEND_BY_CONTACT:
                AddFromContactActivity.startFromContext(itemView.getContext());
                break;
            case ADD_FRIEND_BY_LINE:
                AddByLineActivity.start(itemView.getContext());
                break;
        }
    }
}
