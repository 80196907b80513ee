package com.peldatia.snow.feature.livecast.publisher;

import android.view.View;

/**
 * Stateless click listener shared by every view it is set on. It does nothing with the click.
 */
final class LiveCastPublisherFragment$$Lambda$35 implements View.OnClickListener {

    private static final LiveCastPublisherFragment$$Lambda$35 instance = new LiveCastPublisherFragment$$Lambda$35();

    private LiveCastPublisherFragment$$Lambda$35() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(final View view) {
        // The cancel button only closes the dialog.
    }
}
