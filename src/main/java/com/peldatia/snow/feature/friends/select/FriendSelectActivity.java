/*
 * Hosts a single FriendSelectFragment in frame_root and passes activity events on to it. launch
 * starts the activity for a result from a calling fragment, with the sending item, first-visit
 * flag and cid as extras, and onCreate gives those extras to the fragment. Results, window attach
 * and detach, and back presses are handed to the hosted fragment.
 */
package com.peldatia.snow.feature.friends.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.messenger.WindowAttachedChangeListener;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FriendSelectActivity extends SnowBaseActivity {
    private Fragment currentFragment;

    /**
     * Because the calling fragment starts the activity, the result returns to that fragment's
     * onActivityResult. cid is a boxed Long and may be null.
     */
    public static void launch(Fragment fragment, SendingPrepareItem data, boolean isFirstVisit, Long cid, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), FriendSelectActivity.class);
        intent.putExtra("sending_prepare_item", data);
        intent.putExtra("is_first_visit", isFirstVisit);
        intent.putExtra("cid", cid);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (CollectionUtils.isNotEmpty(fragments)) {
            Observable.from(fragments).subscribe(new Action1<Fragment>() {
                @Override
                public void call(final Fragment fragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            });
        }

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The soft keyboard starts hidden even though the fragment has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_send_to);

        Bundle bundle = null;

        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

        // After recreation the manager has already restored the fragment into frame_root. Looking
        // it up first avoids adding a second copy.
        if ( currentFragment == null ) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_root);
        }
        if ( currentFragment == null ) {
            currentFragment = FriendSelectFragment.newInstance(bundle);
        }


        // The fragment is added only when it is not already attached, such as on a first launch.
        if ( !currentFragment.isAdded() ) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame_root, currentFragment)
                    .commit();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a fragment that implements WindowAttachedChangeListener is told about window
        // changes.
        if (currentFragment != null && currentFragment instanceof WindowAttachedChangeListener) {
            ((WindowAttachedChangeListener) currentFragment).onWindowAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The fragment is told about detaching before the activity's own teardown runs.
        if (currentFragment != null && currentFragment instanceof WindowAttachedChangeListener) {
            ((WindowAttachedChangeListener) currentFragment).onWindowDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;
        // The fragment may consume back; otherwise the activity's default back handling runs.
        if (currentFragment instanceof BackPressedListener) {
            BackPressedListener listener = (BackPressedListener) currentFragment;
            consumed = listener.handleBackPressed();
        }
        if (!consumed) {
            super.onBackPressed();
        }
    }
}
