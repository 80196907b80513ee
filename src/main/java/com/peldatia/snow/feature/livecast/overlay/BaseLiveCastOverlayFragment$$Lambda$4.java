/*
 * Key listener for a KeyPreImeEditText that decides, before the input method handles a key,
 * whether to swallow it, measured against the fragment's lastKeyboardTime.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.view.KeyEvent;

import com.peldatia.snow.feature.livecast.common.KeyPreImeEditText;

final class BaseLiveCastOverlayFragment$$Lambda$4 implements KeyPreImeEditText.OnKeyPreImeListener {
    private final BaseLiveCastOverlayFragment fragment;

    private BaseLiveCastOverlayFragment$$Lambda$4(BaseLiveCastOverlayFragment fragment) {
        this.fragment = fragment;
    }

    public static KeyPreImeEditText.OnKeyPreImeListener create(BaseLiveCastOverlayFragment fragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$4(fragment);
    }

    /**
     * Consumes a back key released within 150 ms after the keyboard was shown.
     */
    @Override
    public boolean onKeyPreImeEvent(KeyPreImeEditText editText, int keyCode, KeyEvent event) {
        // Example: lastKeyboardTime 1000 and now 1100 gives 100, under 150, so a back ACTION_UP
        // returns true; at now 1200 the gap is 200 and false is returned.
        return System.currentTimeMillis() - this.fragment.lastKeyboardTime < 150L
                && event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
