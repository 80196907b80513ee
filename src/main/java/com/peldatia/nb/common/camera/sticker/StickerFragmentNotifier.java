/*
 * Forwards sticker selection changes to every AbstractStickerFragment held by the given
 * FragmentManager. It either clears their selection or asks each one to select a sticker by a
 * value.
 */
package com.peldatia.nb.common.camera.sticker;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.peldatia.nb.common.util.CollectionUtils;

import java.util.List;

public class StickerFragmentNotifier {

    private FragmentManager fragmentManager;

    public StickerFragmentNotifier(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Calls resetSelection on each sticker fragment and skips every other fragment type; an empty
     * fragment list does nothing.
     */
    public void notifyStickerFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!CollectionUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof AbstractStickerFragment) {
                    ((AbstractStickerFragment)fragment).resetSelection();
                }
            }
        }
    }

    /**
     * Passes the same value to selectSticker on every matching fragment, so all sticker fragments
     * get the same request.
     */
    public void notifyStickerFragmentsWithValue(String value) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!CollectionUtils.isEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof AbstractStickerFragment) {
                    ((AbstractStickerFragment)fragment).selectSticker(value);
                }
            }
        }
    }
}
