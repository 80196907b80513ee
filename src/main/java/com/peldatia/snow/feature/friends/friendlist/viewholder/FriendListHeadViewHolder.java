/*
 * Binds a section header row. The title text comes from the model's count, the item-count label is
 * always hidden, and the divider shows only while the section is collapsed.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListViewHeaderModel;

public class FriendListHeadViewHolder extends AbsViewHolder<FriendListViewHeaderModel> {
    @BindView(R.id.friends_list_count)
    TextView mTxtHeaderTitle;

    @BindView(R.id.txtItemCount)
    TextView mTxtItemCount;

    @BindView(R.id.friend_header_row_divider)
    View divider;

    public FriendListHeadViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friends_list_header, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(FriendListViewHeaderModel model) {
        mTxtHeaderTitle.setText(model.getCount());
        mTxtItemCount.setVisibility(View.GONE);
        // Expanded sections hide the divider and collapsed ones show it. The check runs on every
        // bind, so a reused header always takes the current state.
        divider.setVisibility(model.isExpanded()?View.GONE:View.VISIBLE);
    }
}
