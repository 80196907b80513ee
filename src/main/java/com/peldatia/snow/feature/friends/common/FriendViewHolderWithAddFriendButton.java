/*
 * Friend row with an add-friend checkbox. It reuses FriendViewHolder for the shared fields and
 * reports checkbox taps separately from row taps. Both kinds of tap go to one listener, whose
 * interface extends the row listener.
 */
package com.peldatia.snow.feature.friends.common;

import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;
import com.peldatia.snow.R;

public class FriendViewHolderWithAddFriendButton extends FriendViewHolder<FriendViewHolderWithAddFriendButtonModel> {
  @BindView(R.id.snow_add_friend_check_box)
  SnowAddFriendCheckBox mSnowAddFriendCheckBox;

  /**
   * The same object the superclass stores, kept with the narrower type so onAddButtonClicked can
   * be called without a cast.
   */
  private OnInteractionListener listener;

  public FriendViewHolderWithAddFriendButton(ViewGroup parent, OnInteractionListener listener) {
    super(parent, R.layout.view_holder_friend_with_add_button, listener);

    this.listener = listener;
  }

  /**
   * Called through the generated binding's debounced click listener; nothing in this class
   * registers it.
   */
  @OnClick(R.id.snow_add_friend_check_box)
  public void OnAddButtonClick() {
    if(listener != null){
      listener.onAddButtonClicked(this);
    }
  }

  @Override
  public void bind(FriendViewHolderWithAddFriendButtonModel viewModel) {
    // The shared name, id, badge and image are filled first; the checkbox state follows.
    super.bind(viewModel);

    mSnowAddFriendCheckBox.setChecked(viewModel.isAddFriendChecked());

    // Animating models show the checkbox and all other models hide it; the checked state is set
    // before either call.
    if(viewModel.isAddFriendAnimating()){
      mSnowAddFriendCheckBox.show();
    }else{
      mSnowAddFriendCheckBox.hide();
    }
  }

  public interface OnInteractionListener extends FriendViewHolder.OnInteractionListener {
    void onAddButtonClicked(FriendViewHolderWithAddFriendButton viewHolder);
  }
}
