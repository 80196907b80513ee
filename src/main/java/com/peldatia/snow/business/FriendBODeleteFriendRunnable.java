/*
 * Deletes a friend through the server API and then updates local state. Local updates happen only
 * when the response names the same friend: FriendBO is marked dirty, the friend's stories are
 * removed, a REMOVE chat event is posted, and the model is merged into recommended friends. A bus
 * DELETE event is then scheduled one second later, and the listener gets the model. Any exception
 * along the way goes to listener.onError instead.
 */
package com.peldatia.snow.business;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.RealmUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.bdo.story.StoryBO;
import com.peldatia.snow.database.RealmRunnable;
import com.peldatia.snow.database.model.FriendModel;
import com.peldatia.snow.feature.messenger.chat.struct.Event;
import com.peldatia.snow.network.api.FriendApiHelper;
import com.peldatia.snow.object.event.broadcast.FriendDataChangeEvent;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import me.snow.chat.struct.security.UserType;

import rx.Observable;
import rx.functions.Action1;

final class FriendBODeleteFriendRunnable implements RealmRunnable {

    final String id;
    final SimpleListener listener;

    FriendBODeleteFriendRunnable(String id, SimpleListener listener) {
        this.id = id;
        this.listener = listener;
    }

    @Override
    public void run(Realm realm) {
        try {
            // Runs synchronously inside run. A failing request, or a null anywhere in this call
            // chain, throws into the catch block below.
            final FriendModel friendModel = FriendApiHelper.deleteFriend(id).getDeletedFriend().getFriendModel();

            // If the response has no model, or it names another id, nothing is changed and neither
            // listener callback fires.
            if (friendModel != null && StringUtils.isEqual(id, friendModel.getFriendId())) {
                // Set first, so the flag stays raised even if a later step throws before
                // onSuccess.
                FriendBO.dirty = true;

                // drop the deleted friend's stories
                StoryBO.removeStory(realm, friendModel.getFriendId());

                FriendBO.postChatEvent(Event.REMOVE, friendModel.getFriendName(), friendModel.getFriendId(),
                        friendModel.getFriendSeq(), friendModel.getProfilePath(), friendModel.getUpdatedTime(),
                        UserType.of(friendModel.getUserType()));

                // The merge runs in a transaction on the same Realm and is stamped with the
                // current wall-clock time.
                RealmUtils.executeTransaction(realm, new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        FriendBO.mergeRecommendedFriends(realm, CollectionUtils.newArrayListOf(friendModel),
                                null, System.currentTimeMillis());
                    }
                });

                // announce the deletion after a one-second delay
                Observable.timer(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // Runs about one second after scheduling, normally after run and
                                // onSuccess have returned. The subscription is not kept, so the
                                // event cannot be cancelled.
                                BusProvider.getInstance().post(new FriendDataChangeEvent(FriendDataChangeEvent.EventType.DELETE,
                                        friendModel.getFriendId()));
                            }
                        });

                // Reached only when every earlier step succeeded; the callback receives the
                // server's model of the deleted friend.
                listener.onSuccess(friendModel);
            }
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}
