/*
 * Both entry points take the same path: find the live's items from the given story on in Realm,
 * then show them in a LivePlayDialogFragment over the activity.
 */
package com.peldatia.snow.feature.story;

import android.support.v4.app.FragmentActivity;

import com.peldatia.nb.common.component.view.playview.LivePlayDialogFragment;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.snow.bdo.live.LiveBO;
import com.peldatia.snow.database.model.LiveItemModel;
import com.peldatia.snow.database.worker.DataReadWorkerHandler;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Plays a live's stories over the given activity, starting at the given story.
 */
public class StoryPlayManager {

    public static void play(FragmentActivity activity, String liveId, String storyId) {
        Realm realm = DataReadWorkerHandler.getRealm();
        RealmResults<LiveItemModel> liveItems = LiveBO.findLiveItems(realm, liveId, storyId);
        // A missing activity or no matching items shows nothing, with no message.
        if (activity == null || CollectionUtils.isEmpty(liveItems)) {
            return;
        }
        // No tag is given, so the dialog cannot later be found by tag.
        LivePlayDialogFragment.newInstance(liveItems).show(activity.getSupportFragmentManager(), null);
    }

    public static void playLiveStory(FragmentActivity activity, String liveId, String storyId) {
        play(activity, liveId, storyId);
    }
}
