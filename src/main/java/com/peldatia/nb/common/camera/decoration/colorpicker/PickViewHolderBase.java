/*
 * Common contract for the color and mosaic cells, letting ColorPickAdapter push selected state,
 * item and listener into either kind through one type.
 */
package com.peldatia.nb.common.camera.decoration.colorpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class PickViewHolderBase extends RecyclerView.ViewHolder {
    public abstract void setSelectedState(int state);
    public abstract void bind(ColorPickItem item);
    public abstract void setOnPickTypeClickListener(OnPickTypeClickListener listener);
    public PickViewHolderBase(View itemView) {
        super(itemView);
    }
}
