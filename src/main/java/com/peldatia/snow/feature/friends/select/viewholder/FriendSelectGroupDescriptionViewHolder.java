/*
 * Renders a row with description text taken from a string resource and an optional "new group"
 * text that acts as a button. Clicks on that text go to the View.OnClickListener given at
 * construction; with a null listener the click does nothing.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectGroupDescriptionViewModel;

public class FriendSelectGroupDescriptionViewHolder extends AbsViewHolder<FriendSelectGroupDescriptionViewModel> {
  @BindView(R.id.txt_desc) TextView descTextView;
  @BindView(R.id.txt_new_group) TextView newGroupTextView;

  private View.OnClickListener clickListener = null;

  public FriendSelectGroupDescriptionViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.snow_feature_friend_select_friend_group_description_item, parent, false));
    ButterKnife.bind(this, itemView);
    this.clickListener = clickListener;
  }

  @Override public void bind(FriendSelectGroupDescriptionViewModel data) {
    // getDescResId is passed to setText as a string resource id, not as literal text.
    descTextView.setText(data.getDescResId());
    // GONE, not INVISIBLE, so the row collapses when the model does not offer a new group.
    newGroupTextView.setVisibility(data.isUseNewGroup() ? View.VISIBLE : View.GONE);
  }

  /**
   * Reached through the binding's debouncing click listener, not a listener set in this class.
   */
  @OnClick(R.id.txt_new_group)
  public void onClickNewGroupTextView(View view){
    if(clickListener != null){
      clickListener.onClick(view);
    }
  }
}
