/*
 * Reuses the post filter guide animation and changes only the caption text; this runs after
 * super.onViewCreated because the text view is bound there.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.os.Bundle;
import android.view.View;

public class FilterChangeSwipeGuideFragment extends PostFilterGuideFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTxtCaptionGuide.setText(R.string.nb_post_filter_swipe_to_change_filter);
    }

}
