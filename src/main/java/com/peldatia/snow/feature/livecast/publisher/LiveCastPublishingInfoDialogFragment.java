/*
 * Shows a small floating, non-modal panel at the screen's top-left that the user can drag,
 * collapse or expand with a tap, and use to test the chat connection. The root view's touch
 * listener feeds a GestureDetector whose scrolls move the window through moveWindowTo, which keeps
 * it on screen below the status bar. Taps toggle the info area and save its open state in shared
 * preferences, which onActivityCreated restores. bindInfo writes the description once views are
 * bound, and the chat test button connects the injected chat service and records the outcome on
 * the shared publishing info.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.LiveCastSharedPref;

import me.snow.chat.LiveChatService;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LiveCastPublishingInfoDialogFragment extends AbsDialogFragment {
    /**
     * ButterKnife fills these view fields in onViewCreated; they are null before that and after
     * unbinding.
     */
    @BindView(R.id.txt_bar)
    TextView mTxtBar;
    @BindView(R.id.txt_info)
    TextView mTxtInfo;
    @BindView(R.id.area_info)
    ViewGroup mAreaInfo;
    @BindView(R.id.btn_chat_test)
    Button mBtnChatTest;

    /**
     * Set by member injection; only the chat test button uses it.
     */
    LiveChatService chatService;

    /**
     * Kept so onDestroyView can cancel a chat test that is still running; each click replaces it.
     */
    Subscription chatTestSubscription;

    /**
     * Receives every touch on the root view from onActivityCreated; its listener keeps drag state
     * across the callbacks of one gesture.
     */
    GestureDetector windowDragDetector;

    public LiveCastPublishingInfoDialogFragment() {

        windowDragDetector = new GestureDetector(null, new GestureDetector.SimpleOnGestureListener() {
            // The window position is captured on the first scroll of each gesture, and onDown
            // resets it so the next drag starts from wherever the window is then.
            private boolean dragStarted = false;
            private int startX;
            private int startY;

            @Override
            public boolean onDown(MotionEvent e) {
                dragStarted = false;
                startX = -1;
                startY = -1;
                // Returning true from onDown is what lets the detector go on to report scrolls and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Dialog dialog = getDialog();

                if (dialog != null) {

                    // Captured once per gesture, because every later scroll is an offset from the
                    // original down event, not from the previous scroll.
                    if (!dragStarted) {
                        startX = dialog.getWindow().getAttributes().x;
                        startY = dialog.getWindow().getAttributes().y;
                        dragStarted = true;
                    }

                    // Offsets use raw screen coordinates from the down event e1, not the summed
                    // distanceX/Y, so a window at (40, 200) dragged 30 right and 10 up goes to
                    // (70, 190).
                    float dx = e2.getRawX() - e1.getRawX();
                    float dy = e2.getRawY() - e1.getRawY();

                    int newX = (int) (dx + startX);
                    int newY = (int) (dy + startY);

                    moveWindowTo(newX, newY);
                }

                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mAreaInfo.setVisibility(ViewHelper.isVisible(mAreaInfo) ? View.GONE : View.VISIBLE);
                // Stores the state after the toggle, so the panel reopens the same way next time.
                LiveCastSharedPref.getPrefs().setPublishingInfoOpened(ViewHelper.isVisible(mAreaInfo));
                return true;
            }
        });
    }

    /**
     * Clamps x to [0, screen width - view width] and y to [status bar height, screen height - view
     * height], then applies them; with a 1080-wide screen and a 300-wide view, x = 900 becomes
     * 780. Does nothing until both dialog and view exist. The upper bound is applied last, so it
     * wins if the view is larger than the screen.
     */
    private void moveWindowTo(int newX, int newY) {
        Dialog dialog = getDialog();
        View view = getView();

        if(dialog != null && view!=null) {
            newX = Math.max(newX, 0);
            newY = Math.max(newY, ScreenUtil.getStatusBarHeight());

            newX = Math.min(newX, ScreenUtil.getScreenSize().x - view.getWidth());
            newY = Math.min(newY, ScreenUtil.getScreenSize().y - view.getHeight());

            dialog.getWindow().getAttributes().x = newX;
            dialog.getWindow().getAttributes().y = newY;
            // Writing the fields alone does not move the window; setAttributes is what applies the
            // new position.
            dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
        }
    }

    public static LiveCastPublishingInfoDialogFragment newInstance() {
        return new LiveCastPublishingInfoDialogFragment();
    }

    public void bindInfo(LiveCastPublishingInfo liveCastPublishingInfo) {
        // Before the views are bound, the text is dropped rather than kept for later.
        if (mTxtInfo != null) {
            mTxtInfo.setText(liveCastPublishingInfo.describe());
        }
    }

    @Override
    public int getTheme() {
        return R.style.DialogStyle_PublishingInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_livecast_publishing_info_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and view both exist by now, so (0, 0) clamps to the left edge just under the
        // status bar.
        moveWindowTo(0, 0);

        mAreaInfo.setVisibility(LiveCastSharedPref.getPrefs().isPublishingInfoOpened() ? View.VISIBLE : View.GONE);
        View rootView = getView();
        if (rootView != null) {
            rootView.setClickable(true);
            // The detector's result decides whether each touch is consumed; onDown always returns
            // true, so every gesture on the root view is taken.
            rootView.setOnTouchListener((v, event) -> {
                return windowDragDetector.onTouchEvent(event);
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending chat test so its callback cannot show toasts or update state after the
        // view is gone.
        if (chatTestSubscription != null) {
            chatTestSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Floating window that does not take focus and lets touches outside it pass through
        dialog.getWindow().getAttributes().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // Wrap-content size with top-left gravity makes the attribute x and y offsets from the
        // top-left corner, which is what moveWindowTo's clamping assumes.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Dialog dialog = getDialog();

        // Re-clamps the current position, since the screen size may have changed, for example on
        // rotation.
        if (dialog != null) {
            moveWindowTo(
                    dialog.getWindow().getAttributes().x,
                    dialog.getWindow().getAttributes().y);
        }
    }

    @OnClick(R.id.btn_chat_test)
    public void onChatTestButtonClick() {
        // toSingleDefault(true) turns completion of connect into a single true value, delivered on
        // the main thread for the toasts; any error goes to the second handler, which shows the
        // failure toast and records 0.
        chatTestSubscription = chatService.connect().toSingleDefault(true).toObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe((success) -> {
                    if (success) {
                        Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                        LiveCastPublishingInfo.getInstance().setChatConnected(1);
                    } else {
                        Toast.makeText(getContext(), R.string.sw_livecast_publishing_fail, Toast.LENGTH_SHORT).show();
                        LiveCastPublishingInfo.getInstance().setChatConnected(0);
                    }
                }, (Throwable t) -> {
                    Toast.makeText(getContext(), R.string.sw_livecast_publishing_fail, Toast.LENGTH_SHORT).show();
                    LiveCastPublishingInfo.getInstance().setChatConnected(0);
                });
    }
}
