package com.peldatia.nb.common.component.itemdecoration;

import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.adapter.SimpleWrapperAdapter;

/**
 * For lists whose adapter is a SimpleWrapperAdapter. Pin types are asked of the object returned by
 * its getWrappedAdapter(), which must implement PinnedHeaderAdapter. View types and positions still come from the
 * wrapper.
 */
public class PinnedHeaderItemDecoration4WrapperAdapter extends PinnedHeaderItemDecoration {

    public PinnedHeaderItemDecoration4WrapperAdapter(float headerAlpha) {
        super(headerAlpha);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected PinnedHeaderAdapter getPinnedHeaderAdapter(RecyclerView.Adapter adapter) {
        return (PinnedHeaderAdapter) ((SimpleWrapperAdapter) adapter).getWrappedAdapter();
    }

}
