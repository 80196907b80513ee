/*
 * A GLSurfaceView that, once setSourceSize gives a nonzero source size, measures itself to that
 * source's aspect ratio and picks filling or fitting by the camera scale type. For FULL_SCREEN and
 * FIT_RATIO it also fixes the surface buffer to the source size, swapping width and height when
 * the view and source orientations differ. A renderer passed to setRenderer(EnhancedRenderer) is
 * kept so that detaching can release it on the GL thread first. Detaching also resets the source
 * size to zero, so measuring falls back to the default until the size is set again.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.peldatia.nb.common.util.MLog;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.database.sharedpref.CameraConfigSharedPref;
import com.snowcorp.snow.camera.CameraConstants.CameraScaleType;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GLSurfaceView that measures itself to the aspect ratio of the source size,
 * according to the camera scale type.
 */
public class SnowGLSurfaceView extends GLSurfaceView {

	public interface EnhancedRenderer extends Renderer {
		void release();
	}

	private int sourceWidth = 0;
	private int sourceHeight = 0;

	/**
	 * The starting scale type comes from the saved camera ratio when the view is created.
	 */
	private CameraScaleType scaleType = CameraConfigSharedPref.getPrefs().getCameraRatio().getCameraScaleType();

	EnhancedRenderer renderer;

	public SnowGLSurfaceView(Context context) {
		super(context);
	}

	public SnowGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int getOrientationType(int width, int height) {
		// It returns 1 when ScreenUtil.isGreaterOrEqual(width, height) holds, else 2; callers only
		// compare two results for equality.
		return ScreenUtil.isGreaterOrEqual(width, height) ? 1 : 2;

	}

	private boolean shouldFixSurfaceSize() {
		return scaleType == CameraScaleType.FULL_SCREEN || scaleType == CameraScaleType.FIT_RATIO;
	}

	// Releases the renderer on the GL thread and waits up to 3 seconds for it
	private void releaseRendererAndWait() {
		if (renderer != null) {
			// The flag is set under the lock, so if the GL thread finishes first the caller sees
			// it and skips waiting; otherwise wait returns on notify or after 3000ms.
			AtomicBoolean released = new AtomicBoolean(false);
			Object lock = new Object();
			queueEvent(() -> {
				renderer.release();
				synchronized (lock) {
					lock.notifyAll();
					released.set(true);
				}
			});
			synchronized (lock) {
				if (!released.get()) {
					try {
						lock.wait(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void setSourceSize(int sourceWidth, int sourceHeight, CameraScaleType scaleType) {
		MLog.logLevel1("source size : "+sourceWidth, sourceHeight);
		// Layout is requested only when the size or the type changes, which avoids extra measure
		// passes.
		if (sourceWidth != this.sourceWidth || sourceHeight != this.sourceHeight || this.scaleType != scaleType) {
			this.sourceWidth = sourceWidth;
			this.sourceHeight = sourceHeight;
			this.scaleType = scaleType;
			requestLayout();
		}
	}

	public int getSourceHeight() {
		return sourceHeight;
	}

	public int getSourceWidth() {
		return sourceWidth;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The renderer is released before the superclass detaches.
		releaseRendererAndWait();
		super.onDetachedFromWindow();
		sourceWidth = 0;
		sourceHeight = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no source size yet, the superclass measures normally.
		if (sourceWidth == 0 && sourceHeight == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			MLog.logLevel1("measure");
		} else {
			float desireRatio;
			float currentRatio;
			int desireWidth = MeasureSpec.getSize(widthMeasureSpec);
			int desireHeight = MeasureSpec.getSize(heightMeasureSpec);
			// When the view and the source share an orientation, the source ratio is height over
			// width; otherwise the source is treated as rotated, and both the ratio and the fixed
			// buffer size are swapped.
			if (getOrientationType(desireWidth, desireHeight) == getOrientationType(sourceWidth, sourceHeight)) {
				desireRatio = ((float)sourceHeight) / sourceWidth;
				currentRatio = ((float)desireHeight) / desireWidth;
				if (shouldFixSurfaceSize()) {
					final SurfaceHolder holder = getHolder();
					holder.setFixedSize(sourceWidth, sourceHeight);
				}

			} else {
				desireRatio = ((float)sourceWidth) / sourceHeight;
				currentRatio = ((float)desireHeight) / desireWidth;
				if (shouldFixSurfaceSize()) {
					final SurfaceHolder holder = getHolder();
					holder.setFixedSize(sourceHeight, sourceWidth);
				}
			}

			// Worked case: a 1080x2340 view with a 720x1280 source gives 1.7778 against 2.1667, so
			// this branch is skipped and the else branch runs. FULL_SCREEN widens to 2340/1.7778 =
			// 1316, while FIT_RATIO shortens to 1.7778*1080 = 1920.
			if (desireRatio > currentRatio) {
				// Fit height
				if (scaleType == CameraScaleType.FULL_SCREEN) {
					desireHeight = (int)(desireRatio * desireWidth);
				} else if (scaleType == CameraScaleType.FIT_RATIO) {
					desireWidth = (int)(desireHeight / desireRatio);
				} else {
					// Scale types other than the two named ones size themselves the same way as
					// FULL_SCREEN.
					desireHeight = (int)(desireRatio * desireWidth);
				}
			} else {
				// Fit width
				if (scaleType == CameraScaleType.FULL_SCREEN) {
					desireWidth = (int)(desireHeight / desireRatio);
				} else if (scaleType == CameraScaleType.FIT_RATIO) {
					desireHeight = (int)(desireRatio * desireWidth);
				} else {
					desireWidth = (int)(desireHeight / desireRatio);
				}
			}

			setMeasuredDimension(desireWidth, desireHeight);

			MLog.logLevel1("measure size: ", desireWidth, desireHeight);
		}
	}

	public void setRenderer(EnhancedRenderer renderer) {
		// Only a renderer set through this overload is recorded and released on detach.
		super.setRenderer(renderer);
		this.renderer = renderer;
	}
}
