/*
 * Flattens nested groups into one list of plain filters when the group is built or refreshed, and
 * init, resize and draw all walk that flat list. Setting a size creates one framebuffer and RGBA
 * texture per flat filter on the current GL context, so the filter list must be final before
 * setSize. The group has no shader of its own: super gets null shaders and onInit is replaced, so
 * the base program is never built.
 */
package com.peldatia.nb.common.filter.oasis;

import android.opengl.GLES20;

import com.peldatia.nb.common.filter.gpuimage.GPUImageFilter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs several filters in a row. Each filter draws into its own framebuffer texture of the
 * group's size, the next filter reads it, and draw returns the last texture.
 */
public class FilterOasisGroup extends GPUImageFilter {

    /**
     * The list as passed in, which may hold groups; getFilters returns it directly, and edits take
     * effect only after refreshFilters.
     */
    private final List<GPUImageFilter> filters;
    /**
     * The flat run order; its size sets how many framebuffers a size change creates.
     */
    private List<GPUImageFilter> mergedFilters = new ArrayList<>();
    private int[] frameBuffers;
    private int[] frameBufferTextures;

    public FilterOasisGroup(List<GPUImageFilter> filters) {
        super(null, null);
        this.filters = filters;
        refreshFilters();
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    /**
     * Rebuilds the run order from the filters, opening nested groups into their filters.
     */
    public void refreshFilters() {
        List<GPUImageFilter> merged = new ArrayList<>();
        for (GPUImageFilter filter : filters) {
            if (filter instanceof FilterOasisGroup) {
                FilterOasisGroup group = (FilterOasisGroup) filter;
                // Refreshes the child first so its flat list is current; a group holding group B
                // with filters x and y, then filter z, runs x, y, z.
                group.refreshFilters();
                merged.addAll(group.mergedFilters);
            } else {
                merged.add(filter);
            }
        }
        mergedFilters = merged;
    }

    @Override
    public void onInit() {
        // Initialises only the flat filters; super.onInit is not called, so no group program
        // exists.
        for (GPUImageFilter filter : mergedFilters) {
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Old targets are deleted before new ones are made, so each size change leaves one set of
        // framebuffers.
        releaseFrameBuffers();
        for (GPUImageFilter filter : mergedFilters) {
            filter.onOutputSizeChanged(width, height);
        }
        int count = mergedFilters.size();
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        // With zero filters both arrays are empty, and draw then hands the input back.
        GLES20.glGenFramebuffers(count, frameBuffers, 0);
        GLES20.glGenTextures(count, frameBufferTextures, 0);
        for (int i = 0; i < count; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
            // Null data allocates storage of the new size without filling it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Returns the texture holding the result, or the input when the group has no size yet or no
     * filters.
     */
    @Override
    public int draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized()) {
            init();
        }
        // Covers both cases: no size set yet, or an empty flat list.
        if (frameBuffers == null || frameBuffers.length == 0) {
            return textureId;
        }
        int input = textureId;
        for (int i = 0; i < mergedFilters.size(); i++) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            // Every pass renders at the group's size, because all the textures were allocated at
            // that size.
            GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mergedFilters.get(i).draw(input, cubeBuffer, textureBuffer);
            // With three filters, the input goes to texture 0, texture 0 to texture 1, and texture
            // 1 to texture 2, which is returned.
            input = frameBufferTextures[i];
        }
        // Rebinds the default framebuffer so the caller's next draw is not sent to the last pass's
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return input;
    }

    private void releaseFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }
}
