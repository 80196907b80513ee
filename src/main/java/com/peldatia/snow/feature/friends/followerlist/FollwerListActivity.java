/*
 * Hosts FollowerListFragment in its container. The fragment is added only on first creation,
 * because after recreation the fragment manager restores the existing one.
 */
package com.peldatia.snow.feature.friends.followerlist;

import android.os.Bundle;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

public class FollwerListActivity extends SnowBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower_list);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fr_container, FollowerListFragment.newInstance()).commitAllowingStateLoss();
        }
    }
}
