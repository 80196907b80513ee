/*
 * A marker type with no methods: both the activity and the fragment base implement it, so either
 * can be passed to setNavigator.
 */
package com.peldatia.snow.feature.livecast.common;

public interface FragmentNavigator {
}
