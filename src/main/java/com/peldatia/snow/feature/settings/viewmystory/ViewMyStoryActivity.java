/*
 * start packs the mode flags and the icon into the intent. onCreate sets the icon, reads the
 * user's story items from Realm and shows them in a play dialog fragment under a fixed tag.
 * onResumeFragments then uses that tag to tell whether the player is still there.
 */
package com.peldatia.snow.feature.settings.viewmystory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.Toast;

import com.peldatia.nb.common.component.view.playview.MyStoryPlayDialogFragment;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.database.model.StoryItemModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.SnowBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the user's own story under the icon the caller names (the kind of post that led here).
 * With nothing posted it says so in a toast and closes; in the simple form it closes too once the
 * story has been watched.
 */
public class ViewMyStoryActivity extends SnowBaseActivity {
    private static final String KEY_SIMPLE = "simple";
    private static final String KEY_VIEWER_PENDING = "viewerPending";
    private static final String KEY_ICON = "icon";
    private static final String TAG_PLAY = "my_story_play";

    public static void start(Fragment fragment, boolean simple, boolean viewerPending, int iconResId) {
        Intent intent = new Intent(fragment.getContext(), ViewMyStoryActivity.class);
        intent.putExtra(KEY_SIMPLE, simple);
        intent.putExtra(KEY_VIEWER_PENDING, viewerPending);
        intent.putExtra(KEY_ICON, iconResId);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_my_story);
        ((ImageView) findViewById(R.id.view_my_story_icon)).setImageResource(getIntent().getIntExtra(KEY_ICON, 0));
        // On recreation the play dialog comes back with the fragment manager, so showing it again
        // would stack a second one; the emptiness check is skipped too.
        if (savedInstanceState != null) {
            return;
        }
        // Copied into a plain list before it is handed to the player.
        List<StoryItemModel> items = new ArrayList<>(StoryBO.getMyStoryItems(DataReadWorkerHandler.getRealm()));
        if (items.isEmpty()) {
            Toast.makeText(this, R.string.my_story_empty, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // viewerPending is passed through unchanged; it defaults to false when the extra is
        // missing.
        MyStoryPlayDialogFragment.newInstance(items, getIntent().getBooleanExtra(KEY_VIEWER_PENDING, false))
                .show(getSupportFragmentManager(), TAG_PLAY);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs each time the activity's fragments resume; in simple mode, with nothing left under
        // the play tag, the activity has no more to show and finishes.
        if (getIntent().getBooleanExtra(KEY_SIMPLE, false) && getSupportFragmentManager().findFragmentByTag(TAG_PLAY) == null) {
            finish();
        }
    }
}
