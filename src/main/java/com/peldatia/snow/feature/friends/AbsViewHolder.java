package com.peldatia.snow.feature.friends;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * ViewHolder들이 구현하는 추상 클래스
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Adapter에서 Binding Component를 설정하는 시점에 Data를 바인딩시키기위한 Method
     *
     * @param item
     */
    public abstract void bind(T item);

    /**
     * The default ignores payloads, so a subclass that does not override it shows no change on a
     * partial update.
     */
    public void bindPayloads(T item, List<Object> payloads) {
        // should be implemented by sub-classes which supports partial-update using payloads
    }
}
