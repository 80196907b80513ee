/*
 * Holds a fragment and a title string for an Rx success callback that writes the title into the
 * fragment's stored create response.
 */
package com.peldatia.snow.feature.livecast.publisher;

import com.peldatia.nb.common.component.ErrorWindowCompat;

import com.peldatia.snow.R;
import com.peldatia.snow.object.response.livecast.LiveCastModifyResponse;

import rx.functions.Action1;

/**
 * Action1 that keeps the new title and, on each response, stores it as the fragment's title.
 */
final /* synthetic */ class LiveCastPublisherFragment$$Lambda$48 implements Action1 {
    private final LiveCastPublisherFragment arg$1;
    /**
     * Fixed when the action is built, so the stored title is the one given at that time, not
     * whatever the field holds later.
     */
    private final String arg$2;

    private LiveCastPublisherFragment$$Lambda$48(LiveCastPublisherFragment liveCastPublisherFragment, String title) {
        this.arg$1 = liveCastPublisherFragment;
        this.arg$2 = title;
    }

    public static Action1 lambdaFactory$(LiveCastPublisherFragment liveCastPublisherFragment, String title) {
        return new LiveCastPublisherFragment$$Lambda$48(liveCastPublisherFragment, title);
    }

    public void call(Object result) {
        LiveCastModifyResponse response = (LiveCastModifyResponse) result;
        // With no create response yet, the title is not stored anywhere, but the message below is
        // still shown.
        if (this.arg$1.infoViewModel.getCreateResponseData().getValue() != null) {
            this.arg$1.infoViewModel.getCreateResponseData().getValue().setTitle(this.arg$2);
        }
        // Shown on every response, whether or not the title was written.
        ErrorWindowCompat.showRes(R.string.show_res_56b);
    }
}
