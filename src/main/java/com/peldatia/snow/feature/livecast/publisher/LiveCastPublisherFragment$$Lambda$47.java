package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.util.KeyboardUtil;

import android.widget.EditText;

/**
 * Runnable holding one EditText; running it shows the keyboard for that EditText.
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
        KeyboardUtil.showKeyboard(this.arg$1.getContext(), this.arg$1);
    }
}
