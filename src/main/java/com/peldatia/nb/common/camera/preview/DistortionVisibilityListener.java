package com.peldatia.nb.common.camera.preview;

import com.peldatia.nb.common.camera.sticker.ContainerStickerChooserFragment;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;

/**
 * Holds no fragment. It only stores the choice in the shared preferences, so one shared instance can be handed to every
 * chooser fragment without tying it to a preview.
 */
final class DistortionVisibilityListener implements ContainerStickerChooserFragment.DistortionSeekBarVisibleChangeListener {

    private static final DistortionVisibilityListener INSTANCE = new DistortionVisibilityListener();

    public static ContainerStickerChooserFragment.DistortionSeekBarVisibleChangeListener getInstance() {
        return INSTANCE;
    }

    private DistortionVisibilityListener() {
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        CommonInfoSharedPref.getPrefs().setDistortionIntensitySeekbarVisible(visibility);
    }
}
