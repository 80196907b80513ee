/*
 * An EditText for the chat input that reacts to keyboard visibility reports and can intercept the
 * back key before the input method handles it. Each keyboard change is posted as a show or hide
 * event on the shared bus, toggles the cursor, is stored in keyboardVisible and is forwarded to
 * the registered listeners. While the text is at or past its line limit, the measured height is
 * trimmed.
 */
package com.peldatia.snow.feature.messenger.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.peldatia.nb.common.util.KeyboardDetector;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.feature.messenger.chat.ChatViewEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChatEditText extends EditText implements KeyboardDetector.OnKeyboardDetectListener {
    private HandleBackKeyListener backKeyListener;
    private AtomicBoolean keyboardVisible = new AtomicBoolean(false);
    private final List<KeyboardDetector.OnKeyboardDetectListener> keyboardListeners = new ArrayList<KeyboardDetector.OnKeyboardDetectListener>();

    public ChatEditText(Context context) {
        super(context);
        setup();
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
    }

    @Override
    public void onKeyboardStateChanged(boolean keyboardVisible, int keyboardHeight) {
        // Posts the SHOW or HIDE event on the bus before the view's own state is updated.
        ChatViewEvent event = keyboardVisible ? ChatViewEvent.KEYBOARD_STATUS_CHANGE_SHOW : ChatViewEvent.KEYBOARD_STATUS_CHANGE_HIDE;

        BusProvider.getInstance().post(event);

        // The cursor is visible only while the keyboard is shown.
        setCursorVisible(keyboardVisible);
        this.keyboardVisible.getAndSet(keyboardVisible);

        // Listeners are called while holding the list's lock, so the list cannot change during the
        // loop.
        synchronized (keyboardListeners) {
            for (KeyboardDetector.OnKeyboardDetectListener l : keyboardListeners) {
                l.onKeyboardStateChanged(keyboardVisible, keyboardHeight);
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener is asked only for the back key release. Returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && backKeyListener != null && backKeyListener.handleBackKey()) {
            return true;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    // Once the text reaches the max line count, cut off half a line of height
    @Override
    protected void onMeasure(int widthMeasure, int heightMeasure) {
        super.onMeasure(widthMeasure, heightMeasure);

        // The <= also covers text past the limit. Example: with a 40 px line height, the measured
        // height shrinks by 20 px.
        if (getMaxLines() <= getLineCount()) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - (getLineHeight() / 2));
        }
    }

    /**
     * Passing null removes the hook, so the back key gets the default pre-IME handling.
     */
    public void setHandleBackKeyListener(HandleBackKeyListener listener) {
        this.backKeyListener = listener;
    }

    public interface HandleBackKeyListener {
        boolean handleBackKey();
    }
}
