/*
 * EditText that lets one listener see key events before the input method handles them. If the
 * listener returns true, the key is consumed; otherwise the default handling runs.
 */
package com.peldatia.snow.feature.livecast.common;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class KeyPreImeEditText extends AppCompatEditText {

    private OnKeyPreImeListener listener;

    public KeyPreImeEditText(Context context) {
        super(context);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is asked first. With no listener, or when it returns false, the normal
        // pre-IME handling runs.
        if (listener != null && listener.onKeyPreImeEvent(this, keyCode, event)) {
            return true;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        // Only one listener is kept: setting a new one replaces the old, and null turns the hook
        // off.
        this.listener = listener;
    }

    /**
     * Return true from onKeyPreImeEvent to consume the key.
     */
    public interface OnKeyPreImeListener {
        boolean onKeyPreImeEvent(KeyPreImeEditText view, int keyCode, KeyEvent event);
    }
}
