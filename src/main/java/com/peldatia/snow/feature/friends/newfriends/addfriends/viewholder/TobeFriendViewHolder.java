/*
 * Binds one TobeFriendModel into a row showing the name, description, profile image, "new" badge,
 * add-friend checkbox and separator line, and forwards row events to listeners passed in at
 * construction. bind stores the model, and the row click listener later reads it to open the
 * friend popup, so a tap before the first bind does nothing. Checkbox taps reach clickCheckButton
 * through the generated binding and go to the check listener. Open events from the swipe layout go
 * to the swipe listener. Any listener may be null, and each call to one is guarded.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.listener.FriendPopupListener;
import com.peldatia.nb.common.component.view.FullSwipeShowButtonLayout;
import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend.TobeFriendModel;
import com.peldatia.snow.feature.messenger.channel.FullSwipeShowItemManager;
import com.peldatia.snow.object.FromWhere;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TobeFriendViewHolder extends AbsViewHolder<TobeFriendModel> implements FullSwipeShowButtonLayout.OnCloseListener, FullSwipeShowButtonLayout.OnOpenListener, FullSwipeShowButtonLayout.OnSlideListener, FullSwipeShowItemManager.FullSwipeShowViewHolder {
    /**
     * Last model passed to bind. It is null until then, which the row click listener checks before
     * opening the popup.
     */
    TobeFriendModel model;
    private OnTobeFriendInteractionListener tobeListener;
    private OnFullSwipeInteractionListener fullSwipeListener;

    FriendPopupListener popupListener;

    @BindView(R.id.txt_name)
    TextView txtName;

    @BindView(R.id.txt_description)
    TextView txtDescription;

    @BindView(R.id.img_profile)
    ImageView imgProfile;

    @BindView(R.id.snow_add_friend_checked)
    SnowAddFriendCheckBox mSnowAddFriendCheckBox;

    @BindView(R.id.item_area)
    ViewGroup mAreaName;

    @BindView(R.id.swipe_button_layout)
    FullSwipeShowButtonLayout mSwipeShowButtonLayout;

    @BindView(R.id.item_line)
    View mItemLine;

    @BindView(R.id.img_new)
    ImageView mIconNew;

    public TobeFriendViewHolder(ViewGroup parent, OnTobeFriendInteractionListener tobeListener, OnFullSwipeInteractionListener fullSwipeListener, FriendPopupListener popupListener, FromWhere from) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_to_be_friend, parent, false));
        // Must run before the swipe listeners are set below, because mSwipeShowButtonLayout is
        // only assigned by this binding.
        ButterKnife.bind(this, itemView);

        this.tobeListener = tobeListener;
        this.fullSwipeListener = fullSwipeListener;
        this.popupListener = popupListener;
        mSwipeShowButtonLayout.setOnOpenListener(this);
        mSwipeShowButtonLayout.setOnCloseListener(this);
        mSwipeShowButtonLayout.setOnSlideListener(this);

        // The popup listener is read from the field at click time, while from is captured once
        // from the constructor argument.
        itemView.findViewById(R.id.item_swipe_able).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendPopupListener listener = TobeFriendViewHolder.this.popupListener;
                if (listener != null && model != null) {
                    listener.showFriendPopup(model.getId(), model.getName(), model.getProfileImageUrl(), from);
                }
            }
        });

    }

    private void bindDescription(TobeFriendModel model) {
        String displayText = model.getDisplayText();

        // the description depends on whether the friend was just added
        if (model.isAddFriendChecked()) {
            txtDescription.setVisibility(View.VISIBLE);
            // R.string.added_friend is used as a format string, so it is expected to take the name
            // as its argument.
            txtDescription.setText(String.format(itemView.getContext().getResources().getString(R.string.added_friend), model.getName()));
        } else if (StringUtils.isEmpty(displayText) || StringUtils.isEqual(model.getId(), "@snowman")) {
            txtDescription.setVisibility(View.GONE);
        } else {
            txtDescription.setVisibility(View.VISIBLE);
            txtDescription.setText(displayText);
        }
    }

    @Override
    public FullSwipeShowButtonLayout getButtonLayout() {
        return mSwipeShowButtonLayout;
    }

    @Override
    public void onOpening(FullSwipeShowButtonLayout layout) {
        if (fullSwipeListener != null) {
            fullSwipeListener.onSwipeClosed(this);
        }
    }

    @Override
    public void onOpened(FullSwipeShowButtonLayout layout) {
        if (fullSwipeListener != null) {
            fullSwipeListener.onSwipeOpened(this);
        }
    }

    @Override
    public void onClosing(FullSwipeShowButtonLayout layout) {

    }

    @Override
    public void onClosed(FullSwipeShowButtonLayout layout) {

    }

    @Override
    public void onSlide(FullSwipeShowButtonLayout layout, float slideOffset, float speed) {

    }

    @OnClick(R.id.snow_add_friend_checked)
    public void clickCheckButton() {
        if (tobeListener != null) {
            tobeListener.onCheckClicked(this);
        }
    }

    @Override
    public void bind(TobeFriendModel model) {
        // Kept for the row click listener, which reads the id, name and image URL at click time.
        this.model = model;

        txtName.setText(model.getName());
        bindDescription(model);

        // The small image options are built from the user's id.
        ImageLoader.getInstance().displayImage(model.getProfileImageUrl(), imgProfile, ImageLoaderOptionHelper.getSmallOptions(model.getId()));

        if (model.isNew()) {
            mIconNew.setVisibility(View.VISIBLE);
        }else{
            mIconNew.setVisibility(View.GONE);
        }

        // The checked state is set first. The animating flag then only chooses whether the
        // checkbox is shown or hidden.
        mSnowAddFriendCheckBox.setChecked(model.isAddFriendChecked());
        if(model.isAddFriendAnimating()) {
            mSnowAddFriendCheckBox.show();
        }else{
            mSnowAddFriendCheckBox.hide();
        }

        // A checked model hides the separator line, and every other model shows it.
        if (model.isChecked()){
            mItemLine.setVisibility(View.GONE);
        }else{
            mItemLine.setVisibility(View.VISIBLE);
        }
        // Runs on every bind, so the swipe layout's state is set afresh for each model instead of
        // being carried over from a previous one.
        mSwipeShowButtonLayout.setClose(false);
    }

    /**
     * Receives the holder itself, so the receiver can tell which row was tapped.
     */
    public interface OnTobeFriendInteractionListener {
        void onCheckClicked(AbsViewHolder holder);
    }

    public interface OnFullSwipeInteractionListener {
        public void onSwipeOpened(TobeFriendViewHolder tobeFriendViewHolder);

        public void onSwipeClosed(TobeFriendViewHolder tobeFriendViewHolder);
    }
}
