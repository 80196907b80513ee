/*
 * Keeps one shared listener that holds no fragment. Each time the sticker chooser reports that the
 * distortion seek bar was shown or hidden, it writes that visibility to the common shared
 * preferences.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

import com.peldatia.nb.common.camera.sticker.ContainerStickerChooserFragment;

final class LiveCastPublisherFragment$$Lambda$1 implements ContainerStickerChooserFragment.DistortionSeekBarVisibleChangeListener {

    private static final LiveCastPublisherFragment$$Lambda$1 instance = new LiveCastPublisherFragment$$Lambda$1();

    private LiveCastPublisherFragment$$Lambda$1() {
    }

    public static ContainerStickerChooserFragment.DistortionSeekBarVisibleChangeListener getInstance() {
        return instance;
    }

    @Override
    public void onVisibilityChanged(final boolean seekbarVisible) {
        // The flag is stored as given with no comparison, so the most recent report wins even when
        // it repeats the stored value.
        CommonInfoSharedPref.getPrefs().setDistortionIntensitySeekbarVisible(seekbarVisible);
    }
}
