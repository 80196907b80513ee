/*
 * Hosts the SNS-id editing fragment: start() packs a PublisherSnsIdInfo into the intent extras and
 * opens this screen for a result, and onCreate reads the same extras back and hands them to a new
 * fragment, which later sets the result.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

public class LiveCastEditPublisherSnsIdActivity extends SnowBaseActivity {
    public static void start(Fragment fragment, int requestCode, PublisherSnsIdInfo info) {
        Intent intent = new Intent(fragment.getContext(), LiveCastEditPublisherSnsIdActivity.class);

        // The extras carry the whole info bundle, so fromBundle in onCreate must read the layout
        // that toBundle writes here.
        intent.putExtras(info.toBundle());

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livecast_edit_publisher_activity);

        PublisherSnsIdInfo info = PublisherSnsIdInfo.fromBundle(getIntent().getExtras());

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content, LiveCastEditPublisherSnsIdFragment.newInstance(info))
                    .commitNowAllowingStateLoss();
        }
    }
}
