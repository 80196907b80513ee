/*
 * A guide dialog that shows a description with the story retention hours filled in, plus close and
 * upload actions. The upload action posts two events on the shared bus, in this order: first a
 * FriendPickedSendEvent that names the user's own story as receiver, then a HomePageMoveToEvent to
 * the camera page. It then dismisses.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.database.model.helper.StoryHelper;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.peldatia.snow.object.event.HomePageMoveToEvent;

public class UploadStoryGuideDialog extends Dialog {
	@BindView(R.id.description_text_view)
	TextView descriptionTextView;

	public UploadStoryGuideDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_upload_story_guide_dialog);
		ButterKnife.bind(this);

		setup();
	}

	private void setup() {
		showDescription();
	}

	private void showDescription() {
		// The string is formatted with StoryHelper.getRetentionHours(). When the resource is
		// empty, the text view keeps whatever the layout gave it.
		String desc = NbApplication.getAppContext().getString(R.string.desc);
		if(!TextUtils.isEmpty(desc)) {
			desc = String.format(desc, StoryHelper.getRetentionHours());
			descriptionTextView.setText(desc);
		}
	}

	@OnClick(R.id.on_click_1f8)
	public void popupCloseClick() {
		dismiss();
	}

	@OnClick(R.id.on_click_287)
	public void goUploadStory(){
		// The receiver event uses the signed-in user's seq and id from MyInfoSharedPref and is
		// posted before the page move to the camera.
		BusProvider.getInstance().post(new FriendPickedSendEvent(Receiver.Type.Story,
				MyInfoSharedPref.getPrefs().getUserSeq(),
				MyInfoSharedPref.getPrefs().getUserId(),
				NbApplication.getInstance().getResources().getString(
						R.string.receiver),
				FriendPickedSendEvent.LandingEntryPoint.STORY_LIST));
		BusProvider.getInstance().post(new HomePageMoveToEvent(HomePageType.CAMERA));

		// Dismisses only after both events are posted.
		dismiss();
	}
}
