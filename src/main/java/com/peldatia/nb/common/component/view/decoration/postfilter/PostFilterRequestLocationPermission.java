/*
 * Presents a single action button that asks for location access; pressing it posts a permission
 * request event on the shared bus, and whatever subscribes to that event shows the actual prompt.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.object.event.PermissionRequestEvent;

public class PostFilterRequestLocationPermission extends AbstractPostFilterEffect {

    PostFilterRequestLocationPermission(Context context, PostFilterType postFilterType) {
        super(context, postFilterType);
    }


    @Override
    protected View createView() {
        inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.post_filter_effect_image_with_1_action_button, null);

        // The layout's text line is hidden, so only the image and its button remain visible.
        view.findViewById(R.id.image_with_1_action_button_text).setVisibility(View.GONE);

        view.findViewById(R.id.image_with_1_action_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request lists coarse location only, with null and 5 passed as they stand.
                BusProvider.getBus().post(new PermissionRequestEvent(CollectionUtils.newArrayListOf(Manifest.permission.ACCESS_COARSE_LOCATION), null, 5));

            }
        });

        return view;
    }


    /**
     * Nothing to bind, since the button is wired once in createView.
     */
    @Override
    protected void bindView(View v) {
    }
}
