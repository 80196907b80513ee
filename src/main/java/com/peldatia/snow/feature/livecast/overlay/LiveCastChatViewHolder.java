/*
 * Base holder for overlay rows; bind does nothing here, and subclasses override it to fill their
 * views.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LiveCastChatViewHolder<T extends LiveCastChatModel> extends RecyclerView.ViewHolder {
    public LiveCastChatViewHolder(View view) {
        super(view);
    }

    protected void bind(T chat) {

    }
}
