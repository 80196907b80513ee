/*
 * Opens a screen for editing a live cast publisher's profile and hosts a single fragment for it,
 * and the screen returns a result to its caller. start packs the LiveCastEndInfoResponse into the
 * intent extras with toBundle. onCreate rebuilds the response with fromBundle and passes it to the
 * fragment.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.object.response.livecast.LiveCastEndInfoResponse;

public class LiveCastEditPublisherProfileActivity extends SnowBaseActivity {

    public static void start(Fragment fragment, LiveCastEndInfoResponse liveCastEndInfoResponse, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), LiveCastEditPublisherProfileActivity.class)
                .putExtras(liveCastEndInfoResponse.toBundle()), requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment_holder);

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the fragment itself and adding it again would stack a second copy in
        // the container.
        if (savedInstanceState == null) {
            LiveCastEndInfoResponse liveCastEndInfoResponse = LiveCastEndInfoResponse.fromBundle(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_fragment_container_view, LiveCastEditPublisherProfileFragment.newInstance(liveCastEndInfoResponse))
                    .commitNowAllowingStateLoss();
        }
    }


}
