/*
 * Shows the trailing more row of a friend list. bind shows a progress indicator while the More
 * model is loading and the footer text otherwise. A tap anywhere on the row reports this holder to
 * an OnTobeMoreInteractionListener.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import com.peldatia.snow.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.newfriends.addfriends.TobeFriendDataLoader;

public class TobeFriendMoreButtonViewHolder extends AbsViewHolder<TobeFriendDataLoader.More> {
    @BindView(R.id.text)
    TextView footerTextView;
    @BindView(R.id.progress_image_view_1a1)
    ProgressImageView progressImageView;
    OnTobeMoreInteractionListener listener;

    public TobeFriendMoreButtonViewHolder(ViewGroup parent, OnTobeMoreInteractionListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tobe_friend_more_button_view_holder, parent, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // Set once in the constructor rather than in bind, so the row's click handling does not
        // depend on which More model is bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time and may be null, in which case the tap is
                // ignored.
                if(TobeFriendMoreButtonViewHolder.this.listener !=null)
                    TobeFriendMoreButtonViewHolder.this.listener.onMoreClicked(TobeFriendMoreButtonViewHolder.this);
            }
        });
    }

    @Override
    public void bind(TobeFriendDataLoader.More viewModel) {
        if(viewModel.isLoading()){
            progressImageView.setVisibility(View.VISIBLE);
            footerTextView.setVisibility(View.GONE);
        }else{
            progressImageView.setVisibility(View.GONE);
            footerTextView.setVisibility(View.VISIBLE);
        }
    }


    public interface OnTobeMoreInteractionListener {
        /**
         * Receives the tapped holder rather than a model.
         */
        void onMoreClicked(AbsViewHolder holder);
    }
}
