/*
 * Common contract for every friend-select row: a view type and an item id.
 */
package com.peldatia.snow.feature.friends.select.viewmodel;

public interface FriendSelectViewModel {
    ViewType getViewType();

    long getItemId();
}
