/*
 * Read-only data a FriendViewHolder needs to render one friend row.
 */
package com.peldatia.snow.feature.friends.common;

public interface FriendViewHolderModel {
  boolean isNew();
  String getName();
  String getId();
  boolean isShowId();
  String getProfileImageUrl();
}
