/*
 * Dialog button listener that runs an optional follow-up action and then clears the fragment's
 * errorDialog reference.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.content.DialogInterface;

final /* synthetic */ class LiveCastPublisherFragment$$Lambda$5 implements DialogInterface.OnClickListener {
    private final Runnable arg$1;
    private final LiveCastPublisherFragment arg$2;

    private LiveCastPublisherFragment$$Lambda$5(LiveCastPublisherFragment liveCastPublisherFragment, Runnable runnable) {
        this.arg$2 = liveCastPublisherFragment;
        this.arg$1 = runnable;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment, Runnable runnable) {
        return new LiveCastPublisherFragment$$Lambda$5(liveCastPublisherFragment, runnable);
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // A null runnable is allowed; the click then only clears the dialog reference.
        if (this.arg$1 != null) {
            this.arg$1.run();
        }
        // Cleared after the runnable, so the follow-up still sees the old errorDialog value while
        // it runs.
        this.arg$2.errorDialog = null;
    }
}
