/*
 * Binds the rank fragment's views from a root view into the fragment's fields and clears them
 * again. The constructor looks up each view by id and assigns it to the target. unbind nulls the
 * same fields and drops the target, so it can run only once per binding.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastLikeRankFragment_ViewBinding implements Unbinder {
    private LiveCastLikeRankFragment target;

    /**
     * Each lookup is required: ButterKnife's Utils throws if the id is missing from source or the
     * view has another type, and the message names the field. layoutParticipantRank is kept as a
     * plain View.
     */
    public LiveCastLikeRankFragment_ViewBinding(LiveCastLikeRankFragment target, View source) {
        this.target = target;

        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
        target.layoutParticipantRank = Utils.findRequiredView(source, R.id.layoutParticipantRank, "field 'layoutParticipantRank'");
        target.txtRankingDescription = Utils.findRequiredViewAsType(source, R.id.txtRankingDescription, "field 'txtRankingDescription'", TextView.class);
        target.txtISent = Utils.findRequiredViewAsType(source, R.id.txtISent, "field 'txtISent'", TextView.class);
        target.txtMyRank = Utils.findRequiredViewAsType(source, R.id.txtMyRank, "field 'txtMyRank'", TextView.class);
        target.imgDivider = Utils.findRequiredViewAsType(source, R.id.imgDivider, "field 'imgDivider'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveCastLikeRankFragment target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTop = null;
        target.layoutParticipantRank = null;
        target.txtRankingDescription = null;
        target.txtISent = null;
        target.txtMyRank = null;
        target.imgDivider = null;
        target.recyclerView = null;
    }
}
