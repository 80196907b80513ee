/*
 * Contract for overlay rows: the view type picks the holder class, and the id feeds the adapter's
 * stable ids.
 */
package com.peldatia.snow.feature.livecast.overlay;

public interface LiveCastChatModel {
    LiveCastChatViewType getViewType();
    long getId();
}
