/*
 * Binds the guide TextView of TextSendMessageGuideFragment from a root view and nulls it again in
 * unbind; a missing id or a wrong view type fails while binding.
 */
package com.peldatia.nb.common.camera.decoration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.R;

public class TextSendMessageGuideFragment_ViewBinding implements Unbinder {
	private TextSendMessageGuideFragment target;

	public TextSendMessageGuideFragment_ViewBinding(TextSendMessageGuideFragment target, View source) {
		this.target = target;

		target.mTextSendMessageGuide = Utils.findRequiredViewAsType(source, R.id.text_send_message, "field 'mTextSendMessageGuide'", TextView.class);
	}

	@Override
	public void unbind() {
		TextSendMessageGuideFragment target = this.target;
		// A second unbind throws here, because the first call clears the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTextSendMessageGuide = null;
	}
}
