/*
 * Shows the username search field at the top of the find-friends menu. Tapping it runs the bound
 * FindType's onClick with the hosting Activity and the RequestFrom given at construction.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.RequestFrom;
import com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.EtcDataViewModel;

public class FindFriendSearchViewHolder extends AbsViewHolder<EtcDataViewModel> {
    @BindView(R.id.edit_text)
    EditText mEditText;
    RequestFrom requestFrom;
    public FindFriendSearchViewHolder(ViewGroup parent, RequestFrom requestFrom) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_find_friend_search_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
        this.requestFrom = requestFrom;
    }

    @Override
    public void bind(EtcDataViewModel viewModel) {
        final EtcDataViewModel.FindType type = viewModel.getFindType();
        // The click listener is replaced on every bind and captures that bind's FindType, so a
        // recycled holder acts on its latest model.
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types that need a permission do nothing here, and a tap is also ignored when the
                // context is not an Activity.
                if(!type.isNeedPermission()){
                    if(itemView.getContext() instanceof Activity){
                        type.onClick((Activity)itemView.getContext(), requestFrom);
                    }
                }
            }
        });

    }
}
