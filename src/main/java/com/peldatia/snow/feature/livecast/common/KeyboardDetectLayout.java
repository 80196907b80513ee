/*
 * RelativeLayout that hands itself to a KeyboardDetector and passes each keyboard visibility and
 * height change on to its own listeners. The layout follows the detector only while it is attached
 * to a window, so listeners hear nothing before attachment or after detachment.
 */
package com.peldatia.snow.feature.livecast.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.logger.NLog;

import java.util.ArrayList;

public class KeyboardDetectLayout extends RelativeLayout implements KeyboardDetector.OnKeyboardDetectListener {

    /**
     * Created during field setup with this layout as its view.
     */
    private KeyboardDetector keyboardDetector = new KeyboardDetector(this);
    /**
     * Duplicates are allowed: a listener added twice gets each event twice, and removeListener
     * takes out one occurrence.
     */
    private ArrayList<KeyboardDetector.OnKeyboardDetectListener> listeners = new ArrayList<>();

    public KeyboardDetectLayout(Context context) {
        this(context, null);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardDetectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(KeyboardDetector.OnKeyboardDetectListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void onKeyboardStateChanged(boolean keyboardVisible, int keyboardHeight) {
        // Logs every change under the OverlayLayout tag before dispatching it.
        NLog.debugFormat("OverlayLayout", "onKeyboardDetected(%s, %d)", String.valueOf(keyboardVisible), keyboardHeight);

        if (listeners != null) {
            // Listeners are called in the order they were added, directly over the list. A
            // listener that adds or removes listeners during dispatch makes ArrayList's iterator
            // throw ConcurrentModificationException.
            for (KeyboardDetector.OnKeyboardDetectListener listener : listeners) {
                listener.onKeyboardStateChanged(keyboardVisible, keyboardHeight);
            }
        }
    }

    public void removeListener(KeyboardDetector.OnKeyboardDetectListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.remove(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription starts and ends with window attachment, so a layout that is attached
        // again gets events again.
        keyboardDetector.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keyboardDetector.removeListener(this);
    }
}
