/*
 * Draws a bitmap watermark as an alpha-blended quad near the bottom-right corner of a target of a
 * given size. The constructor builds the shader program. setSize picks the bitmap and computes the
 * quad's bounds, first in [0, 1] coordinates with y growing downward, then in clip space. draw
 * uploads the bitmap and renders the quad. setUseScreenScale and enableAspectFit are read only
 * inside setSize, so they must be set before it, and setSize must run before draw, which relies on
 * the bitmap and vertex buffer it stores.
 */
package com.peldatia.nb.common.opengl.texture;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.peldatia.nb.common.opengl.gles.GlUtil;
import com.peldatia.nb.common.util.ImageProcess;
import com.peldatia.nb.common.util.ScreenUtil;
import com.snowcorp.snow.camera.gl.OpenGlUtils;

import java.nio.FloatBuffer;

public class WatermarkDrawer {
	private FloatBuffer vertexBuffer;
	private FloatBuffer textureCoordBuffer;

	private int program;
	private int positionLocation;
	private int textureCoordLocation;
	private int textureLocation;
	
	private RectF bounds = new RectF();
	
	private int width = -1;
	private int height = -1;
	private boolean aspectFit;
	private boolean useScreenScale;
	
	/**
	 * Starts at -1 and is replaced by the id loadTexture returns, which is handed back on each
	 * later draw.
	 */
	private int textureId = -1;

	/**
	 * Calls GLES20, so it needs a current GL context on the calling thread.
	 */
	public WatermarkDrawer() {
		String vertexShader =
						"attribute vec4 aPosition;\n" +
						"attribute vec4 aTextureCoord;\n" +
						"varying vec2 vTextureCoord;\n" +
						"void main() {\n" +
						"    gl_Position = aPosition;\n" +
						"    vTextureCoord = aTextureCoord.xy;\n" +
						"}\n";
		
		String fragmentShader =
						"precision mediump float;" +
						"varying vec2 vTextureCoord;\n" +
						"uniform sampler2D sTexture;\n" +
						"void main() {\n" +
						"   gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
						"}\n";
		
		program = GlUtil.createProgram(vertexShader, fragmentShader);

		positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
		textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
		textureLocation = GLES20.glGetUniformLocation(program, "sTexture");

		this.textureCoordBuffer = TextureDrawer.createRotatedTextureBuffer(0);
	}
	
	/**
	 * Places the watermark at the bottom right, inset by margins. In landscape the margin axes
	 * swap and the size is scaled by height/width. For 1920x1080, factor is 0.5625, so imgWidth is
	 * 1080 * overlayWidthRatio, the same as a 1080-wide portrait frame. A ratio below 1 moves
	 * the right edge left.
	 */
	public Rect computeRect(int width, int height, float ratio) {
		float factor = 1.0f;
		int marginW = 0;
		int marginH = 0;
		if (width > height)  {
			marginW = (int)(height * ImageProcess.marginWidthRatio);
			marginH = (int)(width * ImageProcess.marginHeightRatio);
			factor = (float)height / (float)width;
		} else {
			marginW = (int)(width * ImageProcess.marginWidthRatio);
			marginH = (int)(height * ImageProcess.marginHeightRatio);
		}
		
		int imgWidth = (int)(width * ImageProcess.overlayWidthRatio * factor);
		int imgHeight = (int)(imgWidth * ImageProcess.overlayAspectRatio);
		
		int right = (int)(width * ratio) - marginW;
		int bottom = height - imgHeight - marginH;
		return new Rect(right - imgWidth, bottom, right, bottom + imgHeight);
	}
	
	public void enableAspectFit() {
		this.aspectFit = true;
	}
	
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		
		// Screen-scale mode sizes the overlay at 0.8 of the overlay width ratio and scales the
		// margin, 18 dp converted to pixels, by the short-to-long side ratio.
		if (useScreenScale) {
			final float marginDp = 18;
			
			float margin = ScreenUtil.dipToPixels(marginDp);
			if (this.width < this.height) {
				float ratio = (float)this.width / (float)this.height;
				float w = this.width * ratio;
				float h = this.width;
				
				float mar = margin * ratio;
				float offset = (this.width - w) / 2.0f;
				
				bitmap = ImageProcess.loadOverlayBitmap();
				int imgWidth = (int)(this.width * ImageProcess.overlayWidthRatio * 0.8f);
				int imgHeight = (int)(imgWidth * ImageProcess.overlayAspectRatio);
				
				// Trace for 1080x1920 with a 48 px margin: ratio is 0.5625 and mar is 27, so
				// bottom is 1053/1080 = 0.975, then it moves by (1 - 0.975) * 0.4375 to about
				// 0.986.
				bounds.bottom = (h - mar - 0) / h;
				bounds.bottom += (1.0f - bounds.bottom) * (1.0f - ratio); 
				
				bounds.top = bounds.bottom - ratio * ((float)imgHeight / h);

				// For 1080x1920 the offset is (1080 - 607.5) / 2 = 236.25 px, which pulls the
				// right edge left by that gap as well as by the margin.
				bounds.right = (h - mar - offset) / h;
				bounds.left = bounds.right - ((float)imgWidth / h);
			} else {
				float ratio = (float)this.height / (float)this.width;
				float w = this.height;
				float h = this.height * ratio;
				float mar = margin * ratio;
				float offset = (this.height - h) / 2.0f;
				
				bitmap = ImageProcess.loadOverlayBitmap();
				int imgWidth = (int)(this.height * ImageProcess.overlayWidthRatio * 0.8f);
				int imgHeight = (int)(imgWidth * ImageProcess.overlayAspectRatio);

				bounds.right = ((w - mar - 0) / w) * ratio;
				bounds.left = bounds.right - ((float)imgWidth / w) * ratio;

				bounds.bottom = (w - mar - offset) / w;
				bounds.top = bounds.bottom - ((float)imgHeight / w);
			}
		} else {
			float ratio = 1.0f;
			// With aspect fit on a 1920x1080 target, ratio is 0.5625, so computeRect anchors the
			// right edge at 1080 - marginW instead of at the frame's right side.
			if (aspectFit)
				ratio = (float)this.height / (float)this.width; 
			
			bitmap = ImageProcess.createScaledOverlay(this.width);
			Rect rect = computeRect(this.width, this.height, ratio);
			// Left is derived from right minus the pixel width, both divided by width; top and
			// bottom are divided by height.
			bounds.right = (float)rect.right / (float)this.width;
			bounds.left = bounds.right - (float)rect.width() / (float)this.width;
			bounds.bottom = (float)rect.bottom / (float)this.height;
			bounds.top = (float)rect.top / (float)this.height;
		}
		
		// convert from normalized [0, 1] to clip space [-1, 1]
		bounds.left  = 2 * bounds.left - 1;
		bounds.right  = 2 * bounds.right - 1;
		// Y is flipped because normalized top is 0 while clip-space top is +1, so a top of 0.9
		// becomes -0.8.
		bounds.top  = 1 - 2 * bounds.top;
		bounds.bottom  = 1 - 2 * bounds.bottom;

		// The order is bottom-left, bottom-right, top-left, top-right, which GL_TRIANGLE_STRIP
		// turns into two triangles covering the rectangle.
		float[] vertices = new float[] {
				bounds.left, bounds.bottom,
				bounds.right, bounds.bottom,
				bounds.left, bounds.top,
				bounds.right, bounds.top
		};
		
		this.vertexBuffer = GlUtil.createFloatBuffer(vertices);
	}
	
	public void setUseScreenScale(boolean useScreenScale) {
		this.useScreenScale = useScreenScale;
	}
	
	public void draw() {
		GLES20.glViewport(0, 0, width, height);

		GLES20.glUseProgram(program);

		GLES20.glEnable(GLES20.GL_BLEND);
		// GL_ONE with one-minus-source-alpha treats the bitmap colors as premultiplied by alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		GLES20.glEnableVertexAttribArray(positionLocation);
		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

		GLES20.glEnableVertexAttribArray(textureCoordLocation);
		GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);

		// The bitmap is uploaded on every draw, reusing the previous texture id.
		textureId = OpenGlUtils.loadTexture(bitmap, textureId, false);
				
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(textureLocation, 0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		// Blending is switched off again so later drawing on the same context is not blended.
		GLES20.glDisable(GLES20.GL_BLEND);

		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(textureCoordLocation);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		GLES20.glUseProgram(0);
	}

	/**
	 * Set by setSize to either the loaded overlay or the width-scaled overlay, and read by draw.
	 */
	private Bitmap bitmap;
}
