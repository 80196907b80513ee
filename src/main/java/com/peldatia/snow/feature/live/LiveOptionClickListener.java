/*
 * Callback for an option click, handing over the clicked view plus the story and live ids.
 */
package com.peldatia.snow.feature.live;

import android.view.View;

public interface LiveOptionClickListener {
    void onOptionClick(View view, String storyId, String liveId);
}
