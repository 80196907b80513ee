/*
 * Shows one find-friend option with its title and left icon. A tap either runs the option directly
 * on the hosting Activity or, for options that need a permission, posts a contacts permission
 * request on the event bus. The divider under the row is hidden for models marked selected, which
 * EtcDataAdapter sets on the last row of each group.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import android.app.Activity;
import com.peldatia.snow.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.EtcDataViewModel;
import com.peldatia.snow.object.event.PermissionRequestEvent;

import java.util.ArrayList;
import java.util.List;

public class FindFriendViewHolder extends AbsViewHolder<EtcDataViewModel> {
    @BindView(R.id.text)
    TextView mTextView;
    @BindView(R.id.view_divider_3f0)
    View mViewDivider;

    RequestFrom requestFrom;

    public FindFriendViewHolder(ViewGroup parent, RequestFrom requestFrom) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_find_friend_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
        this.requestFrom = requestFrom;
    }

    @Override
    public void bind(EtcDataViewModel viewModel) {
        final EtcDataViewModel.FindType type = viewModel.getFindType();
        mTextView.setText(type.getTitleResId());
        // Only the left drawable is set; zero for the other sides means no icon there.
        mTextView.setCompoundDrawablesWithIntrinsicBounds(type.getLeftIconResId(), 0, 0, 0);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!type.isNeedPermission()){
                    if(itemView.getContext() instanceof Activity){
                        type.onClick((Activity)itemView.getContext(), requestFrom);
                    }
                }else{
                    //only contact permission(READ_CONTACTS)
                    List<String> permissions = new ArrayList<String>();
                    permissions.add("android.permission.READ_CONTACTS");
                    // The event carries both the permission list and the tapped FindType, so
                    // whichever subscriber receives it knows which option asked.
                    BusProvider.getInstance().post(new PermissionRequestEvent(permissions, type, 1));
                }
            }
        });

        // Both branches set visibility explicitly, because a recycled holder may still show the
        // previous row's state.
        if(viewModel.isSelected()){
            mViewDivider.setVisibility(View.GONE);
        }else{
            mViewDivider.setVisibility(View.VISIBLE);
        }
    }
}
