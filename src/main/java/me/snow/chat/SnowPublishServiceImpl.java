/*
 * Fans out each non-empty profile-update list published here to every current subscriber through
 * one shared subject; later subscribers receive no earlier lists.
 */
package me.snow.chat;

import java.util.List;

import me.snow.chat.struct.security.ProfileUpdatedUser;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** Relays profile-update announcements from the chat server to whoever listens. */
public class SnowPublishServiceImpl implements SnowChatService.SnowPublishService {
    /**
     * Serialized so publishes from several threads reach subscribers one at a time.
     */
    private final Subject<List<ProfileUpdatedUser>, List<ProfileUpdatedUser>> updates =
            new SerializedSubject<>(PublishSubject.create());

    @Override
    public Observable<List<ProfileUpdatedUser>> observeProfileUpdatedUsers() {
        return updates;
    }

    @Override
    public void publishProfileUpdatedUsers(List<ProfileUpdatedUser> users) {
        // Null or empty lists are dropped without notifying anyone.
        if (users != null && !users.isEmpty()) {
            updates.onNext(users);
        }
    }
}
