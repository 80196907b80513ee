/*
 * Draws a camera texture into the current framebuffer as a four-vertex quad for recording. The
 * shader mirrors the horizontal texture coordinate. The constructor picks the texture coordinate
 * buffer from the camera facing, init compiles the program and looks up its locations, setSize
 * stores the viewport size, and draw renders one frame. draw uses the program handle, the
 * locations and the size stored by init and setSize, so both must have run first. setBuffers can
 * swap both buffers between frames.
 */
package com.peldatia.nb.common.opengl.texture;

import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.gles.GlUtil;
import com.peldatia.nb.common.util.CameraUtils;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.nio.FloatBuffer;

public class RecordTextureDrawer extends TextureDrawer {
	/**
	 * Both matrices are applied, then x is flipped as 1.0 - x, so a computed coordinate of 0.25
	 * samples at 0.75.
	 */
	private final String vertexShader =
				"uniform mat4 uMVPMatrix;\n"
			+ "uniform mat4 uTexMatrix;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec4 aTextureCoord;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "void main() {\n"
			+ "    gl_Position = uMVPMatrix * aPosition;\n"
			+ "    vec4 tempCoord = uTexMatrix * aTextureCoord;\n"
			+ "    vTextureCoord.x = 1.0 - tempCoord.x;\n"
			+ "    vTextureCoord.y = tempCoord.y;\n"
			+ "}\n";
		
	 private final String fragmentShader =
				"precision mediump float;\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "uniform sampler2D sTexture;\n"
			+ "void main() {\n"
			+ "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
			+ "}\n";

	private int program;

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureCoordBuffer;

	private int positionLocation;
	private int textureCoordLocation;
	private int textureLocation;
	private int mvpMatrixLocation;
	private int texMatrixLocation;

	/**
	 * Stay -1 until setSize is called; draw passes them straight to glViewport.
	 */
	private int width = -1;
	private int height = -1;
	
	public RecordTextureDrawer(boolean isFrontCamera) {
		this.vertexBuffer = createVertexBuffer();
		// The back camera always gets the 180-degree buffer; the front camera defers to
		// createTextureBuffer, which also depends on the device.
		if (isFrontCamera) {
			this.textureCoordBuffer = createTextureBuffer();
		} else {
			this.textureCoordBuffer = createRotatedTextureBuffer(180);
		}
	}

	private FloatBuffer createTextureBuffer() {
		FloatBuffer buffer = null;
		// Legacy camera devices get the 180-degree buffer and all others get 270.
		if (CameraUtils.isLegacyCameraDevice()) {
			buffer = createRotatedTextureBuffer(180);
		} else {
            buffer = createRotatedTextureBuffer(270);
		}
		return buffer;
	}

    @Override
	public int draw(int textureId, float[] texMatrix) {
		GLES20.glViewport(0, 0, width, height);
		GLES20.glUseProgram(program);

		// Texture unit 2 is used here and the sampler uniform below is set to 2 to match, so
		// changing one requires changing the other.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

		GLES20.glUniform1i(this.textureLocation, 2);
		// Both matrices are set to identity, so orientation comes only from the coordinate buffer
		// and the shader's x flip.
		GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, GlUtil.IDENTITY_MATRIX, 0);
		GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, GlUtil.IDENTITY_MATRIX, 0);

		// 폴리곤을 위한 정점 버퍼 설정
		GLES20.glEnableVertexAttribArray(this.positionLocation);
		// A stride of 2 * 4 bytes is two 4-byte floats per vertex; each buffer must hold at least
		// four xy pairs for the four-vertex strip drawn below.
		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, vertexBuffer);

		// 텍스쳐좌표를 위한 정점 버퍼 설정
		GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
		GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, textureCoordBuffer);

		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		GLES20.glDisableVertexAttribArray(this.positionLocation);
		GLES20.glDisableVertexAttribArray(this.textureCoordLocation);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		// Rebinds the default framebuffer after drawing, so a caller rendering to an offscreen
		// target must bind it again before the next draw.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glUseProgram(0);
		
		return 0;
	}

	@Override
	protected void init() {
		program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);

		positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
		GlUtil.checkLocation(positionLocation, "aPosition");
		textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
		GlUtil.checkLocation(textureCoordLocation, "aTextureCoord");
		textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
		GlUtil.checkLocation(textureLocation, "sTexture");
		mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		GlUtil.checkLocation(mvpMatrixLocation, "uMVPMatrix");
		texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
		GlUtil.checkLocation(texMatrixLocation, "uTexMatrix");
	}
    
    @Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void setBuffers(FloatBuffer vertexBuffer, FloatBuffer textureCoordBuffer) {
		this.vertexBuffer = vertexBuffer;
		this.textureCoordBuffer = textureCoordBuffer;
	}
}
