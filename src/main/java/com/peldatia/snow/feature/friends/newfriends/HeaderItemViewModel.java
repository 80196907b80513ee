/*
 * Header rows report an item count and a grid span size.
 */
package com.peldatia.snow.feature.friends.newfriends;

public interface HeaderItemViewModel {
    int getCount();

    int getSpanSize();
}
