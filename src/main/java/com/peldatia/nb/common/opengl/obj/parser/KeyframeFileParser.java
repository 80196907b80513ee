/*
 * Reads a keyframe text file line by line and streams what it finds into a
 * KeyframeBuilderInterface, in file order. Each trimmed line is matched by its leading keyword. A
 * target line sets the name under which later keyframe and matrix lines are reported, and those
 * lines are turned into int or float arrays and handed to the builder. Blank lines, '#' lines and
 * lines with no known keyword are skipped, and a malformed number throws NumberFormatException
 * after the reader is closed.
 */
package com.peldatia.nb.common.opengl.obj.parser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class KeyframeFileParser {
    /**
     * Keywords are matched as case-sensitive line prefixes; the key-frame keyword is spelled
     * key_frmames, so only lines with that exact spelling are recognized.
     */
    private static final String KEYFRAME_NEWKEY_TARGET = "newkey_target";
    private static final String KEYFRAME_TOTAL_FRAMES = "total_frames";
    private static final String KEYFRAME_KEY_FRAMES = "key_frmames";
    private static final String KEYFRAME_MATRIX = "matrix";

    public static void parseKeyframeFile(String filePath, KeyframeBuilderInterface builder) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File(filePath)));
        // Starts empty, so keyframe or matrix lines that come before the first target line are
        // reported under the empty name.
        String target = "";
        try {
        while (true) {
            String line = reader.readLine();
            if (line == null)
                break;

            line = line.trim();

            // skip blank lines and comments
            if (line.length() == 0 || line.startsWith("#"))
                continue;

            if (line.startsWith(KEYFRAME_NEWKEY_TARGET)) {
                target = parseTarget(line);
                continue;
            }
            if (line.startsWith(KEYFRAME_TOTAL_FRAMES)) {
                //모델의 전체 keyframe count
                parseTotalFrames(line);
                continue;
            }

            if (line.startsWith(KEYFRAME_KEY_FRAMES)) {
                int[] keyFrames = parseKeyframeIndices(line);
                //int 형태로 변환된 keyframe 목록
                builder.setKeyframes(target, keyFrames);
                continue;
            }

            if (line.startsWith(KEYFRAME_MATRIX)) {
                float[] matrix = parseMatrix(line);
                //float 형태로 변환된 matrix
                builder.setMatrix(target, matrix);
                continue;
            }
        }
        } finally {
            reader.close();
        }
    }

    private static String parseTarget(String line) {
        String target = line.substring(KEYFRAME_NEWKEY_TARGET.length()).trim();
        Log.d("MetaAnimationParser", "new keyframe target : " + target);
        return target;
    }

    /**
     * Throws NumberFormatException if the rest of the line is not a single integer.
     */
    private static int parseTotalFrames(String line) {
        String remains = line.substring(KEYFRAME_TOTAL_FRAMES.length()).trim();
        return Integer.parseInt(remains);
    }

    private static int[] parseKeyframeIndices(String line) {
        // One int per token returned by StringUtils.splitTokens; if no tokens follow the keyword,
        // null is returned and passed to the builder as it is.
        String[] keyFramesStr = StringUtils.splitTokens(line.substring(KEYFRAME_KEY_FRAMES.length()));
        if (keyFramesStr != null && keyFramesStr.length > 0) {
            int[] keyFrames = new int[keyFramesStr.length];
            for (int i = 0; i < keyFramesStr.length; ++i)
                keyFrames[i] = Integer.parseInt(keyFramesStr[i]);

            return keyFrames;
        }

        return null;
    }

    private static float[] parseMatrix(String line) {
        // Takes as many floats as there are tokens, with no check on their count; null when there
        // are none.
        String[] matrixStr = StringUtils.splitTokens(line.substring(KEYFRAME_MATRIX.length()));
        if (matrixStr != null && matrixStr.length > 0) {
            float[] matrix = new float[matrixStr.length];
            for (int i = 0; i < matrixStr.length; ++i)
                matrix[i] = Float.parseFloat(matrixStr[i]);

            return matrix;
        }

        return null;
    }
}
