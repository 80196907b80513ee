/*
 * Loads an image from a file path and alpha-blends it over the input frame on the GPU. The group
 * wraps a single OverlayDrawer. loadOverlay decodes the file into a Bitmap, hands it to the drawer
 * and then calls refreshFilters. On each draw, OverlayDrawer uploads that bitmap into a texture on
 * unit 3 and points the overlayTexture sampler at it. onDrawEnd then unbinds unit 3 and makes unit
 * 0 active again. The texture id is reused from draw to draw and deleted in onDestroy, and both
 * paths lock on the drawer instance.
 */
package com.peldatia.nb.common.filter.snow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.peldatia.nb.common.filter.gpuimage.GPUImageFilter;
import com.peldatia.nb.common.filter.oasis.FilterOasisGroup;
import com.peldatia.nb.common.util.StringUtils;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.util.ArrayList;

public class FilterSnowOverlayDrawer extends FilterOasisGroup {
    public FilterSnowOverlayDrawer() {
        super(createFilters());
    }

    public static ArrayList<GPUImageFilter> createFilters()
    {
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new OverlayDrawer());
        return filters;
    }

    public void loadOverlay(String overlayImagePath)
    {
        // An empty path returns at once and leaves the overlay that is already set in place.
        if (StringUtils.isEmpty((CharSequence) overlayImagePath)) {
            return;
        }

        // decodeFile yields null when the file is missing or cannot be decoded, and then nothing
        // changes and the group is not refreshed.
        final Bitmap bitmap = BitmapFactory.decodeFile(overlayImagePath);

        if (bitmap != null) {
            // Every OverlayDrawer in the group receives the same Bitmap object; the constructor
            // puts exactly one drawer there.
            for (GPUImageFilter filter : this.getFilters()) {
                if (filter instanceof FilterSnowOverlayDrawer.OverlayDrawer) {
                    FilterSnowOverlayDrawer.OverlayDrawer dt = (FilterSnowOverlayDrawer.OverlayDrawer) filter;
                    dt.setOverlayBitmap(bitmap);
                }
            }
            super.refreshFilters();
        }
    }

    /**
     * The fragment shader divides overlay colour by alpha before mixing, so a texel (0.2, 0, 0,
     * 0.5) becomes red 0.4 and the output is 0.5 × (0.4, 0, 0, 0.5) plus 0.5 × the input colour. A
     * texel with alpha 0 contributes nothing, whatever its colour.
     */
    public static class OverlayDrawer extends GPUImageFilter {
        private static final String VERTEX_SHADER =
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";

        // Blends the overlay texture over the input image; fully transparent black overlay pixels keep the input.
        private static final String FRAGMENT_SHADER =
                "precision mediump float;" +
                "const vec4 black = vec4(0.0, 0.0, 0.0, 0.0);\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D overlayTexture;\n" +
                "void main() {\n" +
                "\tvec4 inputColor = texture2D(inputImageTexture, textureCoordinate);" +
                "   vec4 overlayColor = texture2D(overlayTexture, textureCoordinate);\n" +
                "\tif( overlayColor != black ) {\n" +
                "\t\tif (overlayColor.a > 0.0) {\n" +
                "\t\t\toverlayColor.r /= overlayColor.a;\n" +
                "\t\t\toverlayColor.g /= overlayColor.a;\n" +
                "\t\t\toverlayColor.b /= overlayColor.a;\n" +
                "\t\t}\n" +
                "\t\tgl_FragColor = overlayColor * overlayColor.a + inputColor * (1.0 - overlayColor.a);\n" +
                "\t} else {\n" +
                "\t\tgl_FragColor = inputColor;\n" +
                "\t}\n" +
                "}\n";

        /**
         * -1 means no GL texture exists yet; on each draw the id is passed into loadTexture and
         * replaced by what it returns, and onDestroy sets it back to -1.
         */
        private int overlayTextureId = -1;
        private Bitmap overlayBitmap;

        /**
         * Looked up from the linked program in onInit, so onInit has to run before the first draw.
         */
        private int overlayLocation;

        public OverlayDrawer() {
            super(VERTEX_SHADER, FRAGMENT_SHADER);
        }

        public void setOverlayBitmap(Bitmap overlayBitmap) {
            this.overlayBitmap = overlayBitmap;
        }

        @Override
        public void onInit() {
            super.onInit();
            overlayLocation = GLES20.glGetUniformLocation(getProgram(), "overlayTexture");
        }

        /**
         * Holds the same lock as onDrawBegin, so the delete cannot interleave with an upload;
         * resetting to -1 keeps a later upload from reusing the deleted name.
         */
        public void onDestroy() {
            synchronized (this) {
                if (overlayTextureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{overlayTextureId}, 0);
                    overlayTextureId = -1;
                }
            }
        }

        @Override
        protected void onDrawBegin()
        {
            synchronized (this) {
                if (overlayBitmap != null) {
                    // The overlay lives on unit 3 so this upload does not change the binding on
                    // unit 0, which onDrawEnd makes active again.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    try {
                        // While a bitmap is set it is uploaded again on every draw, reusing the
                        // stored texture id.
                        overlayTextureId = OpenGlUtils.loadTexture(overlayBitmap, overlayTextureId, false);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        // On failure unit 3 is left with no texture bound, and overlayTextureId
                        // keeps its earlier value.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                    }

                    // The 3 must match GL_TEXTURE3 selected above, or the sampler reads a
                    // different unit.
                    GLES20.glUniform1i(overlayLocation, 3);
                }
            }
        }

        @Override
        protected void onDrawEnd() {
            // Runs after every draw, with or without an overlay, so unit 3 is always unbound and
            // unit 0 left active.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
}
