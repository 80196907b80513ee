/*
 * Vertical slider that picks a doodle brush size from 5 to 25. A touch on touchArea moves the
 * thumb within the track's vertical bounds and turns the thumb centre into sizeLevel. That level
 * is reported through the single DoodleSizeChangeListener and shown as a preview circle sizeLevel
 * dp wide beside the finger. asObservable installs that listener, so a subscriber must be attached
 * before the first drag. On the first layout the thumb is placed from the saved pen brush size,
 * and applyTheme supplies the drawables and the preview colour.
 */
package com.peldatia.nb.common.component.view.decoration.freedraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class DoodleSizeSlider extends RelativeLayout {

	ImageView track;
	private View touchArea;
	private ImageView thumb;
	private View preview;
	ImageView sizePreview;
	private int sizeLevel;
	private float previewX;
	private float previewY;
	private boolean firstLayout = true;

	boolean dragging;
	/**
	 * Track backgrounds used while dragging and at rest; both stay -1 until applyTheme sets them.
	 */
	int trackActiveId = -1;
	int trackIdleId = -1;
	private int previewColor = Color.WHITE;

	private DoodleSizeChangeListener sizeChangeListener;

	public DoodleSizeSlider(Context context) {
		this(context, null);
	}

	public DoodleSizeSlider(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DoodleSizeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layer_doodle_size_slider, this, true);
		sizePreview = (ImageView) findViewById(R.id.track_preview_image);
		preview = findViewById(R.id.track_preview);
		thumb = (ImageView) findViewById(R.id.track_thumb);
		track = (ImageView) findViewById(R.id.track_passive);
		touchArea = findViewById(R.id.track_touch_area);
		touchArea.setOnTouchListener(touchListener);
	}

	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// There is no break here, so a press also runs the move steps below and the size is
			// reported on the first touch.
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				track.setBackgroundResource(trackActiveId);
				setLocation(event);
				showPreview();
			case MotionEvent.ACTION_MOVE:
				// Reads the thumb position after moveThumb updates it for this event.
				moveThumb(event);
				updateSizeLevel();
				updatePreview();
				break;
			case MotionEvent.ACTION_CANCEL:
			// Releasing hides only the size circle, while preview stays where it was.
			case MotionEvent.ACTION_UP:
				dragging = false;
				track.setBackgroundResource(trackIdleId);
				sizePreview.setVisibility(GONE);
				break;
			}
			return true;
		}
	};

	/**
	 * Places the preview 35 dp right of and 40 dp above the touch, in this layout's coordinates.
	 * The thumb moves at once so its centre sits on the touch y, clamped to the track's top and
	 * bottom.
	 */
	final void setLocation(MotionEvent event) {
		 previewY = event.getY() + touchArea.getTop()-
		 ScreenUtil.dipToPixels(40);
		 previewX = event.getX() + touchArea.getLeft() +ScreenUtil.dipToPixels(35);

		int y = (int) event.getY();
		if (y > track.getBottom()) {
			y = track.getBottom();
		} else if (y < track.getTop()) {
			y = track.getTop();
		}

		int thumbBottom = y - thumb.getHeight() / 2;
		thumb.setY(thumbBottom);
	}

	/**
	 * Computes the size level (5 to 25) from the thumb position and passes it to the listener.
	 */

	final void updateSizeLevel() {
		int barHeight = track.getHeight();
		// The offset of the thumb centre from the track top, as a fraction of the track height, is
		// inverted so the top gives 25 and the bottom gives 5; with a height of 400 and an offset
		// of 100 the level is 5 + 20 × 0.75 = 20.
		sizeLevel = (int) (5 + 20 * (1f - (float) ((int) thumb.getY() + thumb.getHeight() / 2 - track.getTop())
				/ barHeight));
		// The listener is called without a null check, so it must already be set through
		// asObservable.
		sizeChangeListener.onSizeChange(sizeLevel);
	}

	/**
	 * Clamps the same way as setLocation, but the thumb moves through a zero-length animation and
	 * the preview sits half the thumb height plus 20 dp above the touch.
	 */
	private void moveThumb(MotionEvent event) {
		int y = (int) event.getY();
		if (y > track.getBottom()) {
			y = track.getBottom();
		} else if (y < track.getTop()) {
			y = track.getTop();
		}

		int thumbBottom = y - thumb.getHeight() / 2;
		thumb.animate().y(thumbBottom).setDuration(0).start();

		previewY = event.getY() + touchArea.getTop() - thumb.getHeight() / 2 - ScreenUtil.dipToPixels(20);
		previewX = event.getX() + touchArea.getLeft() + ScreenUtil.dipToPixels(35);
	}

	private void setSizeListener(DoodleSizeChangeListener listener) {
		this.sizeChangeListener = listener;
	}

	/**
	 * Picks the _m or _c drawables, with a translucent white preview for the dark theme and
	 * translucent black otherwise.
	 */
	public void applyTheme(boolean isDark) {
		trackActiveId = (isDark) ? R.drawable.track_active_back_m : R.drawable.track_active_back_c;
		trackIdleId = (isDark) ? R.drawable.track_passive_m : R.drawable.track_passive_c;
		track.setImageResource(trackIdleId);
		thumb.setImageResource((isDark) ? R.drawable.track_thumb_m : R.drawable.track_thumb_c);
		previewColor = (isDark) ? Color.parseColor("#B2FFFFFF") : Color.parseColor("#B2000000");
	}

	/**
	 * Resizes the circle to a square sizeLevel dp wide and moves the preview to the position that
	 * moveThumb computed; nothing happens unless a drag is active.
	 */
	final void updatePreview() {
		if (dragging && preview != null && sizePreview != null) {
			RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) sizePreview.getLayoutParams();
			layoutParam.width = (int) (ScreenUtil.dipToPixels(sizeLevel));
			layoutParam.height = (int) (ScreenUtil.dipToPixels(sizeLevel));
			sizePreview.setLayoutParams(layoutParam);
			preview.animate().y(previewY).x(previewX).setDuration(0).start();
		}
	}

	/**
	 * Tints the first layer of the circle's background, then plays a 200 ms fade-in combined with
	 * a horizontal scale from zero to full width around the centre. The casts require that
	 * background to be a LayerDrawable whose first layer is a GradientDrawable.
	 */
	final void showPreview() {
		if (dragging && preview != null && sizePreview != null) {
			preview.setY(previewY);
			preview.setX(previewX);
			LayerDrawable layerDrawable = (LayerDrawable) sizePreview.getBackground();
			GradientDrawable firstLayer = (GradientDrawable) layerDrawable.getDrawable(0);
			firstLayer.setColor(previewColor);

			AnimationSet set = new AnimationSet(false);
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(200);
			set.addAnimation(animation);
			animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(200);
			set.addAnimation(animation);
			sizePreview.setAnimation(set);
			sizePreview.setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Track and thumb sizes are only known after layout, so the saved size is applied once
		// here and later layouts leave the thumb where the user put it.
		if (firstLayout) {
			setLocationFromSize(CommonInfoSharedPref.getPrefs().getPenBrushSize());
			firstLayout = false;
		}
	}

	private void setLocationFromSize(int size) {
		int barHeight = track.getHeight();
		// Inverse of updateSizeLevel. With barHeight 400, the thumb centre sits 0 below the track top
		// for size 25, 400 for size 5 and 200 for size 15.
		float thumbBottom = track.getTop() - thumb.getHeight() / 2
				+ barHeight * (1.0f - ((float) size - 5f) / 20f);
		thumb.setY(thumbBottom);
	}

	/**
	 * Only stores the level; the thumb, the preview and the listener are not updated.
	 */
	public void setSizeLever(int size) {
		this.sizeLevel = size;
	}

	final void detachListener() {
		sizeChangeListener = null;
	}

	interface DoodleSizeChangeListener {
		void onSizeChange(int size);
	}

	/**
	 * Each subscription replaces the single listener, and unsubscribing sets it to null. BUFFER
	 * queues emitted sizes until the subscriber requests them.
	 */
	public Observable<Integer> asObservable() {
		return Observable.create(new Action1<Emitter<Integer>>() {
			@Override
			public void call(final Emitter<Integer> emitter) {
				DoodleSizeSlider.this.setSizeListener(new DoodleSizeChangeListener() {
					@Override
					public void onSizeChange(int size) {
						emitter.onNext(size);
					}
				});
				emitter.setCancellation(new Cancellable() {
					@Override
					public void cancel() throws Exception {
						detachListener();
					}
				});
			}
		}, Emitter.BackpressureMode.BUFFER);
	}
}
