/*
 * Turns ViewPager pages around their vertical axis, like the faces of a cube.
 */
package com.peldatia.nb.common.component.view.playview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SquareTransform implements ViewPager.PageTransformer {

	public SquareTransform() {
	}

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();

		if (position < 0) { // 0~-1
			view.setPivotX(pageWidth);
			view.setPivotY(0.5f * view.getHeight());
			// At position -0.5 the page turns -15 degrees around its right edge; at 0.5 it turns
			// 15 degrees around its left edge.
			view.setRotationY(position * 30);
		} else { // 0~1
			view.setPivotX(0);
			view.setPivotY(0.5f * view.getHeight());
			view.setRotationY(position * 30);
		}
	}
}
