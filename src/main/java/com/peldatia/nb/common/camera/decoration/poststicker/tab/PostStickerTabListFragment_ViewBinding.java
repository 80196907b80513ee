/*
 * Fills PostStickerTabListFragment's three view fields with views found by id in the given root
 * and clears them again in unbind(). Each lookup is required, so a layout missing one of the ids
 * fails during construction with a message naming the field.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.tab;

import com.peldatia.nb.common.R;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostStickerTabListFragment_ViewBinding implements Unbinder {
	private PostStickerTabListFragment target;

	public PostStickerTabListFragment_ViewBinding(PostStickerTabListFragment target, View source) {
		this.target = target;

		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mBottomPaddingView = Utils.findRequiredView(source, R.id.view_bottom_padding, "field 'mBottomPaddingView'");
	}

	@Override
	public void unbind() {
		PostStickerTabListFragment target = this.target;
		// A second unbind() throws, because target is cleared just below on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewPager = null;
		target.mRecyclerView = null;
		target.mBottomPaddingView = null;
	}
}
