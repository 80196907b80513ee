/*
 * Shows one participant row: a manager badge, a thumbnail, the user name and an option button. The
 * adapter sets the listener and the privilege when it creates the holder. bind shows or hides the
 * option button by comparing that privilege with the row profile's own privilege, and it stores
 * the profile so a click reports the profile that was bound last.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import me.snow.chat.repository.model.SnowLiveProfile;
import me.snow.chat.struct.chat.UserPrivilege;

public class LiveCastUserListViewHolder extends AbsLiveCastUserListViewHolder<SnowLiveProfile> {

    @BindView(R.id.img_manager)
    ImageView mImgManager;

    @BindView(R.id.img_thumbnail)
    ImageView mImgThumbnail;

    @BindView(R.id.txt_user_name)
    TextView mTxtUserName;

    @BindView(R.id.btn_option)
    ImageView mBtnOption;

    @BindView(R.id.img_divider)
    ImageView mImgDivider;


    /**
     * May be null, in which case option clicks do nothing.
     */
    private LiveCastUserListAdapter.OnClickUserSettingListener settingListener;

    /**
     * Replaced on each bind as the holder is recycled, so clicks always refer to the current row.
     */
    private SnowLiveProfile profile;

    /**
     * Supplied by the adapter and separate from the row profile's privilege. bind dereferences it,
     * so it must be set before the first bind.
     */
    private UserPrivilege privilege;

    public LiveCastUserListViewHolder(ViewGroup view) {
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.view_holder_livecast_user_list, view, false));
        ButterKnife.bind(this, itemView);
    }

    public void setSettingListener(LiveCastUserListAdapter.OnClickUserSettingListener settingListener) {
        this.settingListener = settingListener;
    }

    @Override
    public void bind(SnowLiveProfile profile) {
        this.profile = profile;
        // INVISIBLE, unlike GONE, keeps the badge's space, so names line up whether or not the
        // badge shows.
        mImgManager.setVisibility(profile.getPrivilege().isManager() ? View.VISIBLE : View.INVISIBLE);
        ImageLoader.getInstance().displayImage(profile.getThumbnailUrl(), mImgThumbnail, ImageLoaderOptionHelper.getVerySmallOptions(profile.getUserId()));
        mTxtUserName.setText(profile.getUserName());
        // A creator sees the option on every row, a manager or operator sees it only on normal
        // users' rows, and anyone else never sees it. For example, an operator viewing a manager's
        // row gets GONE.
        if (privilege.isCreator()) {
            mBtnOption.setVisibility(View.VISIBLE);
        } else if ((privilege.isManager() || privilege.isOperator()) && profile.getPrivilege().isNormal()) {
            mBtnOption.setVisibility(View.VISIBLE);
        } else {
            mBtnOption.setVisibility(View.GONE);
        }
    }

    public void setPrivilege(UserPrivilege privilege) {
        this.privilege = privilege;
    }

    @OnClick(R.id.btn_option)
    public void onClickOption() {
        // With no listener set, the click is ignored.
        if (settingListener != null) {
            settingListener.onUserOption(profile);
        }
    }
}
