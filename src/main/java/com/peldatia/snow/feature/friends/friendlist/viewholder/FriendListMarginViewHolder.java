/*
 * Renders a spacer row whose height and background color both come from the model.
 */
package com.peldatia.snow.feature.friends.friendlist.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.friendlist.viewmodel.FriendListMarginViewModel;

public class FriendListMarginViewHolder extends AbsViewHolder<FriendListMarginViewModel> {

    @BindView(R.id.marginView)
    View marginView;

    public FriendListMarginViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_friends_list_margin, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(FriendListMarginViewModel viewModel) {
        ViewGroup.LayoutParams params = marginView.getLayoutParams();
        // The value from getMarginBottom becomes the spacer's height in pixels, the unit that
        // LayoutParams.height uses.
        params.height = viewModel.getMarginBottom();

        // The edited params are set back on the view, so the new height triggers a fresh layout.
        marginView.setLayoutParams(params);
        // The value from getMarginTop is used as a color int, not as a margin, and fills the
        // spacer.
        marginView.setBackgroundColor(viewModel.getMarginTop());
        marginView.invalidate();
    }
}
