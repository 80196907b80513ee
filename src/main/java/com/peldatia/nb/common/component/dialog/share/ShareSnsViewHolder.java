/*
 * Shows one sharing target in a RecyclerView row. bind() picks the selected or unselected icon
 * from a ShareSnsViewModel. A tap on the button is passed to the listener together with the holder
 * itself, so the listener can find out which row was tapped.
 */
package com.peldatia.nb.common.component.dialog.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.friends.AbsViewHolder;

public class ShareSnsViewHolder extends AbsViewHolder<ShareSnsViewModel> {

    @BindView(R.id.btn_share)
    ImageView mImgShare;

    private OnInteractionListener listener;

    public ShareSnsViewHolder(ViewGroup parent, OnInteractionListener listener) {
        // Inflated without attaching to parent, because the RecyclerView attaches the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.be_sharedialog_sns_share_list_item, parent, false));
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    @Override
    public void bind(ShareSnsViewModel item) {
        mImgShare.setImageResource(item.isSelected() ? item.getSelectedIconRes() : item.getUnselectedIconRes());
    }

    @OnClick(R.id.btn_share)
    public void onClick() {
        // A null listener is allowed, and taps are then ignored.
        if (listener != null) {
            listener.onShareClicked(this);
        }
    }

    public interface OnInteractionListener {
        public void onShareClicked(ShareSnsViewHolder h);
    }
}
