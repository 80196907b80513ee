/*
 * Connects a LiveCastUserListViewHolder to the five views of its item layout and routes clicks on
 * btn_option to onClickOption. The constructor looks up each view once and throws if an id is
 * missing or has the wrong type. unbind clears the target's fields, removes the click listener,
 * and may run only once.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class LiveCastUserListViewHolder_ViewBinding implements Unbinder {
    private LiveCastUserListViewHolder target;

    /**
     * Held only so unbind can remove the option button's click listener.
     */
    private View optionView;

    public LiveCastUserListViewHolder_ViewBinding(final LiveCastUserListViewHolder target, View source) {
        this.target = target;

        target.mImgManager = Utils.findRequiredViewAsType(source, R.id.img_manager, "field 'mImgManager'", ImageView.class);
        target.mImgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'mImgThumbnail'", ImageView.class);
        target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTxtUserName'", TextView.class);
        View view;
        // One lookup serves both the mBtnOption field and the click handler; the description names
        // both, for the error message.
        view = Utils.findRequiredView(source, R.id.btn_option, "field 'mBtnOption' and method 'onClickOption'");
        target.mBtnOption = Utils.castView(view, R.id.btn_option, "field 'mBtnOption'", ImageView.class);
        optionView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap reports the profile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOption();
            }
        });
        target.mImgDivider = Utils.findRequiredViewAsType(source, R.id.img_divider, "field 'mImgDivider'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveCastUserListViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgManager = null;
        target.mImgThumbnail = null;
        target.mTxtUserName = null;
        target.mBtnOption = null;
        target.mImgDivider = null;

        // Removing the listener drops the anonymous class that still holds the target.
        optionView.setOnClickListener(null);
        optionView = null;
    }
}
