/*
 * Pads the input frame with white on the GPU. It places the frame in a square area whose side is
 * the shorter output dimension. The group holds one PaddingAdder. onOutputSizeChanged turns the
 * output width and height into normalized padding and draw-size values. onInit looks up the
 * uniform locations, and onDrawBegin writes the stored values into them before each draw. The
 * shader picks its branch by whether bottomPadding is nonzero: only the width ≥ height path sets
 * it, and the other path fills leftPadding and rightPadding instead.
 */
package com.peldatia.nb.common.filter.snow;

import android.opengl.GLES20;

import com.peldatia.nb.common.filter.gpuimage.GPUImageFilter;
import com.peldatia.nb.common.filter.oasis.FilterOasisGroup;

import java.util.ArrayList;

public class FilterSnowPaddingAdder extends FilterOasisGroup {
    public FilterSnowPaddingAdder() {
        super(createFilters());
    }

    public static ArrayList<GPUImageFilter> createFilters()
    {
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new PaddingAdder());
        return filters;
    }

    /**
     * For a pixel inside the drawn area, the shader subtracts the padding and divides by the draw
     * size to get the input coordinate; outside that area it writes opaque white.
     */
    public static class PaddingAdder extends GPUImageFilter {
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

        // Draws the input scaled into a square area and fills the remaining padding with white.
        private static final String FRAGMENT_SHADER =
                "precision mediump float;" +
                "const vec4 white = vec4(1.0, 1.0, 1.0, 1.0);\n" +
                "uniform float topPadding;\n" +
                "uniform float bottomPadding;\n" +
                "uniform float leftPadding;\n" +
                "uniform float rightPadding;\n" +
                "uniform float drawWidth;\n" +
                "uniform float drawHeight;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "   if (bottomPadding != 0.0) {   \tif (textureCoordinate.y < topPadding || textureCoordinate.y > bottomPadding) {            gl_FragColor = white;\n" +
                "   \t} else {\n" +
                "   \t\tvec2 newCoord = vec2((textureCoordinate.x) / drawWidth, (textureCoordinate.y - topPadding) / drawHeight);\n" +
                "   \t\tgl_FragColor = texture2D(inputImageTexture, newCoord);\n" +
                "   \t}\n" +
                "   } else {\n" +
                "   \tif (textureCoordinate.x < leftPadding || textureCoordinate.x > rightPadding || textureCoordinate.y < topPadding) {            gl_FragColor = white;\n" +
                "   \t } else {\n" +
                "   \t\tvec2 newCoord = vec2((textureCoordinate.x - leftPadding) / drawWidth, (textureCoordinate.y - topPadding) / drawHeight);\n" +
                "   \t\tgl_FragColor = texture2D(inputImageTexture, newCoord);\n" +
                "   \t}\n" +
                "   }\n" +
                "}\n";

        /**
         * All six stay 0 until onOutputSizeChanged runs, so an earlier draw takes the shader's
         * second branch with zero padding.
         */
        private float topPadding = 0.0f;
        private float bottomPadding = 0.0f;
        private float leftPadding = 0.0f;
        private float rightPadding = 0.0f;
        private float drawWidth = 0.0f;
        private float drawHeight = 0.0f;

        /**
         * These are filled by onInit and used by onDrawBegin, so initialization must come before
         * drawing.
         */
        private int topPaddingLocation;
        private int bottomPaddingLocation;
        private int leftPaddingLocation;
        private int rightPaddingLocation;
        private int drawWidthLocation;
        private int drawHeightLocation;

        public PaddingAdder() {
            super(VERTEX_SHADER, FRAGMENT_SHADER);
        }

        @Override
        public void onOutputSizeChanged(int width, int height) {
            super.onOutputSizeChanged(width, height);
            // Example: 720×1280 gives drawWidth = drawHeight = 0.5625, leftPadding 0.21875,
            // rightPadding 0.78125 and topPadding 560/1280 = 0.4375. Texture y from 0.4375 to 1 is
            // a 720×720 pixel square, and inside it the frame fills a centred 405 pixel wide strip
            // with white on both sides.
            if (width < height) {
                drawWidth = (float)width/(float)height;
                drawHeight = (float)width/(float)height;
                leftPadding = (1.0f-drawWidth)/2.0f;
                rightPadding = leftPadding + drawWidth;
                topPadding = (float)(height-width)/(float)height;
            } else {
                drawWidth = (float)height/(float)width;
                drawHeight = (float)height/(float)width;
                topPadding = (1.0f-drawHeight)/2.0f;
                bottomPadding = topPadding + drawHeight;
            }
        }

        @Override
        public void onInit() {
            super.onInit();

            topPaddingLocation = GLES20.glGetUniformLocation(getProgram(), "topPadding");
            bottomPaddingLocation = GLES20.glGetUniformLocation(getProgram(), "bottomPadding");
            leftPaddingLocation = GLES20.glGetUniformLocation(getProgram(), "leftPadding");
            rightPaddingLocation = GLES20.glGetUniformLocation(getProgram(), "rightPadding");
            drawWidthLocation = GLES20.glGetUniformLocation(getProgram(), "drawWidth");
            drawHeightLocation = GLES20.glGetUniformLocation(getProgram(), "drawHeight");
        }

        @Override
        protected void onDrawBegin() {
            // The base setup runs first, then the six values computed from the last size change
            // are written.
            super.onDrawBegin();
            GLES20.glUniform1f(topPaddingLocation, topPadding);
            GLES20.glUniform1f(bottomPaddingLocation, bottomPadding);
            GLES20.glUniform1f(leftPaddingLocation, leftPadding);
            GLES20.glUniform1f(rightPaddingLocation, rightPadding);
            GLES20.glUniform1f(drawWidthLocation, drawWidth);
            GLES20.glUniform1f(drawHeightLocation, drawHeight);
        }
    }
}
