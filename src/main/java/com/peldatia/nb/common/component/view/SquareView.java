/*
 * Frame layout that stays square: it measures using the width spec for both dimensions, then sets
 * its height to the resulting measured width.
 */
package com.peldatia.nb.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 정사각형 모양의 view
 */
public class SquareView extends FrameLayout {

	public SquareView(Context context) {
		super(context, null);
	}
	public SquareView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public SquareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		int width = widthSpec;
		int height = width;
		super.onMeasure(width, height);
		this.setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
