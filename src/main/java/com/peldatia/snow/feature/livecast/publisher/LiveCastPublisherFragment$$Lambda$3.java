/*
 * Dialog show listener that hands work for one EditText to that view's message queue once the
 * dialog appears.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.content.DialogInterface;
import android.widget.EditText;

final class LiveCastPublisherFragment$$Lambda$3 implements DialogInterface.OnShowListener {

    private final EditText editText;

    private LiveCastPublisherFragment$$Lambda$3(final EditText editText) {
        this.editText = editText;
    }

    public static DialogInterface.OnShowListener create(final EditText editText) {
        return new LiveCastPublisherFragment$$Lambda$3(editText);
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // View.post queues the runnable, so it runs after onShow returns rather than within the
        // show callback.
        this.editText.post(LiveCastPublisherFragment$$Lambda$47.lambdaFactory$(this.editText));
    }
}
