/*
 * Adds the checkbox's checked and animating flags to the base row data.
 */
package com.peldatia.snow.feature.friends.common;

public interface FriendViewHolderWithAddFriendButtonModel extends FriendViewHolderModel {
  boolean isAddFriendChecked();
  boolean isAddFriendAnimating();
}
