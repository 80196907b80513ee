/*
 * Shows one friend row with a profile picture, display name, new marker, divider and call button.
 * Taps are forwarded to a listener given at construction. A row tap reports the holder through
 * onFriendClicked. A call-button tap reports the holder and the tapped view through onVoipClicked.
 * The row's click listener is set again on every bind and replaces the previous one.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendListFriendViewHolder extends AbsViewHolder<FriendListViewModel> {


    @BindView(R.id.profile)
    ImageView imgProfile;

    @BindView(R.id.item_new_icon)
    ImageView mNewIcon;

    @BindView(R.id.txtname)
    TextView mTxtName;

    @BindView(R.id.friends_item_divider)
    View mItemLine;

    @BindView(R.id.friends_item_video_call)
    ImageView video_call;

    /* friend touch listener */
    FriendTouchListener touchListener;

    public FriendListFriendViewHolder(ViewGroup parent, FriendTouchListener touchListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friends_friend_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.touchListener = touchListener;
    }

    private void bindClickListener() {
        // Unlike the call-button handler, this lambda does not check for a null listener, so one
        // must be given whenever rows can be tapped.
        itemView.setOnClickListener(v -> touchListener.onFriendClicked(FriendListFriendViewHolder.this));
    }

    @Override
    public void bind(FriendListViewModel model) {
        String id = model.getId();
        String name = model.getName();
        // The model's isVisible flag controls only the divider line of the row.
        mItemLine.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);

        // The friend id keys the small-image options for this row's picture.
        ImageLoader.getInstance().displayImage(model.getProfileImageUrl(), imgProfile, ImageLoaderOptionHelper.getSmallOptions(id));

        // A null or empty name falls back to the friend id. Otherwise each plain space becomes a
        // thin space (U+2009), so "ab cd" shows as ab, a thin space, cd.
        String nickname = TextUtils.isEmpty(name) ? model.getId() : name.replaceAll(" ", "\u2009");
        mTxtName.setText(nickname);

        // The call button is shown on every bind, whatever the model holds.
        video_call.setVisibility(View.VISIBLE);

        mNewIcon.setVisibility(model.isNew() ? View.VISIBLE : View.GONE);
        bindClickListener();
    }

    /** 음성톡하틑 클릭  */
    @OnClick(R.id.friends_item_video_call)
    public void onVoipButtonClick(View view){
        // When no listener was given, the tap is ignored.
        if(touchListener!=null) touchListener.onVoipClicked(this, view);
    }

    /**
     * Implemented by whoever creates the holder. Both callbacks pass the holder itself, so the
     * receiver gets the holder and not the bound model.
     */
    public interface FriendTouchListener {
        void onFriendClicked(AbsViewHolder holder);
        void onVoipClicked(FriendListFriendViewHolder holder, View view);
    }
}
