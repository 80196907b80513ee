/*
 * Builds a full-size crop screen from three layers: the pannable image at the bottom, a boundary
 * overlay, and grid lines on top. It gives the image and the overlay the same crop rect, centered
 * on the screen. By default, the rect is square; enableRectCrop switches both views to a
 * full-width rectangle. A touch callback shows the grid while a finger is down, and tracks whether
 * touching or settling is in progress.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.peldatia.nb.common.util.ScreenUtil;

/**
 * Presets view group for cropping.<br>
 * <p>
 * This view group automatically loads views for cropping and sets boundary size
 */
public class CircleCropView extends FrameLayout {

	private static final float circleMargin = ScreenUtil.dipToPixels(18.5f);
	/**
	 * The crop rect extends circleDiameter on each side of the screen center, so its width is the
	 * screen width minus both margins. With a 1080 px screen and a 55.5 px margin, that is 969 px.
	 */
	private static final float circleDiameter = (ScreenUtil.getScreenSize().x - (2 * circleMargin)) / 2.0f;

	/**
	 * True from touch down to touch up, and again for the whole of a settle animation.
	 */
	private boolean gesturing = false;

	private CircleCropTargetImageView imageView;
	private CropGridLineView gridLineView;
	private CropBoundaryView boundaryView;

	public CircleCropView(Context context) {
		this(context, null);
	}

	public CircleCropView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleCropView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {

		final RectF circleBoundaryRect = getCircleBoundaryRect();

		imageView = new CircleCropTargetImageView(context, attrs);
		gridLineView = new CropGridLineView(context, attrs);
		boundaryView = new CropBoundaryView(context, attrs);

		// The same rect goes to the image and the overlay, so the drawn boundary matches the crop
		// and scale limits. It uses screen coordinates, which match view coordinates only when
		// this view fills the screen.
		imageView.setCropBoundary(circleBoundaryRect);
		boundaryView.setCropBoundary(circleBoundaryRect);

		final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		imageView.setLayoutParams(layoutParams);
		gridLineView.setLayoutParams(layoutParams);
		boundaryView.setLayoutParams(layoutParams);

		// The gestureCallback field initializer has already run when this constructor body
		// executes, so the value passed here is not null.
		imageView.setGestureCallback(gestureCallback);

		addView(imageView, 0);
		addView(boundaryView, 1);
		addView(gridLineView, 2);

		setBackgroundColor(Color.parseColor("#000000"));
	}

	private RectF getCircleBoundaryRect() {

		final RectF circleBoundaryRect = new RectF();

		int xPos = ScreenUtil.getScreenSize().x / 2;
		int yPos = ScreenUtil.getScreenSize().y / 2;

		circleBoundaryRect.set(xPos - circleDiameter, yPos - circleDiameter, xPos + circleDiameter, yPos + circleDiameter);

		return circleBoundaryRect;
	}

	private RectF getRectBoundaryRect() {

		final RectF rectBoundaryRect = new RectF();

		int width = ScreenUtil.getScreenSize().x;
		// Full screen width at a 0.6625 aspect ratio, centered vertically. A 1080 px width gives a
		// height of 715.5.
		float height = width * 0.6625f;

		float top = (ScreenUtil.getScreenSize().y - height) / 2f;

		rectBoundaryRect.set(0, top, width, height + top);

		return rectBoundaryRect;
	}

	public void enableRectCrop() {
		final RectF rectBoundaryRect = getRectBoundaryRect();
		// 424 / 640 = 0.6625, so the output has the same aspect ratio as the rect boundary.
		imageView.setOutputSize(640, 424);
		imageView.setCropBoundary(rectBoundaryRect);
		boundaryView.setCropBoundary(rectBoundaryRect);
		boundaryView.setRectCropMode(true);
	}

	public boolean isGesturing() {

		return gesturing;
	}

	public Bitmap getCroppedBitmap() {

		if (imageView == null) {

			return null;
		}

		return imageView.getCroppedBitmap();
	}

    public void setImageBitmap(Bitmap bitmap) {

		if (imageView != null) {

			imageView.setImageBitmap(bitmap);
		}
	}

	private CircleCropTargetImageView.GestureCallback gestureCallback = new CircleCropTargetImageView.GestureCallback() {
		@Override
		public void onTouchDown() {
			gridLineView.setShowGrid(true);
			gesturing = true;
		}

		@Override
		public void onTouchUp() {
			gridLineView.setShowGrid(false);
			gesturing = false;
		}

		@Override
		public void onSettleStart() {
			gesturing = true;
		}

		@Override
		public void onSettleEnd() {
			gesturing = false;
		}
	};
}
