/*
 * Binds the three header TextViews by id on construction, failing when a view is missing or is not
 * a TextView. unbind() clears them and the target, so a second call throws IllegalStateException.
 */
package com.peldatia.snow.feature.friends;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class FriendHeaderViewHolder_ViewBinding implements Unbinder {
    private FriendHeaderViewHolder target;

    public FriendHeaderViewHolder_ViewBinding(FriendHeaderViewHolder target, View source) {
        this.target = target;

        target.mTxtMyId = Utils.findRequiredViewAsType(source, R.id.txt_my_id, "field 'mTxtMyId'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtItemCount = Utils.findRequiredViewAsType(source, R.id.txt_item_count, "field 'mTxtItemCount'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendHeaderViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.mTxtMyId = null;
        target.mTxtName = null;
        target.mTxtItemCount = null;
    }
}
