/*
 * Divider row holder that adds no views or behaviour to the base holder.
 */
package com.peldatia.snow.feature.live.last.holder;

import android.view.View;

public class LastLiveDivider extends BaseLastLiveViewHolder {
    
    public LastLiveDivider(View itemView) {
        super(itemView);
    }

}
