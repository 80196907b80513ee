/*
 * Base holder for like ranking rows. It inflates the given layout for the parent without attaching
 * it, binds the annotated views onto the holder, and leaves bind to subclasses to fill one item at
 * its list position.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.peldatia.snow.feature.livecast.model.AbsLiveCastLike;

public abstract class AbsLiveCastLikeRankViewHolder<T extends AbsLiveCastLike> extends RecyclerView.ViewHolder {

    public AbsLiveCastLikeRankViewHolder(ViewGroup parent, int resId) {
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
        ButterKnife.bind(this, itemView);
    }

    abstract public void bind(T liveCastLike, int position);

}
