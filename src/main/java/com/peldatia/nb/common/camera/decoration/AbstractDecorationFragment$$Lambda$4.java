/*
 * Builds the text-send guide fragment for the bound fragment and picks the video variant from the
 * fragment's media type.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.snow.media.MediaType;

import rx.functions.Func0;

final /* synthetic */ class AbstractDecorationFragment$$Lambda$4 implements Func0 {
    private final AbstractDecorationFragment arg$1;

    private AbstractDecorationFragment$$Lambda$4(AbstractDecorationFragment abstractDecorationFragment) {
        this.arg$1 = abstractDecorationFragment;
    }

    public static Func0 lambdaFactory$(AbstractDecorationFragment abstractDecorationFragment) {
        return new AbstractDecorationFragment$$Lambda$4(abstractDecorationFragment);
    }

    @Override
    public Object call() {
        // The media type is read on each call, not when the lambda is created. Any type other than
        // VIDEO, including null, passes false.
        return TextSendMessageGuideFragment.newInstance(this.arg$1.getMediaType() == MediaType.VIDEO);
    }
}
