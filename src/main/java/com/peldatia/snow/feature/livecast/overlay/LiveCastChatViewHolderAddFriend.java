/*
 * Shows an add-friend card with the user's profile image and two lines of text. Their colors,
 * background and wording depend on whether FriendBO already lists the user as a friend. A tap
 * anywhere on the card goes to the listener given at construction.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.business.FriendBO;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LiveCastChatViewHolderAddFriend extends LiveCastChatViewHolder<LiveCastChatModelAddFriend> {

    /**
     * These four fields are filled by ButterKnife.bind in the constructor, through
     * LiveCastChatViewHolderAddFriend_ViewBinding.
     */
    @BindView(R.id.img_profile)
    ImageView mImgProfile;

    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.txt_desc)
    TextView mTxtDesc;

    @BindView(R.id.layout_bg)
    ViewGroup mLayoutBg;

    public LiveCastChatViewHolderAddFriend(ViewGroup parent, OnInteractionListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_live_cast_chat_view_holder_add_friend, parent, false));
        ButterKnife.bind(this, this.itemView);
        // The holder itself is passed on, so the listener can read its position or views.
        this.itemView.setOnClickListener(view -> listener.onCardClick(this));
    }

    @Override
    protected void bind(LiveCastChatModelAddFriend chat) {
        super.bind(chat);

        // Image loader options are chosen per user id.
        ImageLoader.getInstance().displayImage(chat.getProfileImageUrl(), this.mImgProfile, ImageLoaderOptionHelper.getSmallOptions(chat.getUserId()));

        // Friend state is read on every bind, so rebinding after the user becomes a friend
        // switches the card to its friend look.
        if (FriendBO.isFriend(chat.getUserId())) {
            mLayoutBg.setBackgroundResource(R.drawable.live_cast_chat_view_holder_add_friend_1c5);
            this.mTxtTitle.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.live_cast_chat_view_holder_add_friend));
            this.mTxtTitle.setText(R.string.live_cast_chat_view_holder_add_friend_2eb);
            this.mTxtDesc.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.live_cast_chat_view_holder_add_friend));
            this.mTxtDesc.setText(R.string.live_cast_chat_view_holder_add_friend_2ec);
        } else {
            // The name is cut to 100dp with the title's current paint, then placed into the
            // formatted title string.
            CharSequence name = TextUtils.ellipsize(chat.getUserName(), this.mTxtTitle.getPaint(), ScreenUtil.dipToPixels(100.0F), TextUtils.TruncateAt.END);
            mLayoutBg.setBackgroundResource(R.drawable.live_cast_chat_view_holder_add_friend);
            this.mTxtTitle.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.live_cast_chat_view_holder_add_friend_9c));
            this.mTxtTitle.setText(String.format(this.itemView.getContext().getString(R.string.live_cast_chat_view_holder_add_friend_2e8), name));
            this.mTxtDesc.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.live_cast_chat_view_holder_add_friend_9c));
            this.mTxtDesc.setText(R.string.live_cast_chat_view_holder_add_friend);
        }
        // The title's minimum width only grows, to the widest width it has had, so a recycled card
        // does not shrink for a shorter title. getWidth reflects the last layout, so before the
        // first layout it is 0 and nothing changes.
        if (this.mTxtTitle.getWidth() > mTxtTitle.getMinWidth()) {
            this.mTxtTitle.setMinWidth(this.mTxtTitle.getWidth());
        }
    }

    public interface OnInteractionListener {
        void onCardClick(LiveCastChatViewHolderAddFriend viewHolder);
    }
}
