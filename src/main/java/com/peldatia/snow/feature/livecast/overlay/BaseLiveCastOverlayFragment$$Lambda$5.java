/*
 * InputFilter bound to one fragment that hands every filter call, with all six arguments
 * unchanged, to the fragment's filterInput, so that method alone decides the replacement text.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.text.InputFilter;
import android.text.Spanned;

final class BaseLiveCastOverlayFragment$$Lambda$5 implements InputFilter {
    private final BaseLiveCastOverlayFragment fragment;

    private BaseLiveCastOverlayFragment$$Lambda$5(BaseLiveCastOverlayFragment fragment) {
        this.fragment = fragment;
    }

    public static InputFilter create(BaseLiveCastOverlayFragment fragment) {
        return new BaseLiveCastOverlayFragment$$Lambda$5(fragment);
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Under the InputFilter contract, a null return keeps the typed source as is and an empty
        // string rejects it.
        return this.fragment.filterInput(source, start, end, dest, dstart, dend);
    }
}
