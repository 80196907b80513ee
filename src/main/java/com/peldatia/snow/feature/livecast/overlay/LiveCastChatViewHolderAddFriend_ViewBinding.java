/*
 * Finds the four views of an add-friend card by id and assigns them to the holder's fields. Each
 * lookup fails if its view is missing or has the wrong type, and unbind sets the fields back to
 * null.
 */
package com.peldatia.snow.feature.livecast.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastChatViewHolderAddFriend_ViewBinding implements Unbinder {
    private LiveCastChatViewHolderAddFriend target;

    public LiveCastChatViewHolderAddFriend_ViewBinding(LiveCastChatViewHolderAddFriend target, View source) {
        this.target = target;

        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);
        target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'mImgProfile'", ImageView.class);
        target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        LiveCastChatViewHolderAddFriend t = this.target;
        // A second unbind finds target already null and throws.
        if(t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            t.mTxtTitle = null;
            t.mTxtDesc = null;
            t.mImgProfile = null;
            t.mLayoutBg = null;
        }
    }
}
