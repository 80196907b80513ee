/*
 * Fills the holder's image field with the view found by id and fails during construction if the
 * layout lacks it; unbind() clears the field and throws when called a second time.
 */
package com.peldatia.nb.common.camera.decoration.poststicker.tab;

import com.peldatia.nb.common.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PostStickerTabViewHolder_ViewBinding implements Unbinder {
	private PostStickerTabViewHolder target;

	public PostStickerTabViewHolder_ViewBinding(PostStickerTabViewHolder target, View source) {
		this.target = target;

		target.mImgRepresentative = Utils.findRequiredViewAsType(source, R.id.img_representative, "field 'mImgRepresentative'", ImageView.class);
	}

	@Override
	public void unbind() {
		PostStickerTabViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mImgRepresentative = null;
	}
}
