/*
 * Profile access for chat users: single and bulk lookups, an observation stream for one user, and
 * clearing and applying profile events. The lookups return Observables, while clearProfiles and
 * onProfileEvent return nothing.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.snow.feature.messenger.chat.struct.Event;

import java.util.Collection;
import java.util.List;

import me.snow.chat.repository.model.SnowProfile;

import rx.Observable;

public interface UserProfileService {
    void clearProfiles();

    void onProfileEvent(Event event, SnowProfile profile);

    Observable<SnowProfile> getProfile(final long userId);

    Observable<List<SnowProfile>> getProfiles();

    Observable<SnowProfile> observeProfile(final long userId);

    Observable<List<SnowProfile>> getProfilesByIds(Collection<Long> userIds);
}
