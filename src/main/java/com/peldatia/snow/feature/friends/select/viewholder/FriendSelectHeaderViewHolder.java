/*
 * Shows a single header text whose content comes from HeaderItemViewModel.getCount(), with no
 * formatting applied here.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;

public class FriendSelectHeaderViewHolder extends AbsViewHolder<HeaderItemViewModel> {
  @BindView(R.id.txt_header)
  TextView mTxtHeader;

  public FriendSelectHeaderViewHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_select_friend_header_item, parent, false));

    // The binding must happen in the constructor, because bind writes to mTxtHeader without any
    // null check.
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(HeaderItemViewModel data) {
    mTxtHeader.setText(data.getCount());
  }
}
