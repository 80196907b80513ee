package com.peldatia.nb.common.component.view.playview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

/**
 * Binds the live dialog's views and click handlers on top of the parent bindings. The super call
 * runs first, so the parent's fields are bound before these.
 */
public class LivePlayDialogFragment_ViewBinding extends ContentsPlayDialogFragment_ViewBinding {
    private LivePlayDialogFragment target;
    private View storyLikeButton;
    private View shareButton;
    private View submitButton;

    public LivePlayDialogFragment_ViewBinding(final LivePlayDialogFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if source has no view with the id, so a layout missing any of
        // these fails here at bind time rather than on first use.
        target.mProgressImageView = Utils.findRequiredViewAsType(source, 2131624507, "field 'mProgressImageView'", ProgressImageView.class);
        target.mAreaProgress = Utils.findRequiredViewAsType(source, 2131624434, "field 'mAreaProgress'", ViewGroup.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, 2131624245, "field 'mTxtName'", TextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, 2131624508, "field 'mTxtTime'", TextView.class);
        target.mAreaStoryLike = Utils.findRequiredView(source, 2131625157, "field 'mAreaStoryLike'");
        target.mTxtStoryLikeCount = Utils.findRequiredViewAsType(source, 2131625161, "field 'mTxtStoryLikeCount'", TextView.class);
        View view;
        // Clickable views are also kept in this class's own fields so unbind can still detach
        // their listeners after the target's fields are cleared.
        view = Utils.findRequiredView(source, 2131625160, "field 'mBtnStoryLike' and method 'onClickButtonStoryLike'");
        target.mBtnStoryLike = Utils.castView(view, 2131625160, "field 'mBtnStoryLike'", ImageView.class);
        storyLikeButton = view;
        // Debounced clicks are dropped while an earlier debounced click is still being handled, so
        // a rapid double tap calls onClickButtonStoryLike once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButtonStoryLike();
            }
        });
        view = Utils.findRequiredView(source, 2131624505, "field 'btnShare' and method 'onClickShareButton'");
        target.btnShare = Utils.castView(view, 2131624505, "field 'btnShare'", ImageView.class);
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShareButton();
            }
        });
        target.mLayoutLike = Utils.findRequiredViewAsType(source, 2131625158, "field 'mLayoutLike'", RelativeLayout.class);
        target.mLayoutCoco = Utils.findRequiredViewAsType(source, 2131625159, "field 'mLayoutCoco'", RelativeLayout.class);
        target.backgroundImageView = Utils.findRequiredViewAsType(source, 2131625102, "field 'backgroundImageView'", ImageView.class);
        target.nextTextView = Utils.findRequiredViewAsType(source, 2131625108, "field 'nextTextView'", TextView.class);
        target.backTextView = Utils.findRequiredViewAsType(source, 2131625107, "field 'backTextView'", TextView.class);
        target.areaBackView = Utils.findRequiredView(source, 2131625104, "field 'areaBackView'");
        target.areaNextView = Utils.findRequiredView(source, 2131625106, "field 'areaNextView'");
        target.dividerLine = Utils.findRequiredView(source, 2131625105, "field 'dividerLine'");
        view = Utils.findRequiredView(source, 2131624506, "field 'submitBtn' and method 'onClickButtonSubmit'");
        target.submitBtn = Utils.castView(view, 2131624506, "field 'submitBtn'", TextView.class);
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
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        // Listeners are removed so the views stop holding anonymous listeners that reference the
        // fragment.
        storyLikeButton.setOnClickListener(null);
        storyLikeButton = null;
        shareButton.setOnClickListener(null);
        shareButton = null;
        submitButton.setOnClickListener(null);
        submitButton = null;

        // Parent bindings are cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
