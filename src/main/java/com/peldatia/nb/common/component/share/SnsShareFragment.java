/*
 * Shows a bottom-sheet dialog of share-target icons for a captured photo or video, and hands the
 * tapped target to a share object from SnsShareFactory. The compact flag and the capture file must
 * be set before the view is created. onViewCreated binds the views and calls setupShareItems,
 * which builds the icon row and, in compact mode, places and scales the preview. onStart then
 * plays the entry animation once, guarded by isEntered. Share progress comes back through the
 * listener field, which toggles the inline progress image or the WeChat/Moments video progress
 * dialog. Closing slides and fades the sheet, then dismisses it.
 */
package com.peldatia.nb.common.component.share;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.listener.PermissionListenerOnUiThread;
import com.peldatia.nb.common.component.share.china.WeChatMomentShare;
import com.peldatia.nb.common.component.share.common.SendIntentChooserShare;
import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.nb.common.component.view.RoundFrameLayout;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.helper.VideoLinkShareProgressDialogHelper;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CaptureUtil;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.media.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Background taps and icon taps both go to onClick. Icons are told apart from the background by
 * carrying their SnsAppType as the view tag.
 */
public class SnsShareFragment extends AbsDialogFragment implements View.OnClickListener {
    @BindView( R.id.view_background )
    View viewBackground;
    @BindView( R.id.layout_share_capture )
    RoundFrameLayout mLayoutMain;
    @BindView( R.id.iv_share_capture )
    ImageView mLiveCastCaptureImageView;
    @BindView( R.id.area_main )
    View areaMain;
    @BindView( R.id.scrollview_share )
    HorizontalScrollView mHorizontalScrollView;
    @BindView( R.id.area_sns_items )
    LinearLayout areaSnsItems;
    @BindView( R.id.txt_share )
    TextView mTxtShare;
    @BindView( R.id.progress_for_share )
    ProgressImageView progressImageView;

    /**
     * Item to share. It is passed unchanged to every startShare or startShareFile call.
     */
    private SendingPrepareItem sendingItem;
    private MediaType mediaType;
    /**
     * Passed to startShare in non-compact mode. Each setupShareItems run resets it to true, and
     * the first completed share clears it.
     */
    private boolean isFirstOpen = true;
    private Accelerometer.CLOCKWISE_ANGLE clockwiseAngle;
    /**
     * Guards onStart so the entry animation plays only once per opening. It is cleared when the
     * close fade ends, so a later onStart can animate again.
     */
    private boolean isEntered = false;
    /**
     * Must be set before onViewCreated, because setupShareItems reads it to choose sizes, the icon
     * cap and which share call is used.
     */
    private boolean isCompactLayout;
    /**
     * Shown in the preview when set, and passed to startShareFile in compact mode. A null value
     * leaves the preview image untouched.
     */
    private File captureFile;
    private String shareText;

    private Unbinder unbinder;

    /**
     * Sets the preview height to screen width times the orientation's ratio.x, divided by the
     * screen aspect ratio. For example, a width of 1080, ratio.x of 0.8 and aspect ratio of 1.6
     * give 540 px. The layout params cast means the preview must sit in a FrameLayout.
     */
    private void resizeCaptureImage(int orientation) {
        final PointF rtRatio = CaptureUtil.getScreenRatio(orientation, false);
        int captureImageHeight = (int) (ScreenUtil.getScreenSize().x * rtRatio.x / ScreenUtil.getAspectRatio());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLiveCastCaptureImageView.getLayoutParams();
        layoutParams.height = captureImageHeight;
        mLiveCastCaptureImageView.setLayoutParams(layoutParams);
        if (captureFile != null) {
            mLiveCastCaptureImageView.setImageURI(Uri.fromFile(captureFile));
        }
    }

    /**
     * Posts to the UI thread because it is reached from share callbacks, so getActivity() must be
     * non-null at that point. When launchIntent is null, the OK button neither launches an app nor
     * closes the sheet.
     */
    private void showLaunchDialog(int messageId, final Intent launchIntent) {
        getActivity().runOnUiThread(() -> {
            SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), false);
            builder.setTitleRes(messageId)
                    .setConfirmButton(R.string.snow_camnote_button_ok, v -> {
                        if (launchIntent != null) {
                            startActivity(launchIntent);
                            closeSheet();
                        }
                    });

            Dialog dialog = builder.create();
            dialog.show();
        });
    }

    /**
     * The cast requires view to be a direct child of a LinearLayout. Any other parent throws
     * ClassCastException.
     */
    private void setViewHeight(View view, float dpValue) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = (int) ScreenUtil.dipToPixels(dpValue);
        view.setLayoutParams(params);
    }


    /**
     * Reached only for WeChat or Moments video. The helper shows the progress dialog. Its callback
     * fetches the share again from the factory and, when it is a WeChatMomentShare whose
     * shareVideo returns true, dismisses the dialog through showProgressDialog. isAdded keeps
     * getChildFragmentManager from being used on a detached fragment.
     */
    private void showShareProgress(final SnsShare.SnsAppType snsAppType) {
        if (isAdded()) {
            VideoLinkShareProgressDialogHelper.showProgressDialog(getChildFragmentManager(), getView(), CommonProgressDialogFragment.ColorType.BLACK_BG, v -> {
                AbstractSnsShare snsShare = SnsShareFactory.getShare(snsAppType);

                if (snsShare instanceof WeChatMomentShare) {
                    WeChatMomentShare weChatMomentShare = ((WeChatMomentShare) snsShare);
                    if (weChatMomentShare.shareVideo()) {
                        showProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Asks the helper to update the existing progress dialog rather than remove it. It is called
     * when a WeChat or Moments share sends ENABLE_CANCEL_BUTTON.
     */
    private void hideProgressDialog() {
        if (isAdded()) {
            VideoLinkShareProgressDialogHelper.updateProgressDialog(getChildFragmentManager());
        }
    }

    /**
     * Dismisses the WeChat/Moments progress dialog through the helper. Callers use it once a video
     * share has launched or completed, or has been handed off by shareVideo.
     */
    final void showProgressDialog() {
        if (isAdded()) {
            VideoLinkShareProgressDialogHelper.dismissProgressDialog(getChildFragmentManager());
        }
    }


    /**
     * Clears the icon row before rebuilding it, so a repeated call does not duplicate icons. It
     * also resets isFirstOpen.
     */
    private void setupShareItems() {
        viewBackground.setOnClickListener(this);
        areaSnsItems.removeAllViews();
        isFirstOpen = true;

        int orientation = getContext().getResources().getConfiguration().orientation;

        // In compact mode the sheet is placed over the capture rectangle and scaled down by the
        // screen ratio. onStart later animates it back to scale 1.
        if (isCompactLayout) {
            //main layout 위치 및 크기 설정
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            RectF rect = CaptureUtil.getRectForType(orientation);
            lParams.setMargins((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            mLayoutMain.setLayoutParams(lParams);

            resizeCaptureImage(orientation);

            setViewHeight(mTxtShare, 27);
            setViewHeight(mHorizontalScrollView, 59.5f);
            mTxtShare.setText(R.string.snow_share);
            mTxtShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dipToPixels(10.8f));

            PointF rtRatio = CaptureUtil.getScreenRatio(orientation, true);
            mLayoutMain.setScaleX(rtRatio.x);
            mLayoutMain.setScaleY(rtRatio.y);
        }

        // The order of candidates comes from SnsShare and depends on region and compact mode. Apps
        // that are not installed, or whose icon resource is -1, are skipped.
        List<SnsShare.SnsAppType> shareAppList = SnsShare.getShareAppList(AppUtils.isJapan(), isCompactLayout);
        List<SnsShare.SnsAppType> addedAppList = new ArrayList<>();

        int listSize = shareAppList.size();
        int index = 0;
        boolean stopSettingFromCompact;
        for (SnsShare.SnsAppType snsApp : shareAppList) {
            if (SnsShare.isAppInstalled(snsApp) && snsApp.getSnsImgResId() != -1) {
                // In compact mode, once three icons exist, the next eligible app is swapped for
                // the chooser and the loop ends, so at most four icons appear. For example, with
                // five installed apps the row shows the first three plus a chooser.
                stopSettingFromCompact = isCompactLayout && addedAppList.size() == 3;

                if (stopSettingFromCompact) {
                    //compact설정에서는 3개까지만 삽입 후, chooser로 대체
                    snsApp = SnsShare.SnsAppType.SEND_INTENT_CHOOSER;
                }
                addedAppList.add(snsApp);

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (isCompactLayout) {
                    params.width = (int) ScreenUtil.dipToPixels(32);
                    params.height = (int) ScreenUtil.dipToPixels(32);
                }
                params.gravity = Gravity.CENTER_VERTICAL;

                //마지막 icon에 margin없게
                if (index != listSize - 1) {
                    if (isCompactLayout) {
                        params.rightMargin = (int) ScreenUtil.dipToPixels(27.5f);
                    } else {
                        params.rightMargin = (int) ScreenUtil.dipToPixels(35);
                    }
                }

                ImageView iconView = new ImageView(getContext());
                iconView.setTag(snsApp);
                iconView.setImageResource(snsApp.getSnsImgResId());
                iconView.setOnClickListener(this);
                areaSnsItems.addView(iconView, params);

                if (stopSettingFromCompact) {
                    break;
                }
            }
            index++;
        }

        //compact설정에서는 icon의 길이를 제외한 공간만큼 width를 설정해서 scrollview안되게
        if (addedAppList.size() > 0) {
            View lastIconView = areaSnsItems.getChildAt(areaSnsItems.getChildCount() - 1);
            LayoutParams lastIconParams = (LayoutParams) lastIconView.getLayoutParams();
            lastIconParams.rightMargin = 0;
            lastIconView.setLayoutParams(lastIconParams);

            //icon 갯수에 따라 전체 icon 너비 계산
            int totalIconWidth = addedAppList.size() * (int) ScreenUtil.dipToPixels(32) + (addedAppList.size() - 1) * (int) ScreenUtil.dipToPixels(27.5f);
            PointF rtRatio = CaptureUtil.getScreenRatio(orientation, false);
            float layoutRealWidth = ScreenUtil.getScreenSize().x * rtRatio.x;
            float sizeGap = layoutRealWidth - totalIconWidth;

            int viewWidth;
            // Non-compact rows, and compact rows wider than the sheet, get a fixed 20 dp spacer
            // and may scroll.
            if (!isCompactLayout || sizeGap <= 0) {
                viewWidth = (int) ScreenUtil.dipToPixels(20);
            } else {
                viewWidth = (int) (sizeGap / 2);
            }

            View view = new View(getContext());
            View viewR = new View(getContext());
            LayoutParams viewParams = new LayoutParams(viewWidth, LayoutParams.MATCH_PARENT);
            // At this point the row holds only icons, so index addedAppList.size() appends the
            // right spacer. The left spacer is then inserted at 0. Both spacers share one
            // LayoutParams instance.
            areaSnsItems.addView(view, addedAppList.size(), viewParams);
            areaSnsItems.addView(viewR, 0, viewParams);
        }
    }

    /**
     * Shown when storage permission is denied. The confirm button opens this app's system settings
     * page, and cancel just closes the dialog.
     */
    private void showPermissionDialog() {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), true);
        builder.setTitleRes(R.string.snow_permission_noti_1)
                .setCancelButton(R.string.snow_camnote_button_cancel, null)
                .setConfirmButton(R.string.settings, v -> {
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    final Uri uri = Uri.fromParts("package", AppUtils.getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                });
        Dialog dialog = builder.create();
        dialog.show();
    }

    public void setClockwiseAngle(Accelerometer.CLOCKWISE_ANGLE clockwiseAngle) {
        this.clockwiseAngle = clockwiseAngle;
    }

    public void setSendingItem(SendingPrepareItem item) {
        sendingItem = item;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setCaptureFile(File captureFile) {
        this.captureFile = captureFile;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }


    /**
     * Always returns true, telling the base class that the close is handled here. The close
     * listener is told first. While the inline progress image is visible the sheet then stays
     * open; otherwise it slides down and fades, and dismissal follows the fade.
     */
    @Override
    protected boolean onCloseRequested() {
        if (closeListener != null) {
            closeListener.onClose(getDialog());
        }

        if (progressImageView != null && progressImageView.getVisibility() == View.VISIBLE) {
            return true;
        }

        // Moves the sheet by the distance from its top to the bottom of the background, so it ends
        // just off the visible area.
        Animation slideDownAnimation = new TranslateAnimation(
                0, 0,
                0, (viewBackground.getHeight() - mLayoutMain.getY()));

        slideDownAnimation.setInterpolator(new LinearInterpolator());
        slideDownAnimation.setDuration(200);
        slideDownAnimation.setFillAfter(true);
        mLayoutMain.startAnimation(slideDownAnimation);

        //background도 fade로 내려가게
        AlphaAnimation fadeAnimation = new AlphaAnimation(1, 0);
        fadeAnimation.setDuration(100);
        fadeAnimation.setFillAfter(true);
        viewBackground.startAnimation(fadeAnimation);

        // Dismissal hangs off the 100 ms fade, so it fires before the 200 ms slide finishes.
        // isEntered is reset here so that a later onStart plays the entry animation again.
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isEntered = false;
                SnsShareFragment.this.onDismiss(getDialog());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return true;
    }


    /**
     * Public entry point for closing. The return value of onCloseRequested is dropped.
     */
    public void closeSheet() {
        onCloseRequested();

    }


    public void setCompactLayout(boolean compactLayout) {
        isCompactLayout = compactLayout;
    }

    @Override
    public int getTheme() {
        return R.style.BottomAlertDialogTheme;
    }

    /**
     * A background tap logs a cancel event and closes the sheet. An icon tap first needs
     * READ_EXTERNAL_STORAGE. If that permission is missing, it is requested with request code 3
     * and nothing is shared, even when it is granted, so the user must tap again. A denial shows
     * the settings dialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == viewBackground.getId()) {
            FlurryHelper.logEvent("camera.edit.share.cancel");
            closeSheet();
        } else if (v.getTag() != null && (v.getTag() instanceof SnsShare.SnsAppType)) {
            if (!PermissionHelper.isPermissionGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionHelper.requestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, 3, null, new PermissionListenerOnUiThread() {
                    @Override
                    public void onGranted(Object data, int requestCode) {

                    }

                    @Override
                    public void onDenied(Object data, int requestCode) {
                        showPermissionDialog();
                    }
                });
            } else {
                SnsShare.SnsAppType appType = (SnsShare.SnsAppType) v.getTag();

                // Compact mode shares the capture file and text with AddType.MISSING. The full
                // sheet shares the sending item with AddType.EXCEPT_ALREADY_DEFINED and the
                // isFirstOpen flag. Both report back through listener.
                if (isCompactLayout) {
                    SnsShareFactory.getShare(appType).startShareFile(getActivity(), sendingItem, SendIntentChooserShare.AddType.MISSING, clockwiseAngle, listener, captureFile, shareText);
                } else {
                    if (appType == SnsShare.SnsAppType.SEND_INTENT_CHOOSER) {
                        FlurryHelper.logEvent("camera.edit.share.more");
                    }
                    SnsShareFactory.getShare(appType).startShare(getActivity(), sendingItem, SendIntentChooserShare.AddType.EXCEPT_ALREADY_DEFINED, isFirstOpen, clockwiseAngle, listener);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sns_share, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Only the first onStart after opening animates. Compact mode grows the sheet from its
     * setupShareItems scale to 1 over 250 ms, then adds the rounded background, a 7 dp corner
     * radius and child clipping.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isEntered == false) {
            if (isCompactLayout) {
                //layout scale변경(animation)하기
                int orientation = getActivity().getResources().getConfiguration().orientation;
                final PointF rtRatio = CaptureUtil.getScreenRatio(orientation, true);

                ViewCompat.animate(mLayoutMain)
                        .scaleXBy(rtRatio.x)
                        .scaleYBy(rtRatio.y)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(250)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                mLayoutMain.setBackgroundResource(R.drawable.bg_snsshare_round);
                                mLayoutMain.setRadiusDP(7);
                                mLayoutMain.setClipChildren(true);
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        }).start();

                isEntered = true;
            } else {
                // In the full layout the background fades in over 150 ms while the sheet slides up
                // from 1000 px below over 200 ms.
                AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
                fadeInAnimation.setDuration(150);
                fadeInAnimation.setFillAfter(true);
                viewBackground.startAnimation(fadeInAnimation);

                Animation slideUpAnimation = new TranslateAnimation(
                        0, 0,
                        1000, 0);
                slideUpAnimation.setInterpolator(new LinearInterpolator());
                slideUpAnimation.setDuration(200);
                slideUpAnimation.setFillAfter(true);
                mLayoutMain.startAnimation(slideUpAnimation);
                mLayoutMain.setVisibility(View.VISIBLE);

                isEntered = true;
            }
        }
    }

    /**
     * Views must be bound before setupShareItems runs, because it uses them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        setupShareItems();
    }

    /**
     * 이 클래스에서 발생하는 Sns Share Event에 대해 리스너를 설정해 준다.
     */
    SnsShareListener listener = new SnsShareListener() {
        // Both helpers null-check progressImageView because callbacks may arrive after unbind has
        // cleared it.
        private void showProgressImage() {
            if (progressImageView != null && progressImageView.getVisibility() != View.VISIBLE) {
                progressImageView.setVisibility(View.VISIBLE);
            }
        }

        private void hideProgressImage() {
            if (progressImageView != null && progressImageView.getVisibility() == View.VISIBLE) {
                progressImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onProgressShown(SnsShare.SnsAppType snsAppType) {
            // WeChat and Moments never use the inline progress image. Their video shares use the
            // progress dialog instead.
            if (snsAppType != SnsShare.SnsAppType.WECHAT && snsAppType != SnsShare.SnsAppType.MOMENTS) {
                showProgressImage();
            }
        }

        @Override
        public void onProgressHidden(SnsShare.SnsAppType snsAppType) {
            if (snsAppType != SnsShare.SnsAppType.WECHAT && snsAppType != SnsShare.SnsAppType.MOMENTS) {
                hideProgressImage();
            }
        }

        @Override
        public void onShareCompleted(SnsShare.SnsAppType snsAppType) {
            // After the first completed share, later startShare calls receive isFirstOpen as
            // false.
            if (isFirstOpen) {
                isFirstOpen = false;
            }

            // Dismisses the video progress dialog for WeChat or Moments once the share finishes.
            // Photo shares skip this step.
            if ((snsAppType == SnsShare.SnsAppType.WECHAT || snsAppType == SnsShare.SnsAppType.MOMENTS)
                    && mediaType == MediaType.VIDEO) {
                showProgressDialog();
            }
        }

        @Override
        public void onShareLaunched(SnsShare.SnsAppType snsAppType) {
            if ((snsAppType == SnsShare.SnsAppType.WECHAT || snsAppType == SnsShare.SnsAppType.MOMENTS)
                    && mediaType == MediaType.VIDEO) {
                showProgressDialog();
            }
        }

        @Override
        public void onAppSelected(final SnsShare.SnsAppType snsAppType) {
            // Only WeChat or Moments video selections open the progress dialog, through
            // showShareProgress.
            if ((snsAppType == SnsShare.SnsAppType.WECHAT || snsAppType == SnsShare.SnsAppType.MOMENTS)
                    && mediaType == MediaType.VIDEO) {
                showShareProgress(snsAppType);
            }
        }

        @Override
        public void onCustomCommand(SnsShare.SnsAppType snsAppType, AbstractSnsShare.CustomCommand command, Object arg) {
            // For OPEN_SHARE_DIALOG, Twitter, LINE and Weibo get a prompt that opens the app from
            // its launch intent. Other apps keep msgResId at -1, and nothing is shown. The launch
            // intent is null when the package has no launcher entry.
            if (command == AbstractSnsShare.CustomCommand.OPEN_SHARE_DIALOG) {
                final Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(snsAppType.getPackageName());
                int msgResId = -1;

                switch (snsAppType) {
                    case TWITTER:
                        msgResId = com.peldatia.nb.common.R.string.snow_share_launch_twitter;
                        break;
                    case LINE:
                        msgResId = com.peldatia.nb.common.R.string.snow_share_launch_line;
                        break;
                    case WEIBO:
                        msgResId = com.peldatia.nb.common.R.string.share_launch_weibo;
                        break;
                    default:
                        break;
                }

                if (msgResId != -1) {
                    showLaunchDialog(msgResId, launchIntent);
                }
            } else if (command == AbstractSnsShare.CustomCommand.ENABLE_CANCEL_BUTTON
                    && (snsAppType == SnsShare.SnsAppType.WECHAT || snsAppType == SnsShare.SnsAppType.MOMENTS)) {
                // ENABLE_CANCEL_BUTTON from WeChat or Moments updates the progress dialog. The arg
                // parameter is not read for any command.
                hideProgressDialog();
            }
        }
    };
}
