/*
 * Screen that hosts a single FriendListFragment inside R.id.fragment_container. The static start
 * method launches it from any Context with a plain component Intent that carries no extras.
 */
package com.peldatia.snow.feature.friends.friendlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

public class FriendListActivity extends SnowBaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, FriendListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);

        // Only on first creation; after a recreate, the fragment manager restores the existing
        // fragment, and adding here as well would stack a second copy.
        if (savedInstanceState == null) {
            FriendListFragment fragment = FriendListFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }
}
