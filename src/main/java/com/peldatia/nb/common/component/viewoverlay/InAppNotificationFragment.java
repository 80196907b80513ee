/*
 * Shows an in-app notification banner as an overlay. Builder puts the container id, text, sender
 * id and spacer type into the argument Bundle and attaches the click callback; onCreate reads
 * these back. onViewCreated applies the status bar spacer and the show and hide animations, then
 * bindViews fills the title, message and profile image. The banner dismisses itself when it is
 * swiped away or when the fragment pauses, and after its hide animation it posts a status bar SHOW
 * event; update rebinds the banner with new content.
 */
package com.peldatia.nb.common.component.viewoverlay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.nb.common.component.StatusbarSpacerFactory;
import com.peldatia.nb.common.component.view.SwipeDismissLayout;
import com.peldatia.nb.common.helper.ImageLoaderOptionHelper;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.object.event.broadcast.StatusBarChangeEvent;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class InAppNotificationFragment extends AbsOverlayFragment {

    private String tag = InAppNotificationFragment.class.getSimpleName();

    /**
     * Id of the container the banner is shown in, copied from the arguments in onCreate.
     */
    private int targetResId;
    private int iconResId;
    private String title;
    private String message;
    private String senderId;
    /**
     * Owned by the fragment: it is recycled in onDestroyView, so callers must not use a bitmap
     * after handing it over.
     */
    private Bitmap profileBitmap;
    /**
     * Set by createView; update binds into it, so update needs the view to have been created
     * first.
     */
    private View contentView;

    /**
     * Set only by Builder and not stored in the arguments, so a fragment recreated by the system
     * has no callback and ignores clicks.
     */
    private OnClickListener callback;

    private StatusbarSpacerFactory.StatusBarSpacer statusBarSpacer;

    private void setCallback(OnClickListener callback) {
        this.callback = callback;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.inappnoti_layout, container, false);
        return contentView;
    }

    public void setProfileBitmap(Bitmap profileBitmap) {
        this.profileBitmap = profileBitmap;
    }

    /**
     * bindViews only writes the title when it is non-empty, so an empty title leaves the earlier
     * text on screen.
     */
    public void update(String title, String message, Bitmap profileBitmap) {
        NLog.debug(tag, "update(" + title + "," + message + ")");
        this.title = title;
        this.message = message;
        this.profileBitmap = profileBitmap;

        bindViews(contentView);
    }

    @Override
    protected void onDismissed() {
        // Called by the base class when the hide animation ends; it asks for the status bar to be
        // shown again.
        BusProvider.getInstance().postOnMainThread(StatusBarChangeEvent.builder().state(StatusBarChangeEvent.State.SHOW).build());
    }

    public int getTargetResId() {
        // Falls back to the arguments while onCreate has not run yet and the field is still 0, for
        // example just after build.
        return targetResId > 0 ? targetResId : getArguments().getInt("targetResId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Assumes arguments were set, as Builder does; a missing int key reads as 0.
        targetResId = args.getInt("targetResId");
        iconResId = args.getInt("iconResId");
        title = args.getString("title");
        message = args.getString("message");
        senderId = args.getString("senderId");

        final int spacerType = args.getInt("spacerType");
        // 1 selects create(), 2 selects createForMainActivity(), and any other value, including an
        // unset 0, leaves no spacer.
        if (spacerType == 1) {
            statusBarSpacer = StatusbarSpacerFactory.create();
        } else if (spacerType == 2) {
            statusBarSpacer = StatusbarSpacerFactory.createForMainActivity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has started the hide animation; the isRecycled check avoids
        // recycling the bitmap twice.
        if (profileBitmap != null && !profileBitmap.isRecycled()) {
            profileBitmap.recycle();
        }
        profileBitmap = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        View v = getView();
        if (v != null) {
            // Posted so that the dismissal runs after onPause returns rather than inside the
            // lifecycle callback; the banner does not outlive its screen being paused.
            v.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (statusBarSpacer != null) {
            View root = view.findViewById(R.id.root);
            statusBarSpacer.applyBackgroundColor(root, Color.parseColor("#ff3b65"));
        }

        // Safe to set after super.onViewCreated, because the layoutOverlay that plays the show
        // animation is posted and runs after this method returns.
        setShowAnimationRes(R.anim.inappnoti_show);
        setHideAnimationRes(R.anim.inappnoti_hide);

        bindViews(view);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are dropped when no callback was given.
            if (callback != null) {
                callback.onClick(InAppNotificationFragment.this, view);
            }
        }
    };

    /**
     * The layout must contain all of the ids looked up here.
     */
    private void bindViews(View view) {
        ImageView profileIv = (ImageView) view.findViewById(R.id.ivProfile);
        if (StringUtils.isNotEmpty(title)) {
            TextView titleTv = (TextView) view.findViewById(R.id.tvTitle);
            titleTv.setText(title);
        }

        TextView messageTv = (TextView) view.findViewById(R.id.tvMsg);
        messageTv.setText(message);

        View rootView = view.findViewById(R.id.root);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setOnClickListener(clickListener);

        SwipeDismissLayout contentLayout = (SwipeDismissLayout) view.findViewById(R.id.contentLayout);
        // The listener is replaced on each bind, so repeated updates do not stack dismissals.
        contentLayout.setOnSwipeDismissListener(new SwipeDismissLayout.OnSwipeDismissListener() {
            @Override
            public void onDismissed() {
                dismiss();
            }
        });

        if (profileBitmap != null) {
            // A supplied bitmap is drawn as a circle; otherwise a built-in image picked from
            // senderId at medium size is used.
            profileIv.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(profileBitmap, 0, 0.0F));
        } else {
        	final ImageLoaderOptionHelper.ProfileSize profileSize = ImageLoaderOptionHelper.ProfileSize.Medium;
            profileIv.setImageResource(ImageLoaderOptionHelper.resolveImageId(senderId, profileSize));
        }
    }

    public interface OnClickListener {
        public void onClick(InAppNotificationFragment fragment, View view);
    }

    /**
     * Everything except the listener goes into the argument Bundle and so survives fragment
     * recreation; the listener lives only on the built instance.
     */
    public static class Builder {

        private final Bundle args = new Bundle();

        private OnClickListener listener;

        public Builder setTargetResId(int targetResId) {
            args.putInt("targetResId", targetResId);
            return this;
        }

        public Builder setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSpacerType(final int spacerType) {
            args.putInt("spacerType", spacerType);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public Builder setMessage(String message) {
            args.putString("message", message);
            return this;
        }

        public Builder setProfilePath(final String profilePath) {
            args.putString("profilePath", profilePath);
            return this;
        }

        public Builder setSenderId(String userId) {
            args.putString("senderId", userId);
            return this;
        }
        public InAppNotificationFragment build() {
            InAppNotificationFragment fragment = new InAppNotificationFragment();
            fragment.setArguments(args);
            fragment.setCallback(listener);

            return fragment;
        }
    }
}
