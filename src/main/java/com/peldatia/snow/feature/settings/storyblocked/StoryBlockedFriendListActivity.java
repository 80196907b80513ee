/*
 * Lists the friends hidden from the user's story, read from the local database through FriendBO,
 * then sorted and drawn as one row each with an allow button. Allowing calls StoryBO.blockFriends
 * with an empty block list and that friend as the only one allowed. On success the list is rebuilt
 * from the database; on failure a network toast is shown.
 */
package com.peldatia.snow.feature.settings.storyblocked;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldatia.nb.common.network.SimpleListenerOnUiThread;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.friends.FriendItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings screen of the friends kept from seeing the user's story, opened from the settings. Each
 * can be allowed to see it again.
 */
public class StoryBlockedFriendListActivity extends SnowBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_blocked_friend_list);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        showList();
    }

    private void showList() {
        List<StoryBlockedFriendListViewModel> friends = new ArrayList<>();
        // Read on the data-read worker's realm. A null result leaves the list empty.
        List<FriendModel> hidden = FriendBO.getFriendListFiltered(DataReadWorkerHandler.getRealm(), true);
        if (hidden != null) {
            for (FriendModel friend : hidden) {
                // The store keeps no state or time of the hiding, so names alone order the list.
                friends.add(new StoryBlockedFriendListViewModel(friend.getFriendId(), friend.getFriendName(), 0, 0L));
            }
        }
        Collections.sort(friends, FriendItemComparator.storySettingPublicUncheckedSort);

        ViewGroup list = (ViewGroup) findViewById(R.id.story_blocked_list);
        // The old rows are cleared first because showList runs again after each allow; otherwise
        // the rows would be added twice.
        list.removeAllViews();
        for (StoryBlockedFriendListViewModel friend : friends) {
            View row = getLayoutInflater().inflate(R.layout.item_story_blocked_friend, list, false);
            ((TextView) row.findViewById(R.id.story_blocked_name)).setText(friend.getName());
            // Each row captures its own friend, so its button allows that friend's id.
            row.findViewById(R.id.story_blocked_allow).setOnClickListener(v -> allow(friend.getId()));
            list.addView(row);
        }
    }

    /** Shows my story to the friend again: no one newly hidden, this one allowed. */
    private void allow(String friendId) {
        StoryBO.blockFriends(Collections.<String>emptyList(), Collections.singletonList(friendId), new SimpleListenerOnUiThread<Void>() {
            @Override
            public void onSuccessUiThread(Void result) {
                // The whole list is rebuilt from the database, not just one row removed, so it
                // shows whatever the store now holds.
                showList();
            }

            @Override
            public void onErrorUiThread(Throwable error) {
                Toast.makeText(StoryBlockedFriendListActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
