/*
 * A list row that prompts the user to add friends, either through the AddByLineActivity flow or
 * from contacts, and opens the matching screen when its button is tapped. bind stores the model
 * and sets the description and button text from the model's AddFriendType. requestSync is the
 * button's click handler and reads that stored model to choose which activity to start, so a row
 * must be bound before its button is clicked.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewAddFriendsModel;

public class ChatChannelViewSyncFriendWithWhateverHolder extends AbsViewHolder<ChatChannelViewAddFriendsModel> {

    @BindView(R.id.description_view)
    TextView descriptionView;

    @BindView(R.id.sync_button)
    TextView syncButton;

    /**
     * Kept from the last bind call so the click handler acts on the same type that chose the
     * texts.
     */
    private ChatChannelViewAddFriendsModel addFriendsModel;

    public ChatChannelViewSyncFriendWithWhateverHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_channel_view_sync_friend_with_whatever_holder, parent, false));
        // Fills the two @BindView fields and attaches requestSync as the click handler of
        // sync_button; both fields stay null until this runs.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ChatChannelViewAddFriendsModel data) {
        NLog.debugByClass(ChatChannelViewAddFriendsHolder.class, "bind : " + data);
        addFriendsModel = data;

        // A null model or a null type skips every text update, so a reused row keeps whatever text
        // its previous bind set; the default branch does the same for any other type.
        if (addFriendsModel != null && addFriendsModel.getAddFriendType() != null) {
            AddFriendType type = addFriendsModel.getAddFriendType();

            switch (type) {
                case ADD_FRIEND_BY_LINE:
                    descriptionView.setText(R.string.chat_channel_view_sync_friend_with_whatever_holder_293);
                    syncButton.setText(R.string.chat_channel_view_sync_friend_with_whatever_holder_292);
                    break;

                case ADD_FRIEND_BY_CONTACT:
                    descriptionView.setText(R.string.chat_channel_view_sync_friend_with_whatever_holder_290);
                    syncButton.setText(R.string.chat_channel_view_sync_friend_with_whatever_holder);
                    break;

                default:
                    return;
            }
        }
    }

    @OnClick(R.id.sync_button)
    public void requestSync() {
        AddFriendType type = addFriendsModel.getAddFriendType();

        switch (type) {
            case ADD_FRIEND_BY_LINE:
                AddByLineActivity.start(itemView.getContext());
                break;

            case ADD_FRIEND_BY_CONTACT:
                AddFromContactActivity.startFromContext(itemView.getContext());
                break;

            default:
                return;
        }
    }
}
