/*
 * A RecyclerView view holder base for the live-cast user list; each subclass fills its item view
 * from a data item of type T in bind.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 라이브 방송 유저리스트용 ViewHolder.
 */
public abstract class AbsLiveCastUserListViewHolder<T> extends RecyclerView.ViewHolder {
    public AbsLiveCastUserListViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 데이터 바인딩
     */
    public abstract void bind(T data);
}
