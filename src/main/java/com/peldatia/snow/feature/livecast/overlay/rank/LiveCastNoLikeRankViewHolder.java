/*
 * Row holder for the no-like item in the ranking list; bind leaves the view as inflated and uses
 * neither the item nor the position.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldatia.snow.feature.livecast.model.LiveCastNoLike;

public class LiveCastNoLikeRankViewHolder extends AbsLiveCastLikeRankViewHolder<LiveCastNoLike> {

    public LiveCastNoLikeRankViewHolder(ViewGroup viewGroup, int viewType) {
        super(viewGroup, viewType);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LiveCastNoLike item, int position) {
    }
}
