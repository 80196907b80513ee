/*
 * Reports a dismissal of the story share-setting dialog back to one fragment, which then unblocks
 * touch.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.snow.feature.story.StoryShareSettingDialogFragment.OnDismissCallback;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$13 implements OnDismissCallback {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$13(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static OnDismissCallback lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$13(abstractDecorationFragment);
    }

    /**
     * Touch is released on every dismissal, and nothing here checks whether the fragment is still
     * attached.
     */
    public void onDismiss() {
        this.arg$1.unblockTouch();
    }
}
