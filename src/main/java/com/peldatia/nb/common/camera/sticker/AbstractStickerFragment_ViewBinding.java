/*
 * Binds the fragment's sticker list view from the root view and clears that field on unbind.
 */
package com.peldatia.nb.common.camera.sticker;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.FadingEdgeRecyclerView;
import com.peldatia.snow.R;

public class AbstractStickerFragment_ViewBinding implements Unbinder {
    private AbstractStickerFragment fragment;

    public AbstractStickerFragment_ViewBinding(AbstractStickerFragment target, View source) {
        this.fragment = target;

        target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_stickers, "field 'mItemRecyclerView'", FadingEdgeRecyclerView.class);
    }

    @Override
    public void unbind() {
        AbstractStickerFragment target = this.fragment;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        target.mItemRecyclerView = null;
    }
}
