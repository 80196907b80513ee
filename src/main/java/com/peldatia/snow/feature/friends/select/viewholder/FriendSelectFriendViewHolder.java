/*
 * Renders one selectable friend row. bind stores the view model, works out whether the row is the
 * signed-in user, then refreshes the checkbox, name, description and profile image in that order.
 * A tap on the row's linear layout toggles the checkbox, and its change listener forwards each
 * change to the OnItemCheckListener given at construction. viewModel and isMe are state shared by
 * the private update helpers, so those helpers assume bind has already run.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.snow.R;
import com.peldatia.snow.business.UserBO;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectFriendViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FriendSelectFriendViewHolder extends AbsViewHolder<FriendSelectFriendViewModel> {
  private FriendSelectFriendViewModel viewModel;
  private OnItemCheckListener listener;
  /**
   * Recomputed on every bind, so a recycled holder never keeps the previous row's value.
   */
  private boolean isMe = false;

  public FriendSelectFriendViewHolder(ViewGroup parent, OnItemCheckListener listener) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_select_friend_list_item, parent, false));

    // Must come before the click listener below, because linearLayout and checkBox stay null until
    // the binding fills them.
    ButterKnife.bind(this, itemView);

    this.listener = listener;

    // The row tap only toggles the box and does not call the listener itself. The toggle fires the
    // change listener installed in updateCheckBox, so taps and direct checkbox clicks both reach
    // notifyChecked. Before the first bind no change listener exists, so a toggle only flips the
    // box.
    this.linearLayout.setOnClickListener(view -> {
      checkBox.toggle();
    });
  }

  @BindView(R.id.img_profile)
  ImageView imgProfile;

  @BindView(R.id.txt_name)
  TextView txtName;

  @BindView(R.id.txt_desc)
  TextView txtDesc;

  @BindView(R.id.checkbox)
  CheckBox checkBox;

  @BindView(R.id.friend_select_linear_layout)
  LinearLayout linearLayout;

  @BindView(R.id.txt_name_me)
  TextView txtNameMe;

  /**
   * Also hides txtDesc for the user's own row; updateDesc hides it again in that case, so these
   * two calls can run in either order.
   */
  private void updateName() {
    txtName.setText(viewModel.getName());

    if (isMe) {
      txtNameMe.setText("(" + itemView.getContext().getString(R.string.snow_feature_friends_select_friend_me) + ")");
      txtNameMe.setVisibility(View.VISIBLE);
      txtDesc.setVisibility(View.GONE);
    } else {
      txtNameMe.setVisibility(View.GONE);
    }

  }

  /**
   * Only checking logs an analytics event, split by own row versus friend. The listener is told
   * about both checking and unchecking.
   */
  private void notifyChecked(boolean isChecked) {
    if(isChecked){
      if(isMe) {
        FlurryHelper.logEvent("sendto.check.me");
      } else {
        FlurryHelper.logEvent("sendto.check.friend");
      }
    }

    listener.onItemChecked(this, isChecked);
  }

  private void updateDesc() {
    // The id is shown only for rows that are enabled and not the user's own. A disabled friend, or
    // the user, gets no description line.
    if (!viewModel.isEnabled() || isMe) {
      txtDesc.setVisibility(View.GONE);
    } else {
      txtDesc.setVisibility(View.VISIBLE);
      txtDesc.setText(viewModel.getId());
    }
  }

  private void loadProfileImage() {
    ImageLoader.getInstance().displayImage(viewModel.getProfileImageUrl(), imgProfile, ImageLoaderOptionHelper.getSmallOptions(viewModel.getId()));
  }

  /**
   * The listener is detached while the recycled box is set to the model's state, so restoring the
   * state does not call notifyChecked and report a change the user never made. It is reattached
   * afterwards.
   */
  private void updateCheckBox() {
    checkBox.setOnCheckedChangeListener(null);
    checkBox.setChecked(viewModel.isSelected());
    checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> notifyChecked(isChecked));
  }

  @Override
  public void bind(FriendSelectFriendViewModel data) {
    this.viewModel = data;

    // Must run before the update helpers, because updateName, updateDesc and notifyChecked all
    // read isMe.
    isMe = UserBO.isCurrentUserId(viewModel.getId());

    updateCheckBox();
    updateName();
    updateDesc();
    loadProfileImage();
  }

  public interface OnItemCheckListener {
    void onItemChecked(FriendSelectFriendViewHolder holder, boolean isChecked);
  }
}
