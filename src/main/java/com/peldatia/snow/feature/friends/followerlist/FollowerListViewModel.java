/*
 * What the adapter needs from each row: its view type and stable id.
 */
package com.peldatia.snow.feature.friends.followerlist;

interface FollowerListViewModel {
    FollowerListViewType getViewType();
    long getItemId();
}
