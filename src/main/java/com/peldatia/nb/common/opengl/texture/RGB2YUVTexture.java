/*
 * Converts an RGB texture into a packed planar YUV layout by rendering into an RGBA texture in
 * which each output pixel holds four samples. initProgram compiles the shader and builds the quad
 * buffers. setSize records the source size and allocates an output framebuffer and texture of
 * getOutputWidth × getOutputHeight. drawToTexture renders the source through the shader and
 * returns that texture, whose rows hold Y, then U, then V. release deletes the program and the
 * framebuffer.
 */
package com.peldatia.nb.common.opengl.texture;

import android.opengl.GLES20;

import com.snowcorp.snow.camera.gl.OpenGlUtils;
import com.snowcorp.snow.camera.gl.Rotation;
import com.snowcorp.snow.camera.gl.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * draw rgb format texture to yuv format texture.
 */
public class RGB2YUVTexture {


    private int program;
    private int positionHandle;
    private int textureCoordHandle;
    private int srcTextureHandle;
    private int imageSizeHandle;

    private int[] framebuffers;
    private int[] textures;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private FloatBuffer flippedTextureBuffer;

    /**
     * Four clip-space corners, ordered for a triangle strip that covers the whole viewport.
     */
    static final float vertexCoords[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    /**
     * Source image size; getOutputWidth and getOutputHeight derive the packed target size from it.
     */
    private int width = -1;
    private int height = -1;

    private int spareSize = -1;

    public int drawToTexture(int oesTextureId) {

        // Returns -1 until setSize has created the target, and again after releaseFramebuffer.
        if (framebuffers == null || textures == null) {
            return -1;
        }

        // The viewport is the packed output size rather than the source size, so each fragment
        // writes one output pixel of four samples.
        GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glUseProgram(program);

        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, oesTextureId);
        GLES20.glUniform1i(srcTextureHandle, 0);
        // imageSize is the source size; the shader uses it both to map output pixels back to
        // source pixels and to normalize the lookups.
        GLES20.glUniform2fv(imageSizeHandle, 1, FloatBuffer.wrap(new float[]{width, height}));

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);

        // Returns the packed texture, which stays valid until the next setSize or release.
        return textures[0];
    }

    public void initProgram() {

        String vertexShaderCode =   "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 v_texCoord;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    v_texCoord = inputTextureCoordinate.xy;\n" +
                "}";

        // Output y below 2/3 holds Y, 2/3 to 5/6 holds U, and above that V. In the Y region,
        // output texel (col, row) maps to source x = 4·col, y = 2·row and packs four neighboring
        // pixels; when x passes the source width, floor adds a row and fract wraps x, so for width
        // 1280 col 400 gives 1600.5, becoming 320.5 on the next row. In the U and V regions the
        // step is 8 and every second pixel and row is sampled.
        String fragmentShaderCode = "varying highp vec2 v_texCoord; \n" +
                "uniform sampler2D srcTexture; \n" +
                "uniform highp vec2 imageSize; \n" +
                "highp vec3 y = vec3( 0.25678823529411765, 0.5041294117647058, 0.09790588235294118); \n" +
                "highp vec3 u = vec3(-0.14822650980392155, -0.29098917647058825, 0.4392156862745098); \n" +
                "highp vec3 v = vec3( 0.4392156862745098, -0.3677904313725491, -0.07142525490196078); \n" +
                "\n" +
                "void main (void){ \n" +
                "    highp vec3 colorVec; \n" +
                "    highp vec2 srcVec; \n" +
                "    highp float resultAdd = 0.0; \n" +
                "    highp float posMul; \n" +
                "    if (2.0 > 3.0 * v_texCoord.y) { \n" +
                "        colorVec = y; \n" +
                "        srcVec = floor(v_texCoord.xy * (imageSize / vec2(2.0, 2.0 / 1.5))) * vec2(4.0, 2.0) + vec2(0.5, 0.5); \n" +
                "        resultAdd = 0.064453125; \n" +
                "        posMul = 1.0; \n" +
                "    } else { \n" +
                "        if (5.0 > 6.0 * v_texCoord.y) {" +
                "            colorVec = u; \n" +
                "            srcVec = v_texCoord.xy - vec2(0.0, 2.0 / 3.0); \n" +
                "        } else {" +
                "            colorVec = v; \n" +
                "            srcVec = v_texCoord.xy - vec2(0.0, 5.0 / 6.0); \n" +
                "        } \n" +
                "        srcVec = floor(srcVec * (imageSize / vec2(2.0, 8.0 / 6.0))) * vec2(8.0, 8.0) + vec2(1.0, 1.0); \n" +
                "        resultAdd = 0.501953125; \n" +
                "        posMul = 2.0; \n" +
                "    } \n" +
                "    srcVec.y += floor(srcVec.x / imageSize.x) * posMul; \n" +
                "    highp vec2 pos = srcVec; \n" +
                "    highp vec3 p0 = texture2D(srcTexture, fract(pos / imageSize)).rgb; \n" +
                "    highp vec3 p1 = texture2D(srcTexture, fract((pos + (vec2(1.0, 0.0) * posMul)) / imageSize)).rgb; \n" +
                "    highp vec3 p2 = texture2D(srcTexture, fract((pos + (vec2(2.0, 0.0) * posMul)) / imageSize)).rgb; \n" +
                "    highp vec3 p3 = texture2D(srcTexture, fract((pos + (vec2(3.0, 0.0) * posMul)) / imageSize)).rgb; \n" +
                "    gl_FragColor = vec4(" +
                "        dot(colorVec, p0) + resultAdd, \n" +
                "        dot(colorVec, p1) + resultAdd, \n" +
                "        dot(colorVec, p2) + resultAdd, \n" +
                "        dot(colorVec, p3) + resultAdd \n" +
                "    ); \n" +
                "} \n";


        program = OpenGlUtils.loadProgram(vertexShaderCode, fragmentShaderCode);

        positionHandle = GLES20.glGetAttribLocation(program, "position");
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        srcTextureHandle = GLES20.glGetUniformLocation(program, "srcTexture");
        imageSizeHandle = GLES20.glGetUniformLocation(program, "imageSize");

        // Vertex Position Array
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertexCoords).position(0);

        // Texture Coordinate Array
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);

        float[] flippedTextureCoords = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true);
        flippedTextureBuffer = ByteBuffer.allocateDirect(flippedTextureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedTextureBuffer.put(flippedTextureCoords).position(0);

    }

    public void setSize(int width, int height) {

        this.width = width;
        this.height = height;

        final int textureWidth = getOutputWidth(); // assign new texture width for yuv.
        final int textureHeight = getOutputHeight(); // assign new texture height for yuv.

        // Any existing target is deleted first, so setSize always recreates it, even at the same
        // size, and ids returned earlier become invalid.
        if ( framebuffers != null ) {
            releaseFramebuffer();
        }

        framebuffers = new int[1];
        textures = new int[1];

        GLES20.glGenFramebuffers(1, framebuffers, 0);

        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textures[0] );
        // Null data only reserves storage; a 1280×720 source gives a 640×540 target.
        GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, textureWidth, textureHeight,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null );

        // Nearest filtering keeps packed values from being blended with their neighbors when this
        // texture is sampled later.
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void releaseFramebuffer() {

        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }

        if( framebuffers != null ) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
    }

    /**
     * After this, both initProgram and setSize must run again before drawToTexture can render.
     */
    public void release() {

        GLES20.glDeleteProgram(program);

        releaseFramebuffer();
    }

    public int getTextureId() {

        // The same texture drawToTexture returns, or -1 when none is allocated.
        return textures != null && 1 <= textures.length ? textures[0] : -1;
    }

    // Four source pixels are packed into one RGBA output pixel.
    public int getOutputWidth() {

        // Integer division, so a source width of 1281 yields 640.
        return width / 2;
    }

    // Y plane rows followed by the U and V plane rows.
    public int getOutputHeight() {

        // Y takes height/2 rows because each output row holds two source rows, while U and V take
        // height/8 rows each; a height of 720 gives 360 + 180 = 540.
        return height / 2 + height / 4;
    }
}
