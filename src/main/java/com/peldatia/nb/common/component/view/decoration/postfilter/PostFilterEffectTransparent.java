/*
 * Supplies an empty overlay: createView inflates the transparent layout, and bindView does nothing
 * because the view depends on no filter data.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.peldatia.snow.R;

public class PostFilterEffectTransparent extends AbstractPostFilterEffect {

    PostFilterEffectTransparent(Context context, PostFilterType postFilterType) {
        super(context, postFilterType);
    }


    @Override
    protected View createView() {
        inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.post_filter_effect_transparent, null);
    }

    @Override
    protected void bindView(View v) {
    }
}
