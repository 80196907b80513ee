/*
 * Binds the txtOtherParticipantCount field of a LiveCastUserListMoreViewHolder from its item view,
 * and throws if the id is missing or is not a TextView. unbind clears that field and may run only
 * once.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastUserListMoreViewHolder_ViewBinding implements Unbinder {
    private LiveCastUserListMoreViewHolder target;

    public LiveCastUserListMoreViewHolder_ViewBinding(LiveCastUserListMoreViewHolder target, View source) {
        this.target = target;

        target.txtOtherParticipantCount = Utils.findRequiredViewAsType(source, R.id.txt_other_participant_count, "field 'txtOtherParticipantCount'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveCastUserListMoreViewHolder target = this.target;
        // A second unbind throws once the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtOtherParticipantCount = null;
    }
}
