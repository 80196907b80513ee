/*
 * Connects ChatChannelProfileView's five view fields to views in the inflated layout. The
 * constructor looks up each id under source and casts it to ImageView or LinearLayout, failing
 * with the quoted field name if one is missing; unbind clears the same fields and the stored
 * target.
 */
package com.peldatia.snow.feature.messenger.channel.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class ChatChannelProfileView_ViewBinding implements Unbinder {
    private ChatChannelProfileView target;

    public ChatChannelProfileView_ViewBinding(ChatChannelProfileView target, View source) {
        this.target = target;

        target.mImageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'mImageView1'", ImageView.class);
        target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
        target.mImageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'mImageView3'", ImageView.class);
        target.mImageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'mImageView4'", ImageView.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.rightLayout, "field 'mRightLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatChannelProfileView target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView1 = null;
        target.mImageView2 = null;
        target.mImageView3 = null;
        target.mImageView4 = null;
        target.mRightLayout = null;
    }
}
