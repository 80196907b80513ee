/*
 * Binds views from an inflated dialog layout into the fields of a LivePlayDialogFragment and wires
 * three click handlers, on top of the bindings made by the ContentsPlayDialogFragment_ViewBinding
 * superclass. The constructor looks up each view by resource id through Butter Knife's Utils,
 * which fails if a required view is missing or has the wrong type. unbind later nulls the same
 * fields, detaches the listeners and then lets the superclass clear its part. The target and the
 * three clickable views are kept as fields so that unbind can undo this work, and unbind may run
 * only once.
 */
package com.peldatia.nb.common.component.view.playview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;

public class LivePlayDialogFragment_ViewBinding extends ContentsPlayDialogFragment_ViewBinding {
    /**
     * Non-null from construction until unbind, and null afterwards, which marks the bindings as
     * cleared.
     */
    private LivePlayDialogFragment target;
    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View storyLikeButton;
    private View shareButton;
    private View submitButton;

    public LivePlayDialogFragment_ViewBinding(final LivePlayDialogFragment target, View source) {
        // The superclass binds its fields first, so the base part of the target is filled before
        // this class sets its own.
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent from source or the view is
        // not of the named class. The quoted string names the field in that error.
        target.mProgressImageView = Utils.findRequiredViewAsType(source, R.id.progress_image_view_23b, "field 'mProgressImageView'", ProgressImageView.class);
        target.mAreaProgress = Utils.findRequiredViewAsType(source, R.id.area_progress_1f2, "field 'mAreaProgress'", ViewGroup.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name_135, "field 'mTxtName'", TextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time_23c, "field 'mTxtTime'", TextView.class);
        target.mAreaStoryLike = Utils.findRequiredView(source, R.id.area_story_like_4c5, "field 'mAreaStoryLike'");
        target.mTxtStoryLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_story_like_count_4c9, "field 'mTxtStoryLikeCount'", TextView.class);
        View view;
        // For a clickable view, the raw View is found once, cast for the field and then reused for
        // the listener, so the field and the listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_story_like_4c8, "field 'mBtnStoryLike' and method 'onClickButtonStoryLike'");
        target.mBtnStoryLike = Utils.castView(view, R.id.btn_story_like_4c8, "field 'mBtnStoryLike'", ImageView.class);
        storyLikeButton = view;
        // Butter Knife's debouncing listener ignores clicks until it re-enables itself, so a quick
        // double tap calls onClickButtonStoryLike only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonStoryLike();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share_239, "field 'btnShare' and method 'onClickShareButton'");
        target.btnShare = Utils.castView(view, R.id.btn_share_239, "field 'btnShare'", ImageView.class);
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShareButton();
            }
        });
        target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like_4c6, "field 'mLayoutLike'", RelativeLayout.class);
        target.mLayoutCoco = Utils.findRequiredViewAsType(source, R.id.layout_coco_4c7, "field 'mLayoutCoco'", RelativeLayout.class);
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'backgroundImageView'", ImageView.class);
        target.nextTextView = Utils.findRequiredViewAsType(source, R.id.next_text_view, "field 'nextTextView'", TextView.class);
        target.backTextView = Utils.findRequiredViewAsType(source, R.id.back_text_view, "field 'backTextView'", TextView.class);
        // These three are bound as plain View, so no type is checked for them.
        target.areaBackView = Utils.findRequiredView(source, R.id.area_back_view, "field 'areaBackView'");
        target.areaNextView = Utils.findRequiredView(source, R.id.area_next_view, "field 'areaNextView'");
        target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
        view = Utils.findRequiredView(source, R.id.txt_action_btn, "field 'submitBtn' and method 'onClickButtonSubmit'");
        target.submitBtn = Utils.castView(view, R.id.txt_action_btn, "field 'submitBtn'", TextView.class);
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        LivePlayDialogFragment target = this.target;
        // A second call to unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a failure further down still leaves this binding marked as
        // cleared.
        this.target = null;

        target.mProgressImageView = null;
        target.mAreaProgress = null;
        target.mTxtName = null;
        target.mTxtTime = null;
        target.mAreaStoryLike = null;
        target.mTxtStoryLikeCount = null;
        target.mBtnStoryLike = null;
        target.btnShare = null;
        target.mLayoutLike = null;
        target.mLayoutCoco = null;
        target.backgroundImageView = null;
        target.nextTextView = null;
        target.backTextView = null;
        target.areaBackView = null;
        target.areaNextView = null;
        target.dividerLine = null;
        target.submitBtn = null;

        // The anonymous listeners hold the fragment. Removing them means the views no longer
        // reference the fragment after unbind.
        storyLikeButton.setOnClickListener(null);
        storyLikeButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;

        // The superclass unbinds last, which reverses the constructor's order.
        super.unbind();
    }
}
