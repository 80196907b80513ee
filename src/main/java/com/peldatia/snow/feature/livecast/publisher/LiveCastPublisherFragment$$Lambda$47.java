package com.peldatia.snow.feature.livecast.publisher;

import android.widget.EditText;

/**
 * Runnable holding one EditText; running it hands that EditText to the static edit-text
 * preparation handler.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$47 implements Runnable {
    private final EditText arg$1;

    private LiveCastPublisherFragment$$Lambda$47(EditText editText) {
        this.arg$1 = editText;
    }

    public static Runnable lambdaFactory$(EditText editText) {
        return new LiveCastPublisherFragment$$Lambda$47(editText);
    }

    public void run() {
        LiveCastPublisherFragment.lambda$prepareEditText$46(this.arg$1);
    }
}
