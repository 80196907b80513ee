/*
 * Inflates the friend list header row and binds a HeaderItemViewModel into it. The name text gets
 * the model's count, the item count text is hidden, and the my-id line is shown only for a
 * MyIdAreaViewModel that asks for it.
 */
package com.peldatia.snow.feature.friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.friends.newfriends.HeaderItemViewModel;
import com.peldatia.snow.feature.friends.newfriends.MyIdAreaViewModel;

/**
 * 친구 리스트의 헤더에서 쓰일 ViewHolder
 */
public class FriendHeaderViewHolder extends AbsViewHolder<HeaderItemViewModel> {
    @BindView(R.id.txt_my_id) TextView mTxtMyId;

    @BindView(R.id.txt_name)
    TextView mTxtName;

    @BindView(R.id.txt_item_count)
    TextView mTxtItemCount;

    public FriendHeaderViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself;
        // ButterKnife then fills the three bound fields from itemView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_list_header_item, parent, false));

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(HeaderItemViewModel item) {
        bindHeader(item, false);
    }

    public void bindHeader(HeaderItemViewModel item, boolean isAnimate) {
        bindMyId(item);

        mTxtName.setText(item.getCount());
        mTxtItemCount.setVisibility(View.GONE);
    }

    public void bindMyId(HeaderItemViewModel item) {
        // For any other model type the my-id view keeps whatever visibility it already had, which
        // carries over when the holder is recycled.
        if(item instanceof MyIdAreaViewModel) {
            if(((MyIdAreaViewModel)item).isMyIdShown()) {
                // The user id from MyInfoSharedPref is inserted into the
                // sharecode_share_placeholder format string.
                String text =  String.format(itemView.getResources().getString(R.string.sharecode_share_placeholder), MyInfoSharedPref.getPrefs().getUserId());
                mTxtMyId.setText(text);
                mTxtMyId.setVisibility(View.VISIBLE);
            } else {
                mTxtMyId.setVisibility(View.GONE);
            }
        }
    }
}
