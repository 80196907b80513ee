/*
 * Shows the user's own story as a selectable row. bind loads the profile image from stored
 * settings and sets the check box from the model's selection state. A tap anywhere on the row
 * toggles the check box, and every change of the box is passed to the listener; checks are also
 * logged as an analytics event. The separate view-my-story control posts an event on the shared
 * bus and leaves the selection alone. Subclasses supply the layout id, and that layout must hold
 * every bound view.
 */
package com.peldatia.snow.feature.friends.select.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.friends.AbsViewHolder;
import com.peldatia.snow.feature.friends.select.viewmodel.FriendSelectMyStoryViewModel;
import com.peldatia.snow.object.event.SimpleViewMyStoryEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFriendSelectMyStoryViewHolder extends AbsViewHolder<FriendSelectMyStoryViewModel> {

	@BindView(R.id.check_box)
	CheckBox checkBox;

	@BindView(R.id.profile_image_view)
	ImageView profileImageView;

	@BindView(R.id.title_text_view)
	TextView titleTextView;

	private OnItemCheckListener listener;


	public BaseFriendSelectMyStoryViewHolder(ViewGroup parent, int resourceId, OnItemCheckListener listener) {
		super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
		ButterKnife.bind(this, itemView);
		this.listener = listener;
		// Toggling, rather than setting, lets the check box's change listener report the new
		// state, so row taps and taps on the box itself go through the same path.
		itemView.setOnClickListener(view -> checkBox.toggle());
	}

	private void loadProfileImage() {
		ImageLoader.getInstance().displayImage(SettingsSharePref.getPrefs().getProfilePath(), profileImageView,
				ImageLoaderOptionHelper.getSmallOptions(MyInfoSharedPref.getPrefs().getUserId()));
	}

	private void notifyChecked(boolean isChecked) {
		if (isChecked){
			// Only checking is logged; unchecking reaches the listener with no event.
			FlurryHelper.logEvent("sendto.check.story");
		}
		listener.onItemChecked(this, isChecked);
	}

	private void bindCheckBox(FriendSelectMyStoryViewModel model) {
		// Detaching first keeps setChecked from reporting a recycled row's restored state as if
		// the user had changed it.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(model.isSelected());
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> notifyChecked(isChecked));
	}


	@Override
	public void bind(FriendSelectMyStoryViewModel model) {
		loadProfileImage();
		bindCheckBox(model);
	}

	@OnClick(R.id.view_my_story)
	public void clickViewMyStory(){
		BusProvider.getInstance().post(new SimpleViewMyStoryEvent());
	}

	public interface OnItemCheckListener {
		void onItemChecked(BaseFriendSelectMyStoryViewHolder viewHolder, boolean isChecked);
	}

}
