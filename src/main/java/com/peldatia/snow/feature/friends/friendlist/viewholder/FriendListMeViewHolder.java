/*
 * Shows the user's own row: profile picture, display name, a parenthesised label from a string
 * resource, and the raw id. A row tap is reported to a listener given at construction.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewMeModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendListMeViewHolder extends AbsViewHolder<FriendListViewMeModel> {

    @BindView(R.id.profile)
    ImageView mImgProfile;

    @BindView(R.id.txtname)
    TextView mTxtName;

    @BindView(R.id.txtMe)
    TextView mTxtMe;

    @BindView(R.id.me_name)
    TextView mTxtId;

    MeTouchListener touchListener;

    public FriendListMeViewHolder(ViewGroup parent, MeTouchListener touchListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friends_me_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.touchListener = touchListener;
    }

    @Override
    public void bind(FriendListViewMeModel model) {
        ImageLoader.getInstance().displayImage(model.getProfileImageUrl(), mImgProfile, ImageLoaderOptionHelper.getSmallOptions(model.getId()));

        String nickname = model.getName();
        // A null or empty name falls back to the id. Otherwise plain spaces become thin spaces, as
        // in the friend row.
        String name = TextUtils.isEmpty(nickname) ? model.getId() : nickname.replaceAll(" ", "\u2009");
        mTxtName.setText(name);
        // The resource text is wrapped in parentheses here. A resource text of me would show as
        // (me).
        String meString = "(" + itemView.getContext().getString(R.string.txt_me) + ")";
        mTxtMe.setText(meString);
        mTxtId.setText(model.getId());
        // The listener is set on every bind and replaces the previous one. It is not checked for
        // null, so one must be given whenever the row can be tapped.
        itemView.setOnClickListener(v -> touchListener.onMeClicked(FriendListMeViewHolder.this));
    }

    public interface MeTouchListener {
        void onMeClicked(AbsViewHolder viewHolder);
    }
}
