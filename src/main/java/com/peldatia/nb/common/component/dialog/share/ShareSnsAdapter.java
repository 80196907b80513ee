/*
 * Builds the fixed list of share targets shown as a grid and relays taps. Each ShareSnsViewHolder
 * reports clicks back to this adapter, which forwards them, together with itself, to the single
 * OnInteractionListener set by the dialog. The list is decided once in the constructor and does
 * not change afterwards.
 */
package com.peldatia.nb.common.component.dialog.share;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.snow.R;

import java.util.ArrayList;
import java.util.List;

public class ShareSnsAdapter extends RecyclerView.Adapter implements ShareSnsViewHolder.OnInteractionListener {
    private List<ShareSnsViewModel> viewModels;

    public interface OnInteractionListener {
        void onItemInteraction(ShareSnsAdapter adapter, ShareSnsViewHolder holder);
    }

    private OnInteractionListener interaction;

    public ShareSnsAdapter(boolean videoEnabled) {
        viewModels = new ArrayList<>();

        // MEIPAI is listed first, and only when its sharing is enabled and the content is video.
        if (SnsShare.isMeipaiShareEnabled() && videoEnabled) {
            viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.MEIPAI, R.drawable.share_sns_view_model_92, R.drawable.share_sns_view_model_93, true));
        }
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.WECHAT, R.drawable.share_sns_view_model_158, R.drawable.share_sns_view_model_159));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.MOMENTS, R.drawable.share_sns_view_model_94, R.drawable.share_sns_view_model_95));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.WEIBO, R.drawable.share_sns_view_model_156, R.drawable.share_sns_view_model_157));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.QQ, R.drawable.share_sns_view_model_a6, R.drawable.share_sns_view_model_a7));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.QQZONE, R.drawable.share_sns_view_model_a8, R.drawable.share_sns_view_model_a9));
        // The system chooser is appended only when there are fewer than six entries. Without
        // MEIPAI there are five, so it is added; with MEIPAI there are six, so it is left out.
        if (viewModels.size() < 6) {
            viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.SEND_INTENT_CHOOSER, R.drawable.share_sns_view_model, R.drawable.share_sns_view_model, true));
        }
    }

    @Override
    public ShareSnsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareSnsViewHolder(parent, this);
    }

    public ShareSnsViewModel getViewModel(int position) {
        return viewModels.get(position);
    }

    public void setInteractionListener(OnInteractionListener interaction) {
        this.interaction = interaction;
    }

    @Override
    public void onShareClicked(ShareSnsViewHolder holder) {
        if (interaction != null) {
            interaction.onItemInteraction(this, holder);
        }
    }

    /**
     * All rows use one view type, so the position alone selects the view model.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShareSnsViewHolder) holder).bind(viewModels.get(position));
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }
}
