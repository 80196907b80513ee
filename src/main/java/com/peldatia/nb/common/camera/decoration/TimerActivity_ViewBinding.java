/*
 * Binds TimerActivity's close button, picker and description text from a root view and clears them
 * in unbind. findRequiredViewAsType throws, naming the field, when an id is missing or has the
 * wrong type.
 */
package com.peldatia.nb.common.camera.decoration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.R;
import com.peldatia.nb.common.component.view.NumberPickerView;

public class TimerActivity_ViewBinding implements Unbinder {
	private TimerActivity target;

	public TimerActivity_ViewBinding(TimerActivity target, View source) {
		this.target = target;

		target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
		target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", NumberPickerView.class);
		target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'mTextViewDescription'", TextView.class);
	}

	@Override
	public void unbind() {
		// The target is copied and nulled first, so a second unbind throws instead of clearing
		// twice.
		TimerActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBtnClose = null;
		target.mTimer = null;
		target.mTextViewDescription = null;
	}
}
