/*
 * Feeds like ranking entries to a RecyclerView and keeps at least one item at all times: a
 * LiveCastNoLike placeholder stands in when there are no entries, both at construction and after
 * updateItems. Each item reports its own view type, which is a layout resource id.
 * onCreateViewHolder inflates the ranking row for adapter_livecast_like_rank and the no-like
 * holder for any other type.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.model.AbsLiveCastLike;
import com.peldatia.snow.feature.livecast.model.LiveCastNoLike;
import com.peldatia.snow.object.response.livecast.LiveCastLikeRankingResponse;

import java.util.ArrayList;

public class LiveCastLikeRankAdapter extends RecyclerView.Adapter {

    private ArrayList<AbsLiveCastLike> items = new ArrayList<>();


    public LiveCastLikeRankAdapter() {
        super();
        // 방어로직.
        items.add(new LiveCastNoLike());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AbsLiveCastLikeRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == R.layout.adapter_livecast_like_rank){
            return new LiveCastLikeRankViewHolder(parent, viewType);
        }
        else{
            return new LiveCastNoLikeRankViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AbsLiveCastLikeRankViewHolder) holder, position);
    }


    public void bindViewHolder(AbsLiveCastLikeRankViewHolder holder, int position) {
        AbsLiveCastLike item = items.get(position);

        holder.bind(item, position);

    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    /**
     * Replaces every item with the response's list and adds the placeholder back if that list is
     * empty, then redraws the whole list.
     */
    public void updateItems(LiveCastLikeRankingResponse items) {
        this.items.clear();
        this.items.addAll(items.getLiveCastLikeList());

        if(this.items.size() == 0){
            this.items.add(new LiveCastNoLike());
        }

        notifyDataSetChanged();
    }

}
