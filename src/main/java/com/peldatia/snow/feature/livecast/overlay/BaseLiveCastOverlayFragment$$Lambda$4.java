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
     * Forwards key events that reach the edit text before the input method to handleKeyPreIme. Its
     * boolean result is returned to the edit text unchanged.
     */
    @Override
    public boolean onKeyPreIme2(KeyPreImeEditText editText, int keyCode, KeyEvent event) {
        return this.fragment.handleKeyPreIme(editText, keyCode, event);
    }
}
