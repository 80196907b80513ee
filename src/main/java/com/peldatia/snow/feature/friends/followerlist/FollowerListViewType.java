/*
 * Row kinds; each ordinal doubles as the RecyclerView view type number.
 */
package com.peldatia.snow.feature.friends.followerlist;

enum FollowerListViewType {
    FOLLOWER,
    LOADING,
}
