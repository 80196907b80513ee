/*
 * Callback that KeyframeFileParser feeds per-target keyframe indices and float matrices while
 * reading.
 */
package com.peldatia.nb.common.opengl.obj.parser;

/*
    Keyframe builder interface
*/
public interface KeyframeBuilderInterface {
    void setKeyframes(String target, int[] keyframes);

    void setMatrix(String target, float[] matrix);
}
