package com.peldatia.nb.common.component.dialog.share;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.nb.common.component.share.SnsShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the share targets in a fixed order and forwards taps from its view holders to a single
 * listener.
 */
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
            viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.MEIPAI, 2130837650, 2130837651, true));
        }
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.WECHAT, 2130837848, 2130837849));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.MOMENTS, 2130837652, 2130837653));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.WEIBO, 2130837846, 2130837847));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.QQ, 2130837670, 2130837671));
        viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.QQZONE, 2130837672, 2130837673));
        // The chooser entry is added only while fewer than six targets are listed. With MEIPAI
        // there are already six, so it is left out; without MEIPAI it becomes the sixth.
        if (viewModels.size() < 6) {
            viewModels.add(new ShareSnsViewModel(SnsShare.SnsAppType.SEND_INTENT_CHOOSER, 2130837641, 2130837641, true));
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

    /**
     * Taps that arrive before a listener is set are dropped.
     */
    @Override
    public void onShareClicked(ShareSnsViewHolder holder) {
        if (interaction != null) {
            interaction.onItemInteraction(this, holder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShareSnsViewHolder) holder).bind(viewModels.get(position));
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }
}
