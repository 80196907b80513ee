/*
 * newInstance stores the mode and three string resource ids as arguments, and onCreateView reads
 * them to set the texts and buttons. The who-may-see radios and the per-friend checks write each
 * change the moment it is toggled, through SettingsBO and StoryBO. They therefore take effect
 * whether the user then confirms, cancels or just leaves. Confirm and cancel both end in dismiss,
 * so the dismiss callback hears of either.
 */
package com.peldatia.snow.feature.story;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.SettingsBO;
import com.peldatia.snow.constants.SettingsConstants.StoryAllowFromType;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;

import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;

/**
 * Asks before something is added to the user's story, showing who may see the story (everyone or
 * friends) and letting the user change it. Confirming answers the target fragment with
 * RESULT_OK under its request code; dismissing tells the dismiss callback.
 * With addStory the third text labels the confirm button; otherwise it is the message, and the
 * button says OK. Below, each friend can be hidden from the story or allowed again.
 */
public class StoryShareSettingDialogFragment extends AbsDialogFragment {
    private static final String KEY_ADD_STORY = "addStory";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TEXT = "text";
    private static final String KEY_CANCEL = "cancel";

    public interface OnDismissCallback {
        void onDismiss();
    }

    /**
     * Held only in a field, not in the arguments, so a fragment the system recreates has none
     * until setOnDialogDismissListener is called again.
     */
    private OnDismissCallback onDismissCallback;

    public static StoryShareSettingDialogFragment newInstance(boolean addStory, int titleResId, int textResId, int cancelResId) {
        StoryShareSettingDialogFragment fragment = new StoryShareSettingDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_ADD_STORY, addStory);
        arguments.putInt(KEY_TITLE, titleResId);
        arguments.putInt(KEY_TEXT, textResId);
        arguments.putInt(KEY_CANCEL, cancelResId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnDialogDismissListener(OnDismissCallback callback) {
        this.onDismissCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_story_share_setting, container, false);
        Bundle arguments = getArguments();
        boolean addStory = arguments.getBoolean(KEY_ADD_STORY);
        ((TextView) view.findViewById(R.id.txt_title)).setText(arguments.getInt(KEY_TITLE));
        TextView message = (TextView) view.findViewById(R.id.txt_message);
        TextView confirm = (TextView) view.findViewById(R.id.btn_confirm);
        if (addStory) {
            message.setVisibility(View.GONE);
            confirm.setText(arguments.getInt(KEY_TEXT));
        } else {
            message.setText(arguments.getInt(KEY_TEXT));
            confirm.setText(R.string.ok);
        }
        TextView cancel = (TextView) view.findViewById(R.id.btn_cancel);
        // The cancel label always comes from the arguments, in both modes.
        cancel.setText(arguments.getInt(KEY_CANCEL));
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            Fragment target = getTargetFragment();
            // Without a target fragment, confirm only closes the dialog.
            if (target != null) {
                target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            }
            dismiss();
        });

        RadioGroup allowFrom = (RadioGroup) view.findViewById(R.id.group_story_allow_from);
        // Checked before the listener is attached, so showing the saved choice does not write it
        // back.
        allowFrom.check(SettingsBO.getStoryAllowFromType() == StoryAllowFromType.EVERYONE ? R.id.radio_everyone : R.id.radio_friends);
        // Any id other than the everyone radio maps to FRIENDS.
        allowFrom.setOnCheckedChangeListener((group, checkedId) -> SettingsBO.setStoryAllowFrom(
                checkedId == R.id.radio_everyone ? StoryAllowFromType.EVERYONE : StoryAllowFromType.FRIENDS, null));

        // One check per friend: checked keeps my story from that friend, unchecked allows it again.
        LinearLayout hideFrom = (LinearLayout) view.findViewById(R.id.list_story_hide_friends);
        RealmResults<FriendModel> friends = FriendBO.getFriendListByName(DataReadWorkerHandler.getRealm());
        // A null friend list gives no rows rather than failing.
        for (FriendModel friend : friends == null ? Collections.<FriendModel>emptyList() : friends) {
            // Built once per friend and captured by the listener, so each check names only its own
            // friend.
            List<String> friendId = Collections.singletonList(friend.getFriendId());
            CheckBox hidden = new CheckBox(inflater.getContext());
            hidden.setText(friend.getFriendName());
            // Set before the listener is added, so the initial state sends no block request.
            hidden.setChecked(friend.isStoryHideYou());
            hidden.setOnCheckedChangeListener((button, checked) -> {
                List<String> none = Collections.emptyList();
                // When checked, the friend goes in the first list and the second is empty; when
                // unchecked, the reverse. Each toggle sends one request.
                StoryBO.blockFriends(checked ? friendId : none, checked ? none : friendId, null);
            });
            hideFrom.addView(hidden);
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for cancel, confirm and any other dismissal.
        if (onDismissCallback != null) {
            onDismissCallback.onDismiss();
        }
    }
}
