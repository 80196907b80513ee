/*
 * Reports whether the user's own id area should be shown.
 */
package com.peldatia.snow.feature.friends.newfriends;

public interface MyIdAreaViewModel {
    boolean isMyIdShown();
}
