/*
 * Row type that can be ordered by time and that maps to a Receiver.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

import com.peldatia.snow.bdo.model.Receiver;

public interface FriendSelectRecentViewModel extends FriendSelectViewModel {
    long getSortTime();

    Receiver getReceiver();
}
