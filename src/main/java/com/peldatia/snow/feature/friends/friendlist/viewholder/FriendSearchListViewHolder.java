/*
 * Shows one friend as a row in the search results, with a picture, name, new-badge and divider,
 * and passes taps to a listener given by whoever creates the row. The listener is kept from the
 * constructor. Each bind refills every view from the model and reinstalls the click handler.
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

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendSearchListViewHolder extends AbsViewHolder<FriendListViewModel> {

    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.img_new)
    ImageView mNewIcon;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.item_line)
    View mItemLine;
    FriendTouchListener touchListener;




    /**
     * Callback for a tap on a row. It receives the holder itself rather than the model.
     */
    public interface FriendTouchListener {
        void onTouched(AbsViewHolder viewHolder);
    }


    public FriendSearchListViewHolder(ViewGroup parent, FriendTouchListener touchListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friendlist_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.touchListener = touchListener;
    }

    private void bindClickListener() {
        itemView.setOnClickListener(view -> {
            // The stored listener is called on each tap, so it must be non-null by then.
            touchListener.onTouched(this);
        });
    }

    @Override
    public void bind(FriendListViewModel model) {
        String friendId = model.getId();
        String name = model.getName();

        mItemLine.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(model.getProfileImageUrl(), imgProfile, ImageLoaderOptionHelper.getSmallOptions(friendId));
        // show id instead of name.
        if (TextUtils.isEmpty(name)) {
            name = model.getId();
        } else {
            // Every ordinary space in the shown name becomes a thin space (U+2009). An empty or
            // null name falls back to the id without this replacement.
            name = name.replaceAll(" ", "\u2009");
        }

        mTxtName.setText(name);

        mNewIcon.setVisibility(model.isNew() ? View.VISIBLE : View.GONE);

        bindClickListener();
    }
}
