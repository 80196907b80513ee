/*
 * Shows one friend in the quick-chat row as a profile picture with a name, and turns a tap into a
 * request to open a chat with that friend. The holder inflates its own layout and binds its fields
 * through ButterKnife. bind refills them from the model each time the row is reused.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.MainActivity;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.common.FriendViewHolderModel;
import com.peldatia.snow.object.event.ChatJointEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendListQuickChatItemViewHolder extends AbsViewHolder<FriendViewHolderModel> {
    @BindView(R.id.profile_image_view_3f7)
    ImageView profileImageView;
    @BindView(R.id.text_view)
    TextView textView;

    public FriendListQuickChatItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friendlist_quckchat_item, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(FriendViewHolderModel model) {
        ImageLoader.getInstance().displayImage(model.getProfileImageUrl(), profileImageView, ImageLoaderOptionHelper.getSmallOptions(model.getId()));
        textView.setText(model.getName());
        // The listener is replaced on every bind, so a recycled holder always acts on the model it
        // now shows. From an Activity other than MainActivity, the main task is started first. The
        // chat event carrying the friend id is posted in every case, even when the context is not
        // an Activity.
        itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            if (context instanceof Activity && !(context instanceof MainActivity)){
                MainActivity.startMainTask((Activity) context);
            }
            BusProvider.getInstance().post(ChatJointEvent.builder().friendId(model.getId()).build());
        });
    }
}
