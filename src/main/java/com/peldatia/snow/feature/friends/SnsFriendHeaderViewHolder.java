/*
 * View holder for the SNS friend header: it inflates the header layout, binds the name TextView
 * with ButterKnife and shows the model's display name.
 */
package com.peldatia.snow.feature.friends;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.newfriends.AddByBaseSnsItemViewModel;

public class SnsFriendHeaderViewHolder extends AbsViewHolder<AddByBaseSnsItemViewModel> {
  @BindView(R.id.txt_name_15b)
  TextView txtName;

  public SnsFriendHeaderViewHolder(ViewGroup parent) {
    // attachToRoot false applies the parent's layout params without adding the view to it.
    // ButterKnife.bind must come after super, since itemView exists only once super has run.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sns_friend_header_view_holder, parent, false));
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(AddByBaseSnsItemViewModel viewModel) {
    // The generated unbind sets txtName to null, so this guard turns a bind after unbind into a
    // no-op instead of a crash.
    if(txtName != null)
      txtName.setText(viewModel.getDisplayName());
  }
}
