package com.peldatia.nb.common.opengl.obj.parser;

import java.util.StringTokenizer;

/**
 * Text helper for the keyframe and material parsers.
 */
public class StringUtils {

    /**
     * Splits on runs of whitespace, so leading, trailing and repeated blanks give no empty tokens.
     * A blank line gives an empty array.
     */
    public static String[] splitTokens(String line) {
        StringTokenizer tokenizer = new StringTokenizer(line);
        String[] tokens = new String[tokenizer.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = tokenizer.nextToken();
        }
        return tokens;
    }
}
