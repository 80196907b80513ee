/*
 * Opens a publisher profile screen. The static starters put the publisher id and a finish_to_join
 * flag into the intent; onCreate gets the activity-scoped LiveCastPublisherProfileViewModel, gives
 * it the id, turns on edit mode when that id equals the stored own user id, and adds the profile
 * fragment on first creation. The activity acts as its own LifecycleOwner through a
 * LifecycleRegistry and passes permission results on to PermissionHelper.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.snow.database.sharedpref.MyInfoSharedPref;
import com.peldatia.snow.feature.SnowBaseActivity;

public class LiveCastPublisherProfileActivity extends SnowBaseActivity implements LifecycleOwner {

    /**
     * Returned from getLifecycle, so observers registered on this activity follow this registry's
     * states.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * The extra keys written here must match those read in onCreate.
     */
    private static Intent createIntent(Context context, String publisherId, boolean finishToJoin) {
        Intent intent = new Intent(context, LiveCastPublisherProfileActivity.class);
        intent.putExtra("publisher_id", publisherId);
        intent.putExtra("finish_to_join", finishToJoin);

        return intent;
    }

    /**
     * Plain start from any context, always with finishToJoin false.
     */
    public static void start(Context context, String publisherId) {
        context.startActivity(createIntent(context, publisherId, false));
    }

    /**
     * Launches through the fragment with finishToJoin false.
     */
    public static void startFromFragment(Fragment fragment, String publisherId) {
        startFromFragmentWithJoin(fragment, publisherId, false);
    }

    public static void startFromFragmentWithJoin(Fragment fragment, String publisherId, boolean finishToJoin) {
        fragment.startActivity(createIntent(fragment.getContext(), publisherId, finishToJoin));
    }

    public LifecycleRegistry getLifecycleRegistry() {
        return lifecycleRegistry;
    }

    @Override
    public Lifecycle getLifecycle() {
        return getLifecycleRegistry();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model survives configuration changes, and the setters below run again on every
        // onCreate, so it always reflects the current intent.
        viewModel = ViewModelProviders.of(this).get(LiveCastPublisherProfileViewModel.class);
        viewModel.setLiveCastId(getIntent().getStringExtra("publisher_id"));
        // Edit mode is for the signed-in publisher's own profile; the finish_to_join extra stays in
        // the intent and does not drive it.
        viewModel.setEditMode(TextUtils.equals(getIntent().getStringExtra("publisher_id"), MyInfoSharedPref.getPrefs().getUserId()));
        // Only on first creation; a recreated activity gets its fragment back from the fragment
        // manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, LiveCastPublisherProfileFragment.newInstance())
                    .commitNowAllowingStateLoss();
        }
    }

    private LiveCastPublisherProfileViewModel viewModel;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call keeps the platform's own dispatch, and PermissionHelper then sees the
        // same result.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
