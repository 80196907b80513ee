/*
 * Shows a ContentsPlayView full screen in a frameless dialog whose content sits in a
 * CircleCollapseLayout, and tears the dialog down when playback should end. onViewCreated binds
 * the two views, registers with the ForegroundManager and ScreenOnOffManager singletons, and wires
 * the play and collapse listeners; onDestroyView removes the registrations and the binding. Going
 * to the background (unless playInBackground is set), the screen turning off, and collapsing the
 * layout all lead to stopAndDismiss. Play events pass through playViewListener to the optional
 * outside listener, and a play start also reapplies the full-screen window setup; onPause and
 * onResume pause and resume the video.
 */
package com.peldatia.nb.common.component.view.playview;

import com.peldatia.nb.common.R;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.view.WindowCallbackWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.nb.common.ScreenOnOffManager;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.view.CircleCollapseLayout;
import com.peldatia.nb.common.util.ScreenUtil;

/**
 * 컨텐츠 플레이 전체 화면 용
 */
public class ContentsPlayDialogFragment extends AbsDialogFragment {
    /**
     * Set in onViewCreated and released in onDestroyView; the null check there covers a view that
     * was never bound.
     */
    private Unbinder unbinder;
    @BindView(R.id.display_view)
    ContentsPlayView mContentsPlayView;
    @BindView(R.id.circle_collapse_layout)
    CircleCollapseLayout mCircleCollapseLayout;
    /**
     * False by default, so going to the background stops and dismisses the dialog; only a subclass
     * or a same-package caller can set it to keep playback running.
     */
    protected boolean playInBackground;

    /**
     * Outside listener supplied through setPlayListener. It may be null, so every forward in
     * playViewListener checks it first.
     */
    private ContentsPlayView.PlayListener playListener;

    /**
     * 백그라운드로 전환 되는 경우 플레이 목록 정리 핸들러
     */
    private ForegroundManager.OnBackgroundListener backgroundListener = new ForegroundManager.OnBackgroundListener() {
        @Override
        public void onBackground() {
            // The flag is read when the event arrives, not at registration, so changing it after
            // the view is created still takes effect.
            if (!playInBackground) {
                stopAndDismiss();
            }
        }
    };

    /**
     * Shared end path for the background, screen-off and collapse events: it stops the player,
     * then dismisses.
     */
    private void stopAndDismiss() {
        Activity activity = getActivity();
        // A fragment with no activity has nothing to dismiss, so the call does nothing.
        if (activity == null) {
            return;
        }
        if (mContentsPlayView != null) {
            mContentsPlayView.stop();
        }
        // The state-loss variant lets the dismissal go through even when the event arrives after
        // the host has saved its state, as a background or screen-off event can.
        dismissAllowingStateLoss();
    }


    /**
     * Collapsing the circular layout closes the dialog in the same way as the other end events.
     */
    private CircleCollapseLayout.OnCollapseListener collapseListener = new CircleCollapseLayout.OnCollapseListener() {
        @Override
        public void onCollapse(CircleCollapseLayout layout) {
            stopAndDismiss();
        }
    };


    /**
     * Screen-on is ignored; only screen-off ends playback.
     */
    private ScreenOnOffManager.OnScreenOnOffListener screenOnOffListener = new ScreenOnOffManager.OnScreenOnOffListener() {
        @Override
        public void onScreenOn() {

        }

        @Override
        public void onScreenOff() {
            stopAndDismiss();
        }

    };


    /**
     * Relays each play-view event unchanged to playListener. Because the field is read at each
     * event, the outside listener can be replaced or cleared without registering again on the
     * view.
     */
    private ContentsPlayView.PlayListener playViewListener = new ContentsPlayView.PlayListener() {
        @Override
        public void onPreparing(ContentsPlayView playView, int position) {
            if (playListener != null) {
                playListener.onPreparing(playView, position);
            }
        }

        @Override
        public void onStop(ContentsPlayView playView, int position, boolean purposive, boolean changedRoom) {
            if (playListener != null) {
                playListener.onStop(playView, position, purposive, changedRoom);
            }
        }

        @Override
        public void onPrepareSuccess(ContentsPlayView playView, int position) {
            if (playListener != null) {
                playListener.onPrepareSuccess(playView, position);
            }
        }

        @Override
        public void onPrepareFail(ContentsPlayView playView, int position) {
            if (playListener != null) {
                playListener.onPrepareFail(playView, position);
            }
        }

        @Override
        public void onPlayStart(ContentsPlayView playView, int position) {
            // Reapplies the full-screen layout and the focus hook on every play start, before the
            // outside listener is told.
            hookWindowFocus();
            if (playListener != null) {
                playListener.onPlayStart(playView, position);
            }
        }

        @Override
        public void onPlayed(ContentsPlayView playView, int position) {
            if (playListener != null) {
                playListener.onPlayed(playView, position);
            }
        }
    };

    /**
     * Applies the full-screen layout now and again each time the dialog window gains focus. The
     * method returns early when the fragment has no dialog.
     */
    private void hookWindowFocus() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        ScreenUtil.setLayoutFullScreen(window);
        // The wrapper takes whatever callback the window holds and passes every event on to it
        // through super, so the existing handling is kept. Each call wraps the callback that is
        // current at that moment.
        window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                // The dialog or its window may be gone when focus changes, so both are checked
                // again instead of reusing the captured window.
                if (hasFocus && getDialog() != null && getDialog().getWindow() != null) {
                    ScreenUtil.setLayoutFullScreen(getDialog().getWindow());
                }
            }
        });
    }

    /**
     * Can be called before or after the view exists, because playViewListener reads the field at
     * each event.
     */
    public void setPlayListener(ContentsPlayView.PlayListener dialogListener) {
        this.playListener = dialogListener;
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Snow_Dialog_Fullscreen;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            // The attributes object is edited in place. The plain assignment replaces every
            // existing flag with dim-behind alone, and a dim amount of 0.1 darkens the content
            // behind only slightly.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.1f;
            ScreenUtil.setFullScreenHidden(getDialog().getWindow());
            // The soft-input mode is applied to the host activity's window, not to the dialog's.
            ScreenUtil.setSoftInputAdjustNothing(getActivity().getWindow());
            hookWindowFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 is passed here; the dialog's theme comes from the getTheme override.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_contents_play_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // These removals pair with the registrations in onViewCreated, so the singletons stop
        // calling into a fragment whose views are being released.
        ForegroundManager.getInstance().removeListener(backgroundListener);
        ScreenOnOffManager.getInstance().removeListener(screenOnOffListener);

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bound view may be absent, for example before binding or after unbind has cleared it.
        if (mContentsPlayView != null) {
            mContentsPlayView.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContentsPlayView != null) {
            mContentsPlayView.resumeVideo();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because the two listener setters below use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        ForegroundManager.getInstance().addListener(backgroundListener);
        ScreenOnOffManager.getInstance().addListener(screenOnOffListener);
        mContentsPlayView.setPlayListener(playViewListener);
        mCircleCollapseLayout.setOnCollapseListener(collapseListener);
    }
}
