/*
 * Connects a DialogLiveCastUserList to the views of its layout and routes clicks on the reload
 * button and the background to its onReload and onClickBackground methods. The constructor looks
 * up each view at once, and ButterKnife's Utils throws if a required id is missing or has the
 * wrong type. The two clickable views are kept so that unbind can detach their listeners. unbind
 * then clears the target's view fields, and it may run only once per binding.
 */
package com.peldatia.snow.feature.livecast.dialog.users;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;

public class DialogLiveCastUserList_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private DialogLiveCastUserList target;

    /**
     * Held only so unbind can remove the click listener; the background view has no field on the
     * target.
     */
    private View reloadButtonView;
    private View backgroundView;

    public DialogLiveCastUserList_ViewBinding(final DialogLiveCastUserList target, View source) {
        this.target = target;

        target.mLayoutDialog = Utils.findRequiredView(source, R.id.layout_dialog, "field 'mLayoutDialog'");
        target.mRecyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recycler_view_users, "field 'mRecyclerViewUsers'", RecyclerView.class);
        target.mTxtParticipantCount = Utils.findRequiredViewAsType(source, R.id.txt_participants, "field 'mTxtParticipantCount'", TextView.class);
        target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.img_progress, "field 'mImgProgress'", ProgressImageView.class);
        View view;
        // One lookup serves both the mBtnReload field and the click handler; the description names
        // both, for the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'mBtnReload' and method 'onReload'");
        target.mBtnReload = Utils.castView(view, R.id.btn_reload, "field 'mBtnReload'", PressedEffectImageView.class);
        reloadButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap calls onReload once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReload();
            }
        });
        // The background gets only a click handler, no target field.
        view = Utils.findRequiredView(source, R.id.background, "method 'onClickBackground'");
        backgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackground();
            }
        });
    }

    @Override
    public void unbind() {
        DialogLiveCastUserList target = this.target;
        // A second unbind throws here instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutDialog = null;
        target.mRecyclerViewUsers = null;
        target.mTxtParticipantCount = null;
        target.mImgProgress = null;
        target.mBtnReload = null;

        // Removing the listeners drops the anonymous classes that still reference the target.
        reloadButtonView.setOnClickListener(null);
        reloadButtonView = null;
        backgroundView.setOnClickListener(null);
        backgroundView = null;
    }
}
