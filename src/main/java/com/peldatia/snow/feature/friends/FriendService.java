/*
 * Contract for the friend list. The list, single friends and add-friend types come back as RxJava
 * Observables, while updates, deletion, id lookup, refresh and the membership check are plain
 * calls.
 */
package com.peldatia.snow.feature.friends;

import com.peldatia.snow.feature.friends.select.viewmodel.Friend;
import com.peldatia.snow.feature.messenger.channel.common.AddFriendType;

import java.util.List;

import rx.Observable;

public interface FriendService {
  Observable<List<Friend>> getFriends(boolean updateFriendList);
  Observable<Friend> getFriend(long friendNo);

  void updateFriend(long friendNo, long updatedAt, long updatedAtWithProfile);
  void deleteFriend(long friendNo, long updatedAt);

  long getFriendId(long friendNo);
  Observable<AddFriendType> getAddFriendTypes();
  void refresh();
  boolean isFriend(long friendId);
}
