/*
 * Attaches an AddByUserNameViewHolder to the views of its item layout. It stores the two text
 * views, the add checkbox and the profile image in the holder's fields. Clicks on the checkbox and
 * on the btn_add_friend view both go to onAddButtonClick through debouncing listeners. unbind
 * undoes all of this and may run only once per binding.
 */
package com.peldatia.snow.feature.friends.newfriends.addbyusername;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowAddFriendCheckBox;

public class AddByUserNameViewHolder_ViewBinding implements Unbinder {
	private AddByUserNameViewHolder target;

	private View btnAddView;

	private View rlyRootView;

	public AddByUserNameViewHolder_ViewBinding(final AddByUserNameViewHolder target, View source) {
		this.target = target;

		View view;
		target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
		target.txtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'txtId'", TextView.class);
		// The description string only shows up in the exception that ButterKnife throws when the
		// id is missing from the layout.
		view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddButtonClick'");
		target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", SnowAddFriendCheckBox.class);
		// The view is kept here so that unbind can detach its listener after the holder field has
		// been nulled.
		btnAddView = view;
		// DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
		// calls onAddButtonClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAddButtonClick(v);
			}
		});
		target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
		// btn_add_friend has no holder field, so rlyRootView holds the only reference used to
		// remove its listener later.
		view = Utils.findRequiredView(source, R.id.btn_add_friend, "method 'onAddButtonClick'");
		rlyRootView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAddButtonClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		AddByUserNameViewHolder target = this.target;
		// The target is cleared first, so a second unbind throws IllegalStateException instead of
		// running cleanup twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtName = null;
		target.txtId = null;
		target.btnAdd = null;
		target.imgProfile = null;

		btnAddView.setOnClickListener(null);
		btnAddView = null;
		rlyRootView.setOnClickListener(null);
		rlyRootView = null;
	}
}
