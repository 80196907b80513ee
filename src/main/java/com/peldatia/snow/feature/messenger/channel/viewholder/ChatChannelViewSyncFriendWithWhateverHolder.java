package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addbyline.AddByLineActivity;
import com.peldatia.snow.feature.friends.newfriends.addfromcontact.AddFromContactActivity;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;
import com.peldatia.snow.feature.messenger.channel.model.ChatChannelViewAddFriendsModel;

/**
 * Channel list row that sends the user to a friend-sync screen chosen by the model's add-friend
 * type.
 */
public class ChatChannelViewSyncFriendWithWhateverHolder extends AbsViewHolder<ChatChannelViewAddFriendsModel> {

    @BindView(2131624262)
    TextView descriptionView;

    @BindView(2131624263)
    TextView syncButton;

    private ChatChannelViewAddFriendsModel addFriendsModel;

    public ChatChannelViewSyncFriendWithWhateverHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(2130903097, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(ChatChannelViewAddFriendsModel data) {
        NLog.debugByClass(ChatChannelViewAddFriendsHolder.class, "bind : " + data);
        addFriendsModel = data;

        // A null model or type leaves the texts from the previous bind in place, but the model is
        // still kept for clicks.
        if (addFriendsModel != null && addFriendsModel.getAddFriendType() != null) {
            AddFriendType type = addFriendsModel.getAddFriendType();

            switch (type) {
                case ADD_FRIEND_BY_LINE:
                    descriptionView.setText(2131165843);
                    syncButton.setText(2131165842);
                    break;

                case ADD_FRIEND_BY_CONTACT:
                    descriptionView.setText(2131165840);
                    syncButton.setText(2131165839);
                    break;

                default:
                    return;
            }
        }
    }

    /**
     * Reads the model stored by bind, so bind must have run with a model whose type is set. Other
     * types do nothing.
     */
    @OnClick(2131624263)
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
