/*
 * Swaps hyphens, spaces and slashes for their non-breaking or look-alike forms in displayed text,
 * so a TextView does not wrap lines at them. The stored text stays unchanged.
 */
package com.peldatia.snow.feature.livecast.common;

import android.text.method.ReplacementTransformationMethod;

public class WordBreakTransformationMethod extends ReplacementTransformationMethod {
    private static WordBreakTransformationMethod instance;
    private static char[] hyphenChars = {'-', '\u2011'};
    private static char[] spaceChars = {' ','\u00A0'};
    private static char[] slashChars = {'/','\u2215'};
    /**
     * The base class pairs characters by index, so both arrays must keep the same length and
     * order: '-' maps to U+2011, ' ' to U+00A0 and '/' to U+2215.
     */
    private static char[] originalChars = new char[] {
            hyphenChars[0],
            spaceChars[0],
            slashChars[0]
    };
    private static char[] replacementChars = new char[] {
            hyphenChars[1],
            spaceChars[1],
            slashChars[1]
    };

    private WordBreakTransformationMethod() {

    }
    /**
     * Creates the single instance on the first call and returns it on later calls.
     */
    public static WordBreakTransformationMethod getInstance() {
        if(instance == null) {
            instance = new WordBreakTransformationMethod();
        }
        return instance;
    }

    @Override
    protected char[] getOriginal() {
        return originalChars;
    }

    @Override
    protected char[] getReplacement() {
        return replacementChars;
    }
}
