/*
 * Binds the ranking row's four views into LiveCastLikeRankViewHolder by id and clears them on
 * unbind. A missing or mistyped view makes the constructor throw with the field name. Calling
 * unbind twice throws because the target is already null.
 */
package com.peldatia.snow.feature.livecast.overlay.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastLikeRankViewHolder_ViewBinding implements Unbinder {

    private LiveCastLikeRankViewHolder target;

    public LiveCastLikeRankViewHolder_ViewBinding(LiveCastLikeRankViewHolder target, View source) {
        this.target = target;

        target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);
        target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'txtLikeCount'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveCastLikeRankViewHolder target = this.target;
        // The target reference is cleared before the fields so that a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtRank = null;
        target.imgThumbnail = null;
        target.txtUserName = null;
        target.txtLikeCount = null;
    }
}
