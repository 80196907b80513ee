/*
 * Routes a place chosen in the place picker back to the fragment, together with the sticker model
 * that was current when this listener was built.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.snow.feature.location.FindPlacesFragment.GeoPlaceSelectListener;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$21 implements GeoPlaceSelectListener {
    private final AbstractDecorationFragment arg$1;
    /**
     * Captured when the listener is created, so the place is applied to this model even if another
     * sticker becomes current before the user picks.
     */
    private final PostStickerItemModel arg$2;

    private AbstractDecorationFragment$$Lambda$21(AbstractDecorationFragment abstractDecorationFragment, PostStickerItemModel postStickerItemModel) {
        this.arg$1 = abstractDecorationFragment;
        this.arg$2 = postStickerItemModel;
    }

    public static GeoPlaceSelectListener lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment, PostStickerItemModel postStickerItemModel) {
        return new AbstractDecorationFragment$$Lambda$21(abstractDecorationFragment, postStickerItemModel);
    }

    @Override
    public void onPlaceSelected(String placeName) {
        // Sends the model and the picked name together to the fragment's two-argument
        // onPlaceSelected.
        this.arg$1.onPlaceSelected(this.arg$2, placeName);
    }
}
