/*
 * Base dialog fragment for the screen where a captured photo or video is decorated and then saved,
 * shared or sent. It stacks a GL preview, a swipeable post-filter pager, a caption, stickers and
 * colour and mosaic drawing layers, and routes every touch through one delegate view to the layer
 * that owns the current OperateMode. That mode is the state the touch, keyboard, colour-pick and
 * back-key handlers all read; the edit entry points set it, and exitEditMode puts it back to
 * DEFAULT. Output goes through PrepareDataAsyncTask: a subclass starts it via startPrepareTask, it
 * calls renderMediaFile in the background, and its listener runs fillSendingPrepareItem before
 * handing the item to MediaSendService, the friend picker or the share sheet. Subclasses also
 * supply the GL renderer and performSave, and the fragment reads its path, angle, background flag
 * and sending item from the argument keys that putPreviewArguments writes.
 */
package com.peldatia.nb.common.camera.decoration;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Unbinder;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.camera.decoration.colorpicker.ColorPickAdapter;
import com.peldatia.nb.common.camera.decoration.colorpicker.ColorPickItem;
import com.peldatia.nb.common.camera.decoration.colorpicker.ColorPickType;
import com.peldatia.nb.common.camera.decoration.colorpicker.MosaicDrawable;
import com.peldatia.nb.common.camera.decoration.colorpicker.OnKeyboardShowListener;
import com.peldatia.nb.common.camera.decoration.colorpicker.OnPickTypeClickListener;
import com.peldatia.nb.common.camera.decoration.poststicker.item.PostStickerItemModel;
import com.peldatia.nb.common.camera.decoration.poststicker.tab.PostStickerTabListFragment;
import com.peldatia.nb.common.camera.facedetection.Accelerometer;
import com.peldatia.nb.common.component.acitivityresult.ActivityResult;
import com.peldatia.nb.common.component.acitivityresult.OnActivityResult;
import com.peldatia.nb.common.component.dialog.AbsDialogFragment;
import com.peldatia.nb.common.component.dialog.CommonProgressDialogFragment;
import com.peldatia.nb.common.component.dialog.LocationPermissionDialogFragment;
import com.peldatia.nb.common.component.dialog.SnowDefaultDialog;
import com.peldatia.nb.common.component.dialog.share.ShareSnsDialogFragment;
import com.peldatia.nb.common.component.listener.PermissionListener;
import com.peldatia.nb.common.component.share.SnsShare;
import com.peldatia.nb.common.component.share.SnsShareFactory;
import com.peldatia.nb.common.component.share.SnsShareFragment;
import com.peldatia.nb.common.component.share.common.SendIntentChooserShare;
import com.peldatia.nb.common.component.view.FullSizeImageView;
import com.peldatia.nb.common.component.view.NonSwipableViewPager;
import com.peldatia.nb.common.component.view.PreventTouchFrameLayout;
import com.peldatia.nb.common.component.view.PreventTouchRelativeLayout;
import com.peldatia.nb.common.component.view.decoration.DecorationEditText;
import com.peldatia.nb.common.component.view.decoration.editcaption.AbstractCaptionType;
import com.peldatia.nb.common.component.view.decoration.editcaption.BigTextCaptionType;
import com.peldatia.nb.common.component.view.decoration.editcaption.CaptionEditText;
import com.peldatia.nb.common.component.view.decoration.editcaption.CaptionView;
import com.peldatia.nb.common.component.view.decoration.editcaption.FullWidthCaptionType;
import com.peldatia.nb.common.component.view.decoration.freedraw.AbstractDrawingView;
import com.peldatia.nb.common.component.view.decoration.freedraw.ColourDrawingView;
import com.peldatia.nb.common.component.view.decoration.freedraw.DoodleSizeSlider;
import com.peldatia.nb.common.component.view.decoration.freedraw.MosaicDrawingView;
import com.peldatia.nb.common.component.view.decoration.postfilter.PostFilterAdapter;
import com.peldatia.nb.common.component.view.decoration.postfilter.PostFilterType;
import com.peldatia.nb.common.component.view.decoration.poststicker.PostStickerView;
import com.peldatia.nb.common.component.view.gl.SnowGLTextureView;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.nb.common.component.view.renderer.AbsSnowGlTextureRenderer;
import com.peldatia.nb.common.component.viewoverlay.OverlayFragmentController;
import com.peldatia.nb.common.helper.CommonProgressDialogHelper;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.helper.ViewHelper;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.CollectionUtils;
import com.peldatia.nb.common.util.FlurryHelper;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.TouchDelegator;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.emoji.EmojiBO;
import com.peldatia.snow.bdo.model.ChinaSendingPrepareItem;
import com.peldatia.snow.bdo.model.Receiver;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.business.FriendBO;
import com.peldatia.snow.business.GeoFilterBO;
import com.peldatia.snow.constants.DataModelConstants;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.database.sharedpref.SettingsSharePref;
import com.peldatia.snow.feature.friends.select.FriendSelectActivity;
import com.peldatia.snow.feature.location.FindPlacesActivity;
import com.peldatia.snow.feature.story.StoryShareSettingDialogFragment;
import com.peldatia.snow.media.MediaFilePathInfo;
import com.peldatia.snow.media.MediaSourceType;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.MediaSendService;
import com.peldatia.snow.object.event.FriendPickedSendEvent;
import com.nhncorp.nelo2.android.NeloLog;
import com.snowcorp.snow.camera.CameraConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;

/**
 * Abstract editor fragment; it implements the sticker-picker and share-dialog callbacks so those
 * child screens report back here.
 */
public abstract class AbstractDecorationFragment extends AbsDialogFragment implements PostStickerTabListFragment.OnPostStickerSelectedListener, ShareSnsDialogFragment.ShareSnsDialogListener {
    /**
     * Icon-label text colour for the left-aligned theme that applyRatioLayout picks for
     * full-screen, non-white previews.
     */
    protected static final int whiteColor = Color.parseColor("#ffffff");
    /**
     * Icon-label text colour applyRatioLayout uses when the preview is not full-screen or has a
     * white background.
     */
    protected static final int iconDarkGrayColor = Color.parseColor("#3c4558");
    static final String logTag = AbstractDecorationFragment.class.getSimpleName();
    private static final int LAND_REQ_TAKE_VIDEO_WITH_FILTER_MOVIE = 30000;
    /**
     * Request code set on the story-share dialog as its target request; its result reaches
     * onStoryShareDialogResult.
     */
    private static final int LAND_REQ_UPLOAD_STORY = 30001;
    /**
     * Tag under which the location permission dialog is added, so removeLocationPermissionDialog
     * can find and drop an earlier instance before a new one is shown.
     */
    private static final String REQUEST_LOCATION_PERMISSION_DIALOG_FRAGMENT_TAG = "request_location_permission_dialog_fragment_tag";
    /**
     * Set back to zero by startSnsShare and requestSaveWithPermission each time a storage
     * permission request is made.
     */
    public AtomicInteger pendingRequestCount = new AtomicInteger(0);
    /**
     * Recipients of the next send. addReceiver adds to it, the friend-picker cancel result
     * replaces its contents, and addStoryReceiver cuts it down to the story receiver. Because it
     * is a HashSet, duplicates depend on Receiver equality, and the order used by
     * updateReceiversText and fillSendingPrepareItem is not insertion order.
     */
    protected Set<Receiver> receivers = new HashSet<>();
    /**
     * Passed to FriendSelectActivity.launch and checked in onResume before the enter counter is
     * bumped; it becomes false once the friend picker returns cancelled.
     */
    protected boolean refreshReceivers = true;
    protected FriendPickedSendEvent.LandingEntryPoint landingEntryPoint;
    protected MediaType mediaType;
    /**
     * Style the doodle button resumes with, so a user who switched to mosaic comes back to mosaic
     * on the next tap.
     */
    AbstractDrawingView.HandDrawStyle handDrawStyle = AbstractDrawingView.HandDrawStyle.COLOUR;
    /**
     * Drawable shown as the size-picker background while drawing mosaic; startMosaicDrawing
     * rebuilds it and updateSizePicker resizes its radius.
     */
    MosaicDrawable mosaicDrawable;
    /**
     * Pattern bitmap for mosaicDrawable, decoded from resources on first use and then reused.
     */
    Bitmap mosaicBitmap;
    @BindView(R.id.layout_color_picker)
    FrameLayout layoutColorPicker;
    @BindView(R.id.area_emoji)
    FrameLayout mAreaEmoji;
    @BindView(R.id.area_save)
    ViewGroup mAreaSave;
    @BindView(R.id.area_share_sns)
    ViewGroup mAreaShareSns;
    @BindView(R.id.area_btn_timer)
    View mAreaTimerSoundIcon;
    @BindView(R.id.area_upload_story)
    ViewGroup mAreaUploadStory;
    @BindView(R.id.bottom_padding_for_1_1_ratio)
    View mBottomPaddingView;
    @BindView(R.id.btn_add_image)
    ImageView mBtnAddImage;
    @BindView(R.id.btn_close_decoration)
    PressedEffectImageView mBtnCloseDecoration;
    @BindView(R.id.btn_redo_draw)
    ImageView mBtnRedoDraw;
    @BindView(R.id.send_snap)
    ImageView mBtnSendSnap;
    @BindView(R.id.caption_view)
    CaptionView mCaptionView;
    @BindView(R.id.btn_color_pick)
    ImageView mColorDrawButtonView;
    @BindView(R.id.colour_drawing_view)
    ColourDrawingView mColourDrawingView;
    @BindView(R.id.edit_done)
    TextView mEditDone;
    @BindView(R.id.global_command_tools)
    View mGlobalCommandTools;
    @BindView(R.id.global_command_tools_reply_mode)
    View mGlobalCommandToolsReplyMode;
    @BindView(R.id.image_view)
    FullSizeImageView mImageView;
    @BindView(R.id.img_image_trash)
    ImageView mImgImageTrash;
    @BindView(R.id.img_play_sound)
    ImageView mImgPlaySound;
    @BindView(R.id.img_save)
    ImageView mImgSave;
    @BindView(R.id.img_save_ri)
    ImageView mImgSaveReplyMode;
    @BindView(R.id.img_share_sns)
    ImageView mImgShareSns;
    @BindView(R.id.img_share_sns_ri)
    ImageView mImgShareSnsReplyMode;
    @BindView(R.id.img_timer)
    ImageView mImgTimer;
    @BindView(R.id.img_upload_story)
    ImageView mImgUploadStory;
    @BindView(R.id.img_upload_story_ri)
    ImageView mImgUploadStoryReplyMode;
    @BindView(R.id.layout_deco_item_area)
    PreventTouchRelativeLayout mLayoutDecoItemArea;
    @BindView(R.id.layout_filter_mode_button)
    RelativeLayout mLayoutFilterModeButtonSets;
    @BindView(R.id.layout_related_bitmap)
    RelativeLayout mLayoutRelatedBitmap;
    @BindView(R.id.mosaic_drawing_view)
    MosaicDrawingView mMosaicDrawingView;
    @BindView(R.id.parent_of_command_tools)
    PreventTouchFrameLayout mParentOfCommandTools;
    @BindView(R.id.post_filter_view_pager)
    NonSwipableViewPager mPostFilterViewPager;
    @BindView(R.id.post_sticker_view)
    PostStickerView mPostStickerView;
    @BindView(R.id.root_view)
    PreventTouchFrameLayout mRootView;
    @BindView(R.id.texture_view)
    SnowGLTextureView mTextureView;
    @BindView(R.id.top_gradation_background_view)
    View mTopGradationBackgroundView;
    @BindView(R.id.touch_delegate_view)
    View mTouchDelegateView;
    @BindView(R.id.txt_receivers)
    TextView mTxtReceivers;
    @BindView(R.id.description_receivers)
    TextView mTxtReceiversDescription;
    @BindView(R.id.txt_save)
    TextView mTxtSaveDesc;
    @BindView(R.id.txt_share_sns_desc)
    TextView mTxtShareSnsDesc;
    @BindView(R.id.txt_timer)
    TextView mTxtTimer;
    @BindView(R.id.txt_upload_story)
    TextView mTxtUploadStory;
    /**
     * Item that collects the media paths and decoration metadata for sending. onViewCreated reads
     * it from the arguments before applyRatioLayout, and applyCameraRatio and
     * fillSendingPrepareItem dereference it directly, so it has to be present by then.
     */
    protected SendingPrepareItem sendingPrepareItem;
    /**
     * Scheduled send time handed to MediaSendService.send and to the friend picker; it is set only
     * through setSendingInfo.
     */
    protected Long scheduledTime;
    PostFilterAdapter postFilterAdapter;
    ColorPickAdapter colorPickAdapter;
    @BindView(R.id.reply_mode_below_area)
    View replyModeBelowArea;
    @BindView(R.id.recycler_view_in_decoration)
    RecyclerView colorPickRecyclerView;
    @BindView(R.id.left_button)
    View colorPickLeftButton;
    @BindView(R.id.btn_text_font)
    ImageView btnTextFont;
    @BindView(R.id.btn_text_edit)
    ImageView btnCaptionMode;
    @BindView(R.id.divider_under_bottom)
    View colorPickDivider;
    @BindView(R.id.area_size_picker)
    View areaSizePicker;
    @BindView(R.id.area_timer)
    View areaBtnTimer;
    @BindView(R.id.doodle_size_slider)
    DoodleSizeSlider doodleSizeSlider;
    @BindView(R.id.btn_size_picker)
    ImageView btnSizePicker;
    /**
     * Items that back the colour picker. showColorPicker and showTextColorPicker rebuild it and
     * hideColorPicker nulls it, so onColorPicked, which iterates it, relies on the picker being
     * open.
     */
    List<ColorPickItem> colorPickItems;
    private LinearLayoutManager colorPickLayoutManager;
    /**
     * Subscription to the brush size slider; it is cancelled before each resubscribe and when the
     * picker hides or the view is destroyed, so only one subscriber updates the brushes.
     */
    private Subscription sizeSliderSubscription;
    /**
     * Share sheet instance, created once and refreshed with the current media type, angle and item
     * each time it is shown.
     */
    private SnsShareFragment snsShareFragment;
    /**
     * Overlay guide for post filters; resetPostFilterPage and showGuideIfNeeded show it, and
     * setPostFilterGuideVisible dismisses it.
     */
    private OverlayFragmentController postFilterGuide = new OverlayFragmentController(PostFilterGuideFragment.class.getSimpleName(), PostFilterGuideFragment::new);
    /**
     * Overlay guide for captions, shown at most once per media type by showGuideIfNeeded.
     */
    private OverlayFragmentController captionGuide = new OverlayFragmentController(CaptionGuideFragment.class.getSimpleName(), CaptionGuideFragment::new);
    OverlayFragmentController emojiGuide = new OverlayFragmentController(EmojiGuideFragment.class.getSimpleName(), EmojiGuideFragment::new);
    /**
     * The factory is evaluated when the guide is shown, so the fragment receives the media type
     * current at that moment rather than at field initialisation.
     */
    private OverlayFragmentController textGuide = new OverlayFragmentController(TextSendMessageGuideFragment.class.getSimpleName(),
            () -> TextSendMessageGuideFragment.newInstance(getMediaType() == MediaType.VIDEO));

    /**
     * Guard that lets only one prepareData run start. prepareData sets it, and it is cleared by
     * the prepare listeners, a cancelled friend-picker result and onActivityCreated.
     */
    private AtomicBoolean isProcessing = new AtomicBoolean(false);
    /**
     * Cleared together with isProcessing in onActivityCreated and after a cancelled friend-picker
     * result.
     */
    private AtomicBoolean isPendingSend = new AtomicBoolean(false);
    /**
     * One-shot marker for automatic gallery saving. saveIfPermitted sets it on its first call, and
     * onSaveInstanceState and onCreate carry it across recreation so a rebuilt fragment does not
     * save again.
     */
    private AtomicBoolean isAutoSaved = new AtomicBoolean(false);
    /**
     * Time of the last prepareData attempt that got past the mode and resume checks, used for the
     * 500 ms repeat guard.
     */
    private long lastPrepareTime = 0L;
    /**
     * True between saveImage and onSaveFinished; the delayed onResume block shows the progress
     * dialog again while it holds.
     */
    boolean isSaving = false;
    /**
     * Set when a storage permission request is issued for sharing or saving; while true, the
     * delayed onResume block skips auto-save.
     */
    boolean isSnsSharePending = false;
    /**
     * Last prepare task started by prepareData or prepareAndOpenFriendSelect; both refuse to start
     * another while its status is RUNNING.
     */
    private PrepareDataAsyncTask prepareTask = null;
    private AnimationDrawable loadingAnimation;
    /**
     * False only between a permission callback and the next onResume, which then re-checks storage
     * permission and sets it back to true.
     */
    boolean isFirstResume = true;
    /**
     * Save request carried through the permission request; onResume replays saveImage with its
     * autoSend and animType once permission is granted.
     */
    SaveGalleryInfo savedGalleryInfo;
    private int timerSeconds;
    private boolean needBottomPadding = false;
    /**
     * Request code of the last permission callback, -1 until one arrives;
     * showPermissionErrorDialog shows nothing for codes it does not list, including -1.
     */
    int pendingPermissionAction = -1;
    private boolean isReplyMode = false;
    /**
     * Save icon resource chosen by applyRatioLayout for the current theme; it stays -1 until then.
     */
    private int saveIconRes = -1;
    /**
     * Tracks what the add-sticker slot shows while a sticker is dragged. stickerMoveListener
     * drives it, and onAddStickerButtonClick ignores taps unless it is EMOJI.
     */
    private EmojiButtonState emojiButtonState = EmojiButtonState.EMOJI;
    /**
     * Granted and denied callbacks record the same state; onResume decides what happened by
     * checking the permission again.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted(Object data, int requestCode) {
            onPermissionResult(requestCode, data);
        }

        @Override
        public void onPermissionDenied(Object data, int requestCode) {
            onPermissionResult(requestCode, data);
        }

        // The result is handled on the next onResume.
        private void onPermissionResult(int requestCode, Object data) {
            pendingPermissionAction = requestCode;
            // The request data is either a SaveGalleryInfo from requestSaveWithPermission or a
            // ChinaSendingPrepareItem from startSnsShare; only the save info is kept for replay.
            if (data instanceof SaveGalleryInfo) {
                savedGalleryInfo = (SaveGalleryInfo) data;
            }
            // Clearing this flag makes the next onResume run the permission branch that either
            // saves or shows the error dialog.
            isFirstResume = false;
        }
    };
    /**
     * Initial colour per mode: hand drawing, captions and sticker text each keep their own pick.
     * onDestroyView puts the first two back to these defaults.
     */
    ColorPickType handDrawColorType = ColorPickType._003;
    ColorPickType textColorType = ColorPickType._001;
    private ColorPickType postStickerColorType = ColorPickType._002;
    /**
     * Horizontal scroll of the picker when drawing mode was left; showColorPicker scrolls back to
     * it.
     */
    private int handDrawScrollOffset = 0;
    /**
     * Horizontal scroll of the picker when caption editing ended; used again when the caption
     * re-enters edit mode.
     */
    private int textScrollOffset = 0;
    /**
     * Current interaction mode; touchListener, keyboardShowListener, onColorPicked, prepareData
     * and onBackKeyPressed all branch on it.
     */
    OperateMode operateMode = OperateMode.DEFAULT;
    private Unbinder unbinder;
    private OnDismissListener dismissListener;
    /**
     * Delegators that replay events from mTouchDelegateView onto the caption, filter pager and
     * sticker view; onActivityCreated creates them before the touch listener is attached.
     */
    private TouchDelegator captionTouchDelegator;
    private TouchDelegator filterTouchDelegator;
    private TouchDelegator stickerTouchDelegator;
    /**
     * Picker scroll per sticker text view, stored when its edit mode ends. Weak keys let removed
     * sticker views be collected, and onMoveEnd also drops the entry when a sticker is trashed.
     */
    private WeakHashMap<DecorationEditText, Integer> stickerScrollOffsets = new WeakHashMap<>();
    /**
     * Caption types are compared by identity in captionModeListener and showTextColorPicker to
     * pick the font button icon, so these instances must be the same ones added to mCaptionView.
     */
    private BigTextCaptionType bigTextCaptionType = new BigTextCaptionType("center", Gravity.CENTER, 1, 36, null);
    /**
     * This class adds it to mCaptionView only after onActivityCreated replaces it with a
     * typeface-backed instance; until then it serves as a comparison target only.
     */
    BigTextCaptionType customFontCaptionType = new BigTextCaptionType("center", Gravity.CENTER, 1, 36, null);
    FullWidthCaptionType blackCaptionType = new FullWidthCaptionType("black", Color.parseColor("#A5000000"), Color.parseColor("#A5000000"), 0, Gravity.CENTER);
    FullWidthCaptionType blueCaptionType = new FullWidthCaptionType("blue", Color.parseColor("#bf52cafb"), Color.parseColor("#bf52cafb"), 0, Gravity.CENTER);

    /**
     * Fades the filter buttons out for 200 ms while a stroke is in progress, then fades them back
     * and refreshes the redo button when the stroke ends.
     */
    private AbstractDrawingView.HandDrawingCallback handDrawingCallback = new AbstractDrawingView.HandDrawingCallback() {

        @Override
        public void onDrawStart(AbstractDrawingView drawingView) {
            ViewHelper.fadeOutViews(200, mLayoutFilterModeButtonSets);
        }

        @Override
        public void onDrawEnd(AbstractDrawingView drawingView) {
            ViewHelper.fadeInViews(200, mLayoutFilterModeButtonSets);
            updateRedoButton();
        }
    };
    /**
     * Tap on the caption area, in priority order: end sticker text editing, otherwise end caption
     * editing, otherwise start a caption only if none exists yet.
     */
    private View.OnClickListener captionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPostStickerView.hasEditingText()) {
                mPostStickerView.clearEditModes();
            } else if (mCaptionView.isEditMode()) {
                exitEditMode(true, true);
            } else if (!mCaptionView.hasText()) {
                enterCaptionEditing();
            }
        }
    };
    /**
     * A tap on a caption item first ends sticker text editing if any is active, and only a second
     * tap enters caption edit mode.
     */
    private CaptionView.OnItemClickListener captionItemClickListener = new CaptionView.OnItemClickListener() {
        @Override
        public void onItemClick(CaptionView view, CaptionEditText edit) {
            if (mPostStickerView.hasEditingText()) {
                mPostStickerView.clearEditModes();
                return;
            }
            edit.setEditMode(true);
        }
    };
    /**
     * Shows the colour picker above the keyboard during text or sticker typing and hides it when
     * the keyboard goes, except in drawing modes, where the picker belongs to the drawing tools.
     */
    private OnKeyboardShowListener keyboardShowListener = new OnKeyboardShowListener() {
        @Override
        public void onKeyboardHidden() {
            if (getOperateMode() == OperateMode.HAND_DRAWING || getOperateMode() == OperateMode.MOSAIC_DRAWING) {
                return;
            }
            layoutColorPicker.setVisibility(View.GONE);
        }

        @Override
        public void onKeyboardShown(int keyboardHeight) {
            switch (getOperateMode()) {
                case POST_STICKER_TYPING:
                    ViewHelper.hideViews(colorPickLeftButton, colorPickDivider);
                    // Sticker typing shows no left button or divider and raises the picker 5 dp
                    // higher than caption typing does.
                    showTextColorPicker(keyboardHeight, 5);
                    break;
                case TEXT_TYPING:
                    ViewHelper.showViews(colorPickLeftButton, colorPickDivider);
                    showTextColorPicker(keyboardHeight, 0);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener stickerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPostStickerView.hasEditingText()) {
                mPostStickerView.clearEditModes();
            } else if (!mCaptionView.hasText()) {
                enterCaptionEditing();
            }
        }
    };
    /**
     * Tap on a sticker: an untracked geo sticker cycles to its next location theme, otherwise the
     * tap ends any text editing or tracking, and only then enters edit mode for a text sticker.
     */
    private PostStickerView.OnItemClickListener stickerItemClickListener = new PostStickerView.OnItemClickListener() {
        @Override
        public void onItemClick(PostStickerView view, DecorationEditText edit) {
            if (edit.isGeoLocation() && !edit.isTrackingMode()) {
                PostStickerItemModel postSticker = (PostStickerItemModel) edit.getTag();
                edit.applyTheme(postSticker.nextLocationTheme());
                hideHintView();
            } else if (view.hasEditingText()) {
                view.clearEditModes();
            } else if (edit.isTrackingMode()) {
                view.clearEditModes();
            } else {
                edit.setEditMode(true);
            }
        }

        @Override
        public void onItemTouchDown(PostStickerView view, DecorationEditText edit) {
            // Touching a geo sticker dismisses the "tap to edit" hint that showHintAbove placed
            // over it.
            if (edit != null && edit.isGeoLocation()) {
                hideHintView();
            }
        }
    };
    /**
     * Drives the add/trash button while a sticker is dragged. The first move swaps the add button
     * for the trash icon, hovering over the trash grows it to 1.2×, and releasing over it removes
     * the sticker.
     */
    private PostStickerView.OnMoveListener stickerMoveListener = new PostStickerView.OnMoveListener() {

        // Reused rectangles, so hit tests during a drag do not allocate.
        private Rect viewRect = new Rect();
        private Rect stickerRect = new Rect();

        // x and y arrive relative to mPostStickerView, so they are shifted by its global top-left
        // before the test against the trash icon's global rectangle; for example, a view top of
        // 200 and y of 850 test screen y 1050.
        private boolean isOverTrash(View view, float x, float y) {
            view.getGlobalVisibleRect(viewRect);
            mPostStickerView.getGlobalVisibleRect(stickerRect);
            int gx = (int) (x + stickerRect.left);
            int gy = (int) (y + stickerRect.top);
            return viewRect.contains(gx, gy);
        }

        // EMOJI goes to TRASH on the first move; after that the state switches between TRASH and
        // TRASH_SCALED as the pointer enters or leaves the trash icon.
        @Override
        public void onMove(View view, float x, float y) {
            switch (emojiButtonState) {
                case EMOJI:
                    if (mBtnAddImage != null) {
                        ViewHelper.shrinkViews(150, mBtnAddImage);
                    }
                    if (mImgImageTrash != null) {
                        ViewHelper.growViews(150, mImgImageTrash);
                    }
                    emojiButtonState = EmojiButtonState.TRASH;
                    break;
                case TRASH:
                    if (isOverTrash(mImgImageTrash, x, y)) {
                        ViewHelper.scaleViewsAndShow(150, 1, 1.2f, mImgImageTrash);
                        emojiButtonState = EmojiButtonState.TRASH_SCALED;
                    }
                    break;
                case TRASH_SCALED:
                    if (!isOverTrash(mImgImageTrash, x, y)) {
                        ViewHelper.scaleViewsAndShow(150, 1.2f, 1f, mImgImageTrash);
                        emojiButtonState = EmojiButtonState.TRASH;
                    }
                    break;
                default:
                    break;
            }
        }

        // A pinch never enlarges the trash; it only swaps in the trash icon or shrinks an enlarged
        // one back to 1×.
        @Override
        public void onMoveAndScale(View view, float x, float y, float pivotX, float pivotY) {
            switch (emojiButtonState) {
                case EMOJI:
                    if (mBtnAddImage != null) {
                        ViewHelper.shrinkViews(150, mBtnAddImage);
                    }
                    if (mImgImageTrash != null) {
                        ViewHelper.growViews(150, mImgImageTrash);
                    }
                    emojiButtonState = EmojiButtonState.TRASH;
                    break;
                case TRASH_SCALED:
                    ViewHelper.scaleViewsAndShow(150, 1.2f, 1f, mImgImageTrash);
                    emojiButtonState = EmojiButtonState.TRASH;
                    break;
                default:
                    break;
            }
        }

        // First returns the button to EMOJI with an animation matching the current state, then
        // removes the sticker if the release point lies over the trash icon.
        @Override
        public void onMoveEnd(View view, float x, float y) {
            switch (emojiButtonState) {
                case TRASH:
                    if (mBtnAddImage != null) {
                        ViewHelper.growViews(150, mBtnAddImage);
                    }
                    if (mImgImageTrash != null) {
                        ViewHelper.shrinkViews(150, mImgImageTrash);
                    }
                    emojiButtonState = EmojiButtonState.EMOJI;
                    break;
                case TRASH_SCALED:
                    if (mBtnAddImage != null) {
                        ViewHelper.growViews(150, mBtnAddImage);
                    }
                    if (mImgImageTrash != null) {
                        ViewHelper.scaleViews(150, 1.2f, 0f, mImgImageTrash);
                    }
                    emojiButtonState = EmojiButtonState.EMOJI;
                    break;
                default:
                    break;
            }
            if (isOverTrash(mImgImageTrash, x, y)) {
                mPostStickerView.removeView(view);
                // Drop the saved picker scroll for a trashed text sticker so the map does not keep
                // its entry.
                if (view instanceof DecorationEditText && stickerScrollOffsets.containsKey(view)) {
                    stickerScrollOffsets.remove(view);
                }
            }
        }
    };
    /**
     * Keeps the font button icon in step with the caption type while editing, and switches the
     * fragment in and out of TEXT_TYPING as the caption's edit mode changes.
     */
    private CaptionView.OnModeChangeListener captionModeListener = new CaptionView.OnModeChangeListener() {
        @Override
        public void onCaptionTypeChanged(AbstractCaptionType type) {
            if (mCaptionView != null && mCaptionView.isEditMode()) {
                if (type == blackCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_font);
                } else if (type == blueCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_orange);
                } else if (type == bigTextCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_snapchat);
                } else if (customFontCaptionType != null && type == customFontCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_snow);
                }
            }
        }

        @Override
        public void onEditModeChanged(boolean edit) {
            // Passing true leaves the caption's own edit mode alone, since it has only just turned
            // on; the colour is then applied and the picker scrolled back to its last caption
            // position.
            if (edit) {
                resetEditState(true);
                mCaptionView.setCaptionTextColor(textColorType.getColor());
                operateMode = OperateMode.TEXT_TYPING;
                // An item-0 offset of minus the saved scroll restores the same position; for
                // example, a saved 120 px places item 0 at -120 px.
                colorPickLayoutManager.scrollToPositionWithOffset(0, -1 * textScrollOffset);
            } else {
                if (colorPickRecyclerView != null) {
                    // The scroll is saved before exitEditMode resets the mode, so the next caption
                    // edit reopens the picker where it was left.
                    textScrollOffset = colorPickRecyclerView.computeHorizontalScrollOffset();
                }
                exitEditMode(true, true);
            }
        }
    };
    /**
     * Sticker text edit changes. exitEditMode(false, false) first resets the layout and mode
     * without closing any edit, then entering edit raises the sticker view and sets
     * POST_STICKER_TYPING with that sticker's colour and saved picker scroll.
     */
    private PostStickerView.OnEditModeChangeListener stickerEditModeListener = new PostStickerView.OnEditModeChangeListener() {
        @Override
        public void onEditModeChanged(DecorationEditText typedTextView, boolean edit, int stickerColorType) {
            exitEditMode(false, false);
            if (edit) {
                mPostStickerView.bringToFront();
                // The delegate view is raised last, so it stays above the sticker view and keeps
                // receiving every touch.
                mTouchDelegateView.bringToFront();
                mLayoutRelatedBitmap.requestLayout();
                enterEditLayout();
                operateMode = OperateMode.POST_STICKER_TYPING;
                postStickerColorType = ColorPickType.colorOf(stickerColorType);
                Integer scrollOffset = 0;
                if (stickerScrollOffsets.containsKey(typedTextView)) {
                    scrollOffset = stickerScrollOffsets.get(typedTextView);
                    // A weak-map lookup can still yield null, which is treated as no scroll.
                    scrollOffset = scrollOffset == null ? 0 : scrollOffset;
                }
                colorPickLayoutManager.scrollToPositionWithOffset(0, scrollOffset * -1);
            } else {
                // Remember this sticker's picker scroll for the next time it is edited.
                stickerScrollOffsets.put(typedTextView, colorPickRecyclerView.computeHorizontalScrollOffset());
            }
        }
    };
    /**
     * Single entry point for all touches on the decoration area. The current mode picks the target
     * view, and in DEFAULT and EMOJI_TRACKING the caption, stickers and filter pager are tried in
     * that order.
     */
    private View.OnTouchListener touchListener = (v, event) -> {
        switch (operateMode) {
            case POST_STICKER_TYPING:
                mPostStickerView.dispatchTouchEvent(event);
                break;
            case TEXT_TYPING:
                mCaptionView.dispatchTouchEvent(event);
                break;
            case DEFAULT:
            case EMOJI_TRACKING:
                int currentItemIndex = mPostFilterViewPager.getCurrentItem();
                // On the location permission page the pager takes every event directly, so
                // stickers and captions beneath cannot grab the swipe.
                if (postFilterAdapter.getFilter(currentItemIndex).getFilterType() == PostFilterType.REQUEST_LOCATION_PERMISSION.getFilterType()) {
                    mPostFilterViewPager.dispatchTouchEvent(event);
                    return true;
                }
                // When one layer takes the event, the others get a synthetic ACTION_CANCEL copy so
                // they drop any gesture they were tracking; the copy is recycled after use.
                if (captionTouchDelegator.dispatchTouch(event)) {
                    MotionEvent cancelEventCopy = MotionEvent.obtain(event);
                    cancelEventCopy.setAction(MotionEvent.ACTION_CANCEL);
                    stickerTouchDelegator.dispatchTouch(cancelEventCopy);
                    filterTouchDelegator.dispatchTouch(cancelEventCopy);
                    cancelEventCopy.recycle();
                } else if (stickerTouchDelegator.dispatchTouch(event)) {
                    MotionEvent cancelEventCopy = MotionEvent.obtain(event);
                    cancelEventCopy.setAction(MotionEvent.ACTION_CANCEL);
                    captionTouchDelegator.dispatchTouch(cancelEventCopy);
                    filterTouchDelegator.dispatchTouch(cancelEventCopy);
                    cancelEventCopy.recycle();
                } else {
                    filterTouchDelegator.dispatchTouch(event);
                }
                break;
            case HAND_DRAWING:
                mColourDrawingView.dispatchTouchEvent(event);
                break;
            case MOSAIC_DRAWING:
                mMosaicDrawingView.dispatchTouchEvent(event);
                break;
            // While the filter pager is between pages, the caption and stickers are cancelled and
            // every event goes to the pager until the swipe settles.
            case POST_VIEWPAGER_MOVED:
                MotionEvent cancelEventCopy = MotionEvent.obtain(event);
                cancelEventCopy.setAction(MotionEvent.ACTION_CANCEL);
                stickerTouchDelegator.dispatchTouch(cancelEventCopy);
                captionTouchDelegator.dispatchTouch(cancelEventCopy);
                cancelEventCopy.recycle();
                filterTouchDelegator.dispatchTouch(event);
                break;
            default:
                break;
        }
        // Any touch dismisses the guides with animation, and returning true keeps the rest of the
        // gesture coming to this view.
        hideGuides(true);
        return true;
    };
    private OnPickTypeClickListener colorPickListener = this::onColorPicked;
    /**
     * Keeps the bottom layout clear of a translucent navigation bar as it hides and shows. In 16:9
     * it adds or removes a margin on the filter buttons; in 4:3 it grows or shrinks the bottom
     * padding by the bar height. The two flags stop the same change being applied twice.
     */
    private View.OnSystemUiVisibilityChangeListener systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
        private boolean wasTranslucent = ScreenUtil.hasNavigationBar();
        private boolean paddingAdded = false;

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if (!ScreenUtil.hasNavigationBarAndTranslucent()) {
                return;
            }
            // The hide-navigation bit of the system UI flags decides which way the layout is
            // adjusted.
            boolean navigationHidden = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
            if (navigationHidden) {
                switch (getCameraRatio()) {
                    case RATIO_16_9:
                        if (wasTranslucent) {
                            ScreenUtil.removeNavigationBarMargin(mLayoutFilterModeButtonSets);
                            wasTranslucent = false;
                        }
                        break;
                    case RATIO_4_3:
                        if (!paddingAdded) {
                            // The bar height is added once and subtracted once, tracked by
                            // paddingAdded, so repeated visibility events keep the padding from
                            // drifting.
                            mBottomPaddingView.getLayoutParams().height += ScreenUtil.getNavigationBarHeight();
                            mBottomPaddingView.requestLayout();
                            paddingAdded = true;
                        }
                        break;
                    default:
                        break;
                }
                needBottomPadding = false;
            } else {
                switch (getCameraRatio()) {
                    case RATIO_16_9:
                        if (!wasTranslucent) {
                            ScreenUtil.applyNavigationBarMargin(mLayoutFilterModeButtonSets);
                            wasTranslucent = true;
                        }
                        break;
                    case RATIO_4_3:
                        if (paddingAdded) {
                            mBottomPaddingView.getLayoutParams().height -= ScreenUtil.getNavigationBarHeight();
                            mBottomPaddingView.requestLayout();
                            paddingAdded = false;
                        }
                        break;
                    default:
                        break;
                }
                // needBottomPadding reaches the sticker tab fragment through its arguments in
                // showPostStickerTabs.
                needBottomPadding = ScreenUtil.hasNavigationBar();
            }
        }
    };

    public AbstractDecorationFragment() {
        super();
    }

    /**
     * Reads the white-background flag that putPreviewArguments stores; false when there are no
     * arguments.
     */
    private boolean isPreviewBackgroundWhite() {
        boolean previewBackgroundWhite = false;
        Bundle args = getArguments();
        if (args != null) {
            previewBackgroundWhite = args.getBoolean("preview_background_white", false);
        }
        return previewBackgroundWhite;
    }

    /**
     * In reply mode with recipients, shows the story label first and then the other receivers'
     * names, comma-joined; for example, story plus A and B gives "<story>, A, B", with A and B in
     * set order. Otherwise it clears the text and shows the tool row that matches reply mode.
     */
    private void updateReceiversText() {
        if (isReplyMode && hasReceivers()) {
            StringBuilder receiverBuilder = new StringBuilder();
            boolean first = true;
            String story = getResources().getString(R.string.story);
            if (Receiver.containsStory(receivers) && !receiverBuilder.toString().contains(story)) {
                receiverBuilder.append(story);
                first = false;
            }
            for (Receiver receiver : receivers) {
                if (receiver.getType() != Receiver.Type.Story) {
                    if (!first) {
                        receiverBuilder.append(", ");
                    }
                    receiverBuilder.append(receiver.getDisplayName());
                    first = false;
                }
            }
            mTxtReceivers.setText(receiverBuilder.toString());
        } else {
            mTxtReceivers.setText("");
            if (isReplyMode()) {
                mGlobalCommandTools.setVisibility(View.GONE);
                mGlobalCommandToolsReplyMode.setVisibility(View.VISIBLE);
            } else {
                mGlobalCommandTools.setVisibility(View.VISIBLE);
                mGlobalCommandToolsReplyMode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the filters after location becomes usable: restarts location updates, jumps back to
     * page 25000, the same page onActivityCreated starts on, restores full decoration alpha and,
     * if the pref reports a first consent, shows the filter guide.
     */
    private void resetPostFilterPage() {
        if (mPostFilterViewPager != null && postFilterAdapter != null) {
            GeoFilterBO.startLocationUpdates(NbApplication.getAppContext(), true);
            mPostFilterViewPager.setCurrentItem(25000);
            postFilterAdapter.reload();
            setDecorationAlpha(1f);
            if (isAdded() && CommonInfoSharedPref.getPrefs().consumeFirstAgreeForLocationPermission()) {
                postFilterGuide.overlay(getChildFragmentManager()).show(R.id.root_view);
            }
        }
    }

    private int getBrushSize() {
        return CommonInfoSharedPref.getPrefs().getPenBrushSize();
    }

    /**
     * Shows at most one guide per call, caption first, and marks it hidden for this media type
     * before showing it, so each appears only once per media type.
     */
    private void showGuideIfNeeded() {
        if (!CommonInfoSharedPref.getPrefs().isHideCaptionGuide(mediaType)) {
            CommonInfoSharedPref.getPrefs().setHideCaptionGuide(true, mediaType);
            captionGuide.overlay(getChildFragmentManager()).show(R.id.root_view);
        } else if (!CommonInfoSharedPref.getPrefs().isHidePostFilterGuide(mediaType)) {
            CommonInfoSharedPref.getPrefs().setHidePostFilterGuide(true, mediaType);
            postFilterGuide.overlay(getChildFragmentManager()).show(R.id.root_view);
        }
    }

    /**
     * Removes the location permission dialog by tag, if present, with commitAllowingStateLoss so
     * it also works after state is saved.
     */
    private void removeLocationPermissionDialog() {
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            Fragment locationDialogFragment = fragmentManager.findFragmentByTag(REQUEST_LOCATION_PERMISSION_DIALOG_FRAGMENT_TAG);
            if (locationDialogFragment != null) {
                fragmentManager.beginTransaction().remove(locationDialogFragment).commitAllowingStateLoss();
            }
        }
    }

    private void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    private boolean hasReceivers() {
        return !CollectionUtils.isEmpty(receivers);
    }

    /**
     * Auto-save runs at most once, because getAndSet marks the flag on the first call even when
     * auto-save is off. Returns true only when the save started at once; if storage permission is
     * missing it starts a permission request and returns false.
     */
    private boolean saveIfPermitted() {
        if (!isAutoSaved.getAndSet(true) && shouldSaveToGallery()) {
            String permission = PermissionHelper.getUngrantedPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (TextUtils.isEmpty(permission)) {
                hideProgressDialog();
                saveImage(false, SaveProgressAnimType.FULL);
                return true;
            }
            requestSaveWithPermission(permission, false, SaveProgressAnimType.FULL);
        }
        return false;
    }

    /**
     * Auto-save applies only when the setting is on and the media did not come from the camera
     * roll; a missing item counts as not camera roll.
     */
    private boolean shouldSaveToGallery() {
        return SettingsSharePref.getPrefs().isAutoSaveMode()
                && (sendingPrepareItem == null || sendingPrepareItem.getSourceType() != MediaSourceType.CameraRoll.getCode());
    }

    /**
     * Replaces every recipient with the story receiver and sends right away, without the friend
     * picker.
     */
    private void addStoryReceiver() {
        receivers.clear();
        receivers.add(Receiver.createStory());
        sendAfterPrepare(true);
    }

    /**
     * Opens the friend picker with the prepared item, then re-enables touch on the root view.
     */
    private void openFriendSelect() {
        hideGuides(false);
        if (getActivity() != null) {
            FriendSelectActivity.launch(this, sendingPrepareItem, refreshReceivers, scheduledTime, LAND_REQ_TAKE_VIDEO_WITH_FILTER_MOVIE);
            unblockTouch();
        }
    }

    /**
     * Shows the share sheet once at a time. The same instance is reused, but its media type, angle
     * and item are set again on each show so it reflects the latest prepared data.
     */
    private void showSnsShareFragment() {
        if (isAdded() && !isSnsShareVisible()) {
            if (snsShareFragment == null) {
                snsShareFragment = new SnsShareFragment();
            }
            snsShareFragment.setMediaType(mediaType);
            snsShareFragment.setClockwiseAngle(getPreviewAngle());
            snsShareFragment.setSendingItem(sendingPrepareItem);
            snsShareFragment.show(getChildFragmentManager(), "sns_share_fragment_tag");
        }
    }

    /**
     * True only when a fragment with the share-sheet tag exists in the child manager and is
     * visible.
     */
    private boolean isSnsShareVisible() {
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag("sns_share_fragment_tag");
                return fragment != null && fragment.isVisible();
            }
        }
        return false;
    }

    /**
     * Non-cancelable error dialog whose OK button runs close(), so after a failed prepare the user
     * can only leave or discard.
     */
    private void showUnknownErrorDialog() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.error_message_common)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        close();
                        dialog.dismiss();
                    });
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            NeloLog.error("capture file create error", "showUnknownErrorDialog");
        }
    }

    /**
     * Hides the tool rows and close button and fades in the Done label for 200 ms, leaving only
     * editing controls on screen.
     */
    private void enterEditLayout() {
        mParentOfCommandTools.setVisibility(View.INVISIBLE);
        mLayoutDecoItemArea.setVisibility(View.INVISIBLE);
        Animation visibleAnimation = new AlphaAnimation(0, 1);
        visibleAnimation.setDuration(200);
        mEditDone.setAnimation(visibleAnimation);
        mEditDone.setVisibility(View.VISIBLE);
        mBtnCloseDecoration.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up the picker for drawing. Mosaic is offered only for non-video media, the picker
     * returns to the last drawing scroll, the size picker is sized to the stored brush, and the
     * slider is subscribed again.
     */
    private void showColorPicker() {
        boolean useMosaic = !mediaType.equals(MediaType.VIDEO);
        if (colorPickRecyclerView != null) {
            colorPickItems = new ArrayList<>();
            setupColorPickItems(useMosaic);
            colorPickAdapter.setItems(colorPickItems);
            // Selected-state 0 is passed for 16:9 previews without a white background and 1 in
            // every other case.
            colorPickAdapter.setSelectedState(getCameraRatio() == CameraConstants.CameraRatio.RATIO_16_9 && !isPreviewBackgroundWhite() ? 0 : 1);
            colorPickAdapter.notifyDataSetChanged();
            colorPickLayoutManager.scrollToPositionWithOffset(0, -1 * handDrawScrollOffset);
            Animation visibleAnimation = new AlphaAnimation(0, 1);
            visibleAnimation.setDuration(200);
            layoutColorPicker.setAnimation(visibleAnimation);
            layoutColorPicker.setVisibility(View.VISIBLE);
            btnTextFont.setVisibility(View.GONE);
            areaSizePicker.setVisibility(View.VISIBLE);
            ViewHelper.showViews(colorPickLeftButton, colorPickDivider);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnSizePicker.getLayoutParams();
            // Size picker diameter follows the brush; for example, brush 25 gives 9 + 11 × 20 / 20
            // = 20 dp.
            int size = (int) ScreenUtil.dipToPixels(brushSizeToDp(getBrushSize()));
            layoutParams.width = size;
            layoutParams.height = size;
            btnSizePicker.setLayoutParams(layoutParams);
            if (getOperateMode() == OperateMode.HAND_DRAWING) {
                // Layer 0 of the size picker background is a GradientDrawable tinted with the
                // current drawing colour.
                LayerDrawable drawable = (LayerDrawable) btnSizePicker.getBackground();
                GradientDrawable innerDrawable = (GradientDrawable) drawable.getDrawable(0);
                innerDrawable.setColor(handDrawColorType.getColor());
            }
            RelativeLayout.LayoutParams colorPickerLayoutParams = (RelativeLayout.LayoutParams) layoutColorPicker.getLayoutParams();
            colorPickerLayoutParams.setMargins(0, 0, 0, (int) ScreenUtil.dipToPixels(9f));
            layoutColorPicker.setLayoutParams(colorPickerLayoutParams);
            if (sizeSliderSubscription != null && !sizeSliderSubscription.isUnsubscribed()) {
                sizeSliderSubscription.unsubscribe();
            }
            // Each slider value resizes the picker at once, but brushes and the stored preference
            // change only after 100 ms without a new value, so dragging does not write the
            // preference on every step.
            sizeSliderSubscription = doodleSizeSlider.asObservable()
                    .doOnNext(this::updateSizePicker)
                    .debounce(100, TimeUnit.MILLISECONDS)
                    .subscribe(brushSize -> {
                        mColourDrawingView.setBrushSize(brushSize);
                        mMosaicDrawingView.setBrushSize(brushSize);
                        setPenBrushSize(brushSize);
                    }, Throwable::printStackTrace);
            mColourDrawingView.setPaintColor(handDrawColorType.getColor());
        }
    }

    /**
     * Resizes the size picker for a brush value, and in mosaic mode also sets the mosaic pattern
     * radius to the same dp size.
     */
    final void updateSizePicker(int brushSize) {
        RelativeLayout.LayoutParams sizeParams = (RelativeLayout.LayoutParams) btnSizePicker.getLayoutParams();
        int pickerSize = (int) ScreenUtil.dipToPixels(brushSizeToDp(brushSize));
        sizeParams.width = pickerSize;
        sizeParams.height = pickerSize;
        btnSizePicker.setLayoutParams(sizeParams);
        if (getOperateMode() == OperateMode.MOSAIC_DRAWING) {
            mosaicDrawable.setRadius(brushSizeToDp(brushSize));
        }
    }

    /**
     * Hides the picker and stops the slider. In drawing modes it saves the scroll first, which is
     * why exitMode calls it before exitEditMode resets the mode to DEFAULT.
     */
    private void hideColorPicker() {
        colorPickItems = null;
        if (layoutColorPicker != null) {
            layoutColorPicker.setVisibility(View.GONE);
        }
        if (sizeSliderSubscription != null && !sizeSliderSubscription.isUnsubscribed()) {
            sizeSliderSubscription.unsubscribe();
        }
        if (getOperateMode() == OperateMode.HAND_DRAWING || getOperateMode() == OperateMode.MOSAIC_DRAWING) {
            handDrawScrollOffset = colorPickRecyclerView.computeHorizontalScrollOffset();
        }
    }

    private void enterCaptionEditing() {
        mCaptionView.setEditMode(true);
    }

    /**
     * Opens the sticker tabs: ends the emoji guide, closes editing (caption text editing
     * included), then shows the existing tab fragment or adds a new one with the bottom padding
     * flag. exitEditMode hides it again.
     */
    private void showPostStickerTabs() {
        CommonInfoSharedPref.getPrefs().setNeedShowDecoEmojiGuide(false);
        resetEditState(false);
        if (isAdded() && getChildFragmentManager() != null) {
            PostStickerTabListFragment f = (PostStickerTabListFragment) getChildFragmentManager().findFragmentById(R.id.area_emoji);
            if (f != null) {
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.snow_slide_up_in, 0).show(f).commitAllowingStateLoss();
            } else {
                f = new PostStickerTabListFragment();
                Bundle arg = new Bundle();
                arg.putBoolean("param_need_bottom_padding", needBottomPadding);
                f.setArguments(arg);
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.snow_slide_up_in, 0).add(R.id.area_emoji, f).commitAllowingStateLoss();
            }
        }
        operateMode = OperateMode.POST_STICKER_SELECT;
    }

    /**
     * Leaves editing and hides the tools before opening the timer screen; request code 40000 is
     * the one onTimerActivityResult is bound to.
     */
    private void openTimer() {
        exitEditMode(true, true);
        hideDecorationTools();
        TimerActivity.start(this, 40000, getTimerSeconds());
        operateMode = OperateMode.TIMER;
    }

    /**
     * Shows redo when either view has drawings; otherwise it asks setRedoButtonVisible to fade it
     * out, which acts only if the button is visible.
     */
    final void updateRedoButton() {
        if (hasDrawings()) {
            ViewHelper.showViews(mBtnRedoDraw);
        } else if (mBtnRedoDraw.getVisibility() != View.GONE) {
            setRedoButtonVisible(true);
        }
    }

    private void setDecorationAlpha(float alpha) {
        setDecorationAlphaOrLock(alpha, false);
    }

    /**
     * Three cases: alpha 0 hides the tool rows and close button; lock keeps the command tools on
     * screen but blocks their touches and hides the rest without changing alpha; otherwise
     * everything becomes visible when alpha is above 0 and takes that alpha.
     */
    private void setDecorationAlphaOrLock(float alpha, boolean lock) {
        if (mParentOfCommandTools != null && mLayoutDecoItemArea != null && mBtnCloseDecoration != null) {
            if (alpha == 0) {
                mParentOfCommandTools.setVisibility(View.INVISIBLE);
                mLayoutDecoItemArea.setVisibility(View.INVISIBLE);
                mBtnCloseDecoration.setVisibility(View.INVISIBLE);
            } else if (lock) {
                mParentOfCommandTools.setPreventTouch(true);
                mLayoutDecoItemArea.setVisibility(View.INVISIBLE);
                mBtnCloseDecoration.setVisibility(View.INVISIBLE);
            } else {
                if (alpha > 0) {
                    mParentOfCommandTools.setVisibility(View.VISIBLE);
                    mLayoutDecoItemArea.setVisibility(View.VISIBLE);
                    mBtnCloseDecoration.setVisibility(View.VISIBLE);
                }
                mParentOfCommandTools.setAlpha(alpha);
                mLayoutDecoItemArea.setAlpha(alpha);
                mBtnCloseDecoration.setAlpha(alpha);
            }
        }
    }

    /**
     * Stores the brush size as the shared pen size, which getBrushSize and both drawing views use
     * next time.
     */
    final void setPenBrushSize(int brushSize) {
        CommonInfoSharedPref.getPrefs().setPenBrushSize(brushSize);
    }

    private void setTimerTextSize(int unit, float size) {
        if (mTxtTimer != null) {
            mTxtTimer.setTextSize(unit, size);
        }
    }

    /**
     * Builds a text-only picker (no mosaic, selected-state 0) above the keyboard, and only when it
     * is not already visible, so repeated keyboard callbacks do not rebuild it.
     */
    private void showTextColorPicker(int keyboardHeight, int deltaDp) {
        if (colorPickRecyclerView != null && layoutColorPicker.getVisibility() != View.VISIBLE) {
            colorPickItems = new ArrayList<>();
            setupColorPickItems(false);
            colorPickAdapter.setItems(colorPickItems);
            colorPickAdapter.setSelectedState(0);
            colorPickAdapter.notifyDataSetChanged();
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            Animation visibleAnimation = new AlphaAnimation(0, 1);
            visibleAnimation.setDuration(200);
            layoutColorPicker.setAnimation(visibleAnimation);
            layoutColorPicker.setVisibility(View.VISIBLE);
            btnTextFont.setVisibility(View.VISIBLE);
            areaSizePicker.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutColorPicker.getLayoutParams();
            // Bottom margin is screenHeight − keyboardHeight + deltaDp in px; for example, 1920 −
            // 1100 with 5 dp at density 3 gives 820 + 15 = 835 px.
            layoutParams.setMargins(0, 0, 0, (screenHeight - keyboardHeight) + (int) ScreenUtil.dipToPixels(deltaDp));
            layoutColorPicker.setLayoutParams(layoutParams);
            if (getOperateMode() == OperateMode.TEXT_TYPING) {
                // Caption movement is bounded above the picker. maxY leaves room for one picker
                // height and maxHeight for two.
                int maxY = keyboardHeight - layoutColorPicker.getHeight();
                int maxHeight = keyboardHeight - 2 * layoutColorPicker.getHeight();
                mCaptionView.setBounds(maxY, maxHeight);
                // Same type-to-icon mapping as captionModeListener, applied when the picker first
                // appears.
                AbstractCaptionType type = mCaptionView.getCaptionType();
                if (type == blackCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_font);
                } else if (type == blueCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_orange);
                } else if (type == bigTextCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_snapchat);
                } else if (customFontCaptionType != null && type == customFontCaptionType) {
                    btnTextFont.setImageResource(R.drawable.pin_snow);
                }
            }
        }
    }

    private void setTimerPadding(int left, int top, int right, int bottom) {
        if (mTxtTimer != null) {
            mTxtTimer.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Writes the argument keys read by getContentsPath, getPreviewAngle, isPreviewBackgroundWhite
     * and getSendingItemFromArgs; an empty path or null item is left out, so the readers return
     * null.
     */
    protected static void putPreviewArguments(Bundle args, String contentsPath, SendingPrepareItem sendingItem, Accelerometer.CLOCKWISE_ANGLE previewAngle, boolean previewBackgroundWhite) {
        if (!StringUtils.isEmpty(contentsPath)) {
            args.putString("contents_path", contentsPath);
        }
        args.putInt("preview_angle", previewAngle.getValue());
        args.putBoolean("preview_background_white", previewBackgroundWhite);
        if (sendingItem != null) {
            args.putParcelable("sending_prepare_item", sendingItem);
        }
    }

    /**
     * Places the tap hint 7 dp above a visible anchor and fades it in, then hides it after 3 s;
     * for example, anchor top 600, hint height 60, density 3 gives y = 600 − (60 + 21) = 519.
     */
    final void showHintAbove(View anchorView) {
        if (anchorView == null || anchorView.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect anchorRect = new Rect();
        anchorView.getGlobalVisibleRect(anchorRect);
        View hintView = mRootView.findViewById(R.id.hint_for_tap_edit_box);
        hintView.setY((int) (anchorRect.top - (hintView.getHeight() + ScreenUtil.dipToPixels(7f))));
        ViewHelper.fadeInViews(100, hintView);
        mRootView.postDelayed(this::hideHintView, 3000);
    }

    /**
     * Applies a picker choice to the current mode. MOSAIC switches drawing to mosaic only from
     * HAND_DRAWING. Any colour resets the size picker background and then colours the caption, the
     * sticker text or the brush; in either drawing mode a colour switches back to HAND_DRAWING.
     */
    final void onColorPicked(ColorPickType type) {
        switch (type) {
            case MOSAIC:
                if (operateMode.equals(OperateMode.HAND_DRAWING)) {
                    handDrawStyle = AbstractDrawingView.HandDrawStyle.MOSAIC;
                    startMosaicDrawing();
                    btnSizePicker.setBackground(mosaicDrawable);
                    // Moves the selection mark from the old drawing colour to the mosaic item.
                    for (ColorPickItem item : colorPickItems) {
                        if (handDrawColorType == item.getType()) {
                            item.setSelected(false);
                        }
                        if (item.getType() == ColorPickType.MOSAIC) {
                            item.setSelected(true);
                        }
                        colorPickAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                btnSizePicker.setBackgroundResource(R.drawable.bg_size_picker);
                handDrawStyle = AbstractDrawingView.HandDrawStyle.COLOUR;
                // Caption typing keeps its colour in textColorType, so exitEditMode and the next
                // edit reuse it.
                if (getOperateMode() == OperateMode.TEXT_TYPING) {
                    textColorType = type;
                    mCaptionView.setCaptionTextColor(textColorType.getColor());
                } else if (getOperateMode() != OperateMode.HAND_DRAWING && getOperateMode() != OperateMode.MOSAIC_DRAWING) {
                    if (getOperateMode() == OperateMode.POST_STICKER_TYPING) {
                        mPostStickerView.setTextColor(type.getColor());
                    }
                } else {
                    // Drawing colours update the paint, the size-picker tint and the brush size
                    // together, so the preview matches the stroke.
                    handDrawColorType = type;
                    mColourDrawingView.setPaintColor(handDrawColorType.getColor());
                    LayerDrawable drawable = (LayerDrawable) btnSizePicker.getBackground();
                    GradientDrawable innerDrawable = (GradientDrawable) drawable.getDrawable(0);
                    innerDrawable.setColor(handDrawColorType.getColor());
                    btnSizePicker.invalidate();
                    operateMode = OperateMode.HAND_DRAWING;
                    mColourDrawingView.setBrushSize(getBrushSize());
                }
                // After any colour choice only the tapped type stays selected.
                for (ColorPickItem item : colorPickItems) {
                    item.setSelected(type == item.getType());
                }
                colorPickAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Without storage permission a permission request is made and the share resumes through the
     * permission flow; with it, the chosen app's share starts at once with the prepared item.
     */
    private void requestSnsShare(SnsShare.SnsAppType appType) {
        String permission = PermissionHelper.getUngrantedPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!TextUtils.isEmpty(permission)) {
            startSnsShare(permission, appType);
        } else {
            SnsShareFactory.getShare(appType).startShare(getActivity(), sendingPrepareItem, SendIntentChooserShare.AddType.EXCEPT_ALREADY_DEFINED, true, getPreviewAngle(), null);
        }
    }

    /**
     * Starts a prepare run only when not typing, the fragment is resumed, at least 500 ms have
     * passed since the last attempt, and no run is in progress. For example, taps at t = 1000 and
     * t = 1300 start one run, not two.
     */
    private void prepareData(SimpleListener<MediaFilePathInfo> listener) {
        if (getOperateMode() == OperateMode.TEXT_TYPING || getOperateMode() == OperateMode.POST_STICKER_TYPING) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastPrepareTime < 500) {
            return;
        }
        // The time is recorded even when isProcessing then rejects the call, so an early repeat
        // also pushes the 500 ms window forward.
        lastPrepareTime = now;
        if (!isProcessing.getAndSet(true)) {
            if (prepareTask == null || prepareTask.getStatus() != AsyncTask.Status.RUNNING) {
                prepareTask = new PrepareDataAsyncTask();
                prepareTask.setListener(listener);
                startPrepareTask(prepareTask);
            }
        }
    }

    private void setTimerText(String time) {
        if (mTxtTimer != null) {
            mTxtTimer.setText(time);
        }
    }

    /**
     * Requests storage permission with code 2, wrapping the current item with the chosen app as
     * the request data, and flags the share as pending so onResume skips auto-save.
     */
    private void startSnsShare(String permission, SnsShare.SnsAppType type) {
        pendingRequestCount.set(0);
        ChinaSendingPrepareItem item = new ChinaSendingPrepareItem(type, sendingPrepareItem);
        PermissionHelper.requestPermission(getActivity(), permission, 2, item, permissionListener);
        isSnsSharePending = true;
    }

    /**
     * Requests storage permission with code 2 and carries the save options; the callback stores
     * them in savedGalleryInfo and onResume replays saveImage once permission is granted.
     */
    private void requestSaveWithPermission(String permission, boolean autoSend, SaveProgressAnimType animType) {
        SaveGalleryInfo info = new SaveGalleryInfo();
        info.autoSend = autoSend;
        info.animType = animType;
        pendingRequestCount.set(0);
        PermissionHelper.requestPermission(getActivity(), permission, 2, info, permissionListener);
        isSnsSharePending = true;
    }

    /**
     * Scales the tap hint out only while it is visible; it does nothing once the view is unbound.
     */
    final void hideHintView() {
        if (mRootView == null) {
            return;
        }
        View hintView = mRootView.findViewById(R.id.hint_for_tap_edit_box);
        if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            ViewHelper.scaleOutViews(100, hintView);
        }
    }

    /**
     * Stores the timer choice and updates its badge. 0 hides the badge; two-digit values get 13 dp
     * text and a 1 dp right pad, one-digit values 14.5 dp.
     */
    private void setTimerSeconds(int seconds) {
        timerSeconds = seconds;
        CommonInfoSharedPref.getPrefs().setLastTimer(seconds);
        if (seconds == 0) {
            setTimerVisibility(View.INVISIBLE);
            return;
        }
        setTimerText(String.valueOf(seconds));
        setTimerVisibility(View.VISIBLE);
        if (seconds >= 10) {
            setTimerTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            setTimerPadding(0, (int) ScreenUtil.dipToPixels(3f), (int) ScreenUtil.dipToPixels(1f), (int) ScreenUtil.dipToPixels(2.5f));
        } else {
            setTimerTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.5f);
            setTimerPadding(0, (int) ScreenUtil.dipToPixels(3f), 0, (int) ScreenUtil.dipToPixels(2.5f));
        }
    }

    /**
     * Codes 2 and 3 get the storage message and 5 the contacts message; any other code, including
     * the initial -1, shows nothing. The confirm button opens this app's settings page.
     */
    private void showPermissionErrorDialog(int requestCode) {
        String message;
        if (requestCode == 2 || requestCode == 3) {
            message = getString(R.string.error_dialog_permission_required_for_using_external_storage);
        } else if (requestCode == 5) {
            message = getString(R.string.error_dialog_permission_required_for_using_contacts_with_phone_number);
        } else {
            return;
        }
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);
        builder.setTitle(message).setCancelButton(R.string.later, null).setConfirmButton(R.string.go_to_settings, view -> {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Linear map from brush size to dp: 5 → 9, 15 → 14.5, 25 → 20.
     */
    private float brushSizeToDp(int brushSize) {
        return 9 + 11 * (brushSize - 5f) / 20;
    }

    private void setTimerVisibility(int visibility) {
        if (mTxtTimer != null) {
            mTxtTimer.setVisibility(visibility);
        }
    }

    private void setCaptionPaused(boolean paused) {
        mCaptionView.setPause(paused);
    }

    /**
     * send true sends straight to the current recipients; false opens the friend picker. Both
     * paths fill the item first and clear isProcessing afterwards.
     */
    private void sendAfterPrepare(boolean send) {
        prepareData(new SimpleListener<MediaFilePathInfo>() {
            @Override
            public void onSuccess(MediaFilePathInfo pathInfo) {
                hideProgressDialog();
                fillSendingPrepareItem(pathInfo);
                if (send) {
                    hideGuides(false);
                    MediaSendService.send(getActivity(), sendingPrepareItem, 0L, scheduledTime);
                } else {
                    openFriendSelect();
                }
                isProcessing.set(false);
            }

            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                showUnknownErrorDialog();
                isProcessing.set(false);
            }
        });
    }

    /**
     * keepCaptionText true leaves the caption's edit mode untouched. Sticker edits, guides and the
     * tool layout are reset either way.
     */
    private void resetEditState(boolean keepCaptionText) {
        exitEditMode(!keepCaptionText, true);
        hideGuides(false);
        enterEditLayout();
    }

    /**
     * Adds one item per ColorPickType in enum order. MOSAIC appears only when asked, selected in
     * MOSAIC_DRAWING; each other type is selected if it matches the current mode's stored colour,
     * so in MOSAIC_DRAWING no colour is marked.
     */
    private void setupColorPickItems(boolean showMosaic) {
        OperateMode operateMode = getOperateMode();
        for (ColorPickType pickType : ColorPickType.values()) {
            if (pickType == ColorPickType.MOSAIC) {
                if (showMosaic) {
                    colorPickItems.add(new ColorPickItem(pickType, getOperateMode() == OperateMode.MOSAIC_DRAWING));
                }
            } else {
                boolean selected = false;
                if (operateMode == OperateMode.HAND_DRAWING) {
                    selected = pickType == handDrawColorType;
                } else if (operateMode == OperateMode.TEXT_TYPING) {
                    selected = pickType == textColorType;
                } else if (operateMode == OperateMode.POST_STICKER_TYPING) {
                    selected = pickType == postStickerColorType;
                }
                colorPickItems.add(new ColorPickItem(pickType, selected));
            }
        }
        colorPickAdapter.setShowMosaic(showMosaic);
    }

    /**
     * Hides the redo button if it is visible, fading it out over 200 ms when animate is true.
     */
    private void setRedoButtonVisible(boolean animate) {
        if (mBtnRedoDraw == null || mBtnRedoDraw.getVisibility() != View.VISIBLE) {
            return;
        }
        mBtnRedoDraw.clearAnimation();
        if (animate) {
            ViewHelper.fadeOutViews(200, mBtnRedoDraw);
        } else {
            ViewHelper.hideViews(mBtnRedoDraw);
        }
    }

    /**
     * Dismisses both the filter guide and the caption guide, with a fast fade only when animate is
     * true.
     */
    private void setPostFilterGuideVisible(boolean animate) {
        if (!isAdded()) {
            return;
        }
        postFilterGuide.remove(getChildFragmentManager()).setHideAnimationRes(animate ? R.anim.alpha_dialog_close_fast : -1).dismiss();
        captionGuide.remove(getChildFragmentManager()).setHideAnimationRes(animate ? R.anim.alpha_dialog_close_fast : -1).dismiss();
    }

    /**
     * Dismisses the emoji and text-send guides the same way.
     */
    private void setEmojiGuideVisible(boolean animate) {
        if (!isAdded()) {
            return;
        }
        emojiGuide.remove(getChildFragmentManager()).setHideAnimationRes(animate ? R.anim.alpha_dialog_close_fast : -1).dismiss();
        textGuide.remove(getChildFragmentManager()).setHideAnimationRes(animate ? R.anim.alpha_dialog_close_fast : -1).dismiss();
    }

    /**
     * Hook for subclasses, empty here; onAddStickerButtonClick calls it when the button is tapped
     * in EMOJI_TRACKING.
     */
    protected void stopEmojiTracking() {
    }

    /**
     * Called on a background thread by PrepareDataAsyncTask with its first Bitmap argument or
     * null; returning null makes the listener get onError.
     */
    protected abstract MediaFilePathInfo renderMediaFile(Bitmap decorationBitmap);

    public void loadMosaicBitmap(Context context, Bitmap mosaicedBitmap) {
        if (mMosaicDrawingView != null) {
            mMosaicDrawingView.loadBitmap(context, mosaicedBitmap);
        }
    }

    /**
     * A subclass must start the given task; a Bitmap passed when starting it becomes
     * renderMediaFile's input.
     */
    abstract void startPrepareTask(PrepareDataAsyncTask task);

    /**
     * Saves with autoSend true, going through the permission request first if storage access is
     * missing.
     */
    protected void saveToGallery(SaveProgressAnimType animType) {
        String permission = PermissionHelper.getUngrantedPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (TextUtils.isEmpty(permission)) {
            saveImage(true, animType);
        } else {
            requestSaveWithPermission(permission, true, animType);
        }
    }

    /**
     * Geo stickers need location services and go through the place picker before anything is
     * added. Other stickers are added at the given rect, shifted up to fit, and marked used once
     * added.
     */
    @Override
    public void onPostStickerSelected(PostStickerTabListFragment fragment, PostStickerItemModel model, Rect rect) {
        if (model.getStickerType() == DataModelConstants.PostEmojiType.GEO.getType()) {
            if (!GeoFilterBO.isLocationEnabled()) {
                SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), false);
                builder.setTitleRes(R.string.geo_location_service_off).setConfirmButton(R.string.ok, null);
                builder.create().show();
            } else {
                FindPlacesActivity.start(this, placeName -> onPlaceSelected(model, placeName));
            }
            exitEditMode(true, true);
        } else {
            // Keep the sticker inside the sticker view.
            if (rect.bottom > mPostStickerView.getBottom()) {
                // For example, a rect 1700–1900 against a view bottom of 1800 becomes 1600–1800,
                // keeping its 200 px height.
                int height = rect.bottom - rect.top;
                rect.bottom = mPostStickerView.getBottom();
                rect.top = rect.bottom - height;
            }
            mPostStickerView.addSticker(model, rect, new PostStickerView.OnStickerAddedListener() {
                @Override
                public void onStickerAdded() {
                    EmojiBO.markEmojiUsed(model.getId(), System.currentTimeMillis()).subscribe();
                }
            });
        }
    }

    /**
     * Replaces any sticker already tagged with this model by a location text sticker. The
     * used-mark and hint wait 500 ms so the new view has a position for showHintAbove.
     */
    final void onPlaceSelected(PostStickerItemModel model, String placeName) {
        if (!StringUtils.isEmpty(placeName) && mPostStickerView != null) {
            View oldView = mPostStickerView.findViewWithTag(model);
            if (oldView != null) {
                mPostStickerView.removeView(oldView);
            }
            DecorationEditText edit = mPostStickerView.addPostLocationText(model, placeName);
            mPostStickerView.postDelayed(() -> {
                EmojiBO.markEmojiUsed(model.getId(), System.currentTimeMillis()).subscribe();
                showHintAbove(edit);
            }, 500);
        }
    }

    /**
     * A null app is ignored; when offline a toast is shown and the share dialog stays open.
     */
    @Override
    public void onAppSelected(ShareSnsDialogFragment fragment, SnsShare.SnsAppType type) {
        if (type != null) {
            if (NbApplication.isNetworkConnected()) {
                requestSnsShare(type);
                fragment.dismissAllowingStateLoss();
            } else {
                Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void addReceiver(Receiver.Type type, long seq, String id, String name) {
        receivers.add(new Receiver(type, seq, id, name));
    }

    /**
     * Copies the decoration state into sendingPrepareItem: caption type or "none", doodle and
     * mosaic flags from canUndo, brush sizes from both views tagged through BrushType.PEN, sticker
     * ids, the current filter id, a list copy of the receivers, the media paths when present and
     * the entry point ordinal (0 when none).
     */
    public void fillSendingPrepareItem(MediaFilePathInfo pathInfo) {
        if (mCaptionView != null && mCaptionView.hasText() && mCaptionView.getCaptionType() != null) {
            sendingPrepareItem.setTextType(mCaptionView.getCaptionType().getCaptionText());
        } else {
            sendingPrepareItem.setTextType("none");
        }
        if (mColourDrawingView != null) {
            if (mColourDrawingView.canUndo()) {
                sendingPrepareItem.setDoodle(true);
            } else if (mColourDrawingView != null) {
                sendingPrepareItem.setDoodle(false);
            }
            // Brush sizes from the colour and mosaic views are joined into one list before
            // tagging.
            List brushList = new ArrayList<>();
            if (mColourDrawingView != null) {
                brushList.addAll(mColourDrawingView.getBrushSizeList());
            }
            if (mMosaicDrawingView != null) {
                brushList.addAll(mMosaicDrawingView.getBrushSizeList());
            }
            BrushType brushType = BrushType.PEN;
            ArrayList brushSizeList = CollectionUtils.map(brushList, brushType::makeTag);
            sendingPrepareItem.setBrushIds(brushSizeList);
        }
        if (mMosaicDrawingView != null && mMosaicDrawingView.canUndo()) {
            sendingPrepareItem.setMosaic(true);
        } else if (mMosaicDrawingView != null) {
            sendingPrepareItem.setMosaic(false);
        }
        if (mPostStickerView != null) {
            ArrayList stickers = CollectionUtils.map(mPostStickerView.getAddedPostSticker(), PostStickerItemModel::getId);
            sendingPrepareItem.setEmojiIds(stickers);
        }
        if (mPostFilterViewPager != null) {
            // The filter id comes from the pager's current page, so the page must still be loaded
            // when this runs.
            sendingPrepareItem.setPostFilterType(postFilterAdapter.getFilter(mPostFilterViewPager.getCurrentItem()).getFilterId());
        }
        ArrayList<Receiver> receiverList = new ArrayList<>();
        for (Receiver receiver : receivers) {
            receiverList.add(receiver);
        }
        sendingPrepareItem.setReceivers(receiverList);
        if (pathInfo != null) {
            sendingPrepareItem.setBgPath(pathInfo.getBgPath());
            sendingPrepareItem.setThumbnailPath(pathInfo.getThumbnailPath());
            sendingPrepareItem.setOverlayPath(pathInfo.getOverlayPath());
        }
        sendingPrepareItem.setFromLandingEntryPointOrdinal(landingEntryPoint == null ? 0 : landingEntryPoint.ordinal());
    }

    /**
     * Camera-roll media and full-screen ratios fill the parent; fit-ratio uses screen width ×
     * ratio, for example 1080 × 1.333 = 1439 px. Any other scale type leaves the size at 0.
     */
    public void applyCameraRatio(CameraConstants.CameraRatio cameraRatio) {
        CameraConstants.CameraScaleType scaleType = cameraRatio.getCameraScaleType();
        int width = 0;
        int height = 0;
        if (sendingPrepareItem.getSourceType() == MediaSourceType.CameraRoll.getCode()) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (scaleType == CameraConstants.CameraScaleType.FULL_SCREEN) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (scaleType == CameraConstants.CameraScaleType.FIT_RATIO) {
            width = ScreenUtil.getScreenSize().x;
            height = (int) (width * cameraRatio.getRatio());
        }
        mLayoutRelatedBitmap.getLayoutParams().height = height;
        mLayoutRelatedBitmap.getLayoutParams().width = width;
    }

    /**
     * Stores the scheduled time and entry point that later go to the send service and into the
     * item.
     */
    public void setSendingInfo(Long scheduledTime, FriendPickedSendEvent.LandingEntryPoint landingEntryPoint) {
        this.scheduledTime = scheduledTime;
        this.landingEntryPoint = landingEntryPoint;
    }

    /**
     * Requests several permissions through the shared listener, so the result goes through the
     * same onResume path as the storage requests.
     */
    protected void requestPermissions(List<String> permissions, int permissionCode, Object data) {
        PermissionHelper.requestPermissionList(getActivity(), permissions, permissionCode, data, permissionListener);
    }

    /**
     * Marks a save in progress, delegates to performSave and increments the stored save counter.
     */
    public void saveImage(boolean autoSend, SaveProgressAnimType animType) {
        isSaving = true;
        performSave(autoSend, animType);
        CommonInfoSharedPref.getPrefs().incrementSaveContentCount();
    }

    /**
     * A failure is treated as the final step, so the progress dialog closes and touch unblocks
     * even when more steps were planned; a successful middle step leaves both in place.
     */
    protected void onSaveFinished(boolean success, boolean isLastStep) {
        if (NbApplication.getInstance() != null && isAdded()) {
            if (success) {
                NbApplication.getInstance().logInfo(getString(R.string.save_image_success));
            } else {
                NbApplication.getInstance().logInfo(getString(R.string.save_image_fail));
                isLastStep = true;
            }
        }
        if (isLastStep) {
            hideProgressDialog();
            unblockTouch();
        }
        isSaving = false;
    }

    /**
     * Back closes the share sheet first, then any edit mode, and only in DEFAULT closes the
     * editor; returning true consumes the key in every case.
     */
    @Override
    public boolean onBackKeyPressed() {
        if (isSnsShareVisible() && snsShareFragment != null) {
            snsShareFragment.closeSheet();
        } else if (getOperateMode() != OperateMode.DEFAULT) {
            exitMode();
        } else {
            close();
        }
        return true;
    }

    public int getTimerSeconds() {
        return timerSeconds;
    }

    /**
     * Builds the layout for the camera ratio. It sizes the bitmap area, picks white or coloured
     * icons (white only for full-screen previews without a white background), creates the picker's
     * layout manager and adapter, and sets the bottom insets.
     */
    protected void applyRatioLayout(CameraConstants.CameraRatio cameraRatio) {
        boolean isReplyMode = isReplyMode();
        applyCameraRatio(cameraRatio);
        boolean isWideScreenLayout = cameraRatio.getCameraScaleType() == CameraConstants.CameraScaleType.FULL_SCREEN;
        boolean previewBackgroundWhite = isPreviewBackgroundWhite();
        if (isWideScreenLayout && !previewBackgroundWhite) {
            mGlobalCommandTools.setBackgroundResource(R.drawable.camera_ic_bgbottom);
            mGlobalCommandToolsReplyMode.setBackgroundResource(R.drawable.camera_ic_bgbottom);
        }
        mTopGradationBackgroundView.setVisibility(previewBackgroundWhite ? View.VISIBLE : View.GONE);
        if (!isWideScreenLayout) {
            replyModeBelowArea.setBackgroundColor(Color.parseColor("#52cafb"));
        }
        // The layout manager and adapter are created here, so every later use of
        // colorPickLayoutManager or colorPickAdapter depends on this running first from
        // onViewCreated.
        colorPickLayoutManager = new LinearLayoutManager(getActivity());
        // horizontal orientation
        colorPickLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorPickRecyclerView.setLayoutManager(colorPickLayoutManager);
        colorPickRecyclerView.setHasFixedSize(true);
        colorPickAdapter = new ColorPickAdapter(getActivity());
        colorPickRecyclerView.setAdapter(colorPickAdapter);
        colorPickAdapter.setOnPickTypeClickListener(colorPickListener);
        mCaptionView.setOnKeyboardShowListener(keyboardShowListener);
        mPostStickerView.setOnKeyboardShowListener(keyboardShowListener);
        boolean leftAligned = isWideScreenLayout && !previewBackgroundWhite;
        saveIconRes = leftAligned ? R.drawable.camera_ic_save_w : R.drawable.camera_ic_save_color;
        mImgSave.setImageResource(saveIconRes);
        mImgSaveReplyMode.setImageResource(saveIconRes);
        mImgUploadStory.setImageResource(leftAligned ? R.drawable.camera_ic_story_w : R.drawable.camera_ic_story_color);
        mImgUploadStoryReplyMode.setImageResource(leftAligned ? R.drawable.camera_ic_story_w : R.drawable.camera_ic_story_color);
        mImgShareSns.setImageResource(leftAligned ? R.drawable.camera_ic_share_w : R.drawable.camera_ic_share_color);
        mImgShareSnsReplyMode.setImageResource(leftAligned ? R.drawable.camera_ic_share_w : R.drawable.camera_ic_share_color);
        mBtnSendSnap.setImageResource(leftAligned ? R.drawable.camera_btn_send : R.drawable.camera_btn_send_color);
        replyModeBelowArea.setBackgroundColor(leftAligned ? Color.parseColor("#b252cafb") : Color.parseColor("#ff52cafb"));
        mTxtSaveDesc.setTextColor(leftAligned ? whiteColor : iconDarkGrayColor);
        mTxtUploadStory.setTextColor(leftAligned ? whiteColor : iconDarkGrayColor);
        mTxtShareSnsDesc.setTextColor(leftAligned ? whiteColor : iconDarkGrayColor);
        ImageView img = (ImageView) areaSizePicker.findViewById(R.id.img_line_in_decoration_size);
        img.setImageResource(leftAligned ? R.drawable.camera_ic_deco_line_w : R.drawable.camera_ic_deco_line_b);
        doodleSizeSlider.applyTheme(leftAligned);
        colorPickDivider.setBackgroundColor(leftAligned ? Color.parseColor("#33ffffff") : Color.parseColor("#333c4558"));
        mGlobalCommandTools.setVisibility(isReplyMode ? View.GONE : View.VISIBLE);
        mGlobalCommandToolsReplyMode.setVisibility(isReplyMode ? View.VISIBLE : View.GONE);
        updateReceiversText();
        // Full-screen layouts try a translucent navigation bar and add margin for it; other
        // layouts pad the bottom with the space left below the bitmap area, for example 1920 −
        // 1440 = 480 px.
        if (isWideScreenLayout) {
            if (ScreenUtil.setTranslucentNavigation(getDialog().getWindow())) {
                ScreenUtil.applyNavigationBarMargin(mLayoutFilterModeButtonSets);
                needBottomPadding = true;
            }
            mBottomPaddingView.setVisibility(View.GONE);
        } else {
            ScreenUtil.clearTranslucentNavigation(getDialog().getWindow());
            int height = ScreenUtil.getScreenSize().y - mLayoutRelatedBitmap.getLayoutParams().height;
            mBottomPaddingView.getLayoutParams().height = height;
            mBottomPaddingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the flag; updateReceiversText and applyRatioLayout read it when they next run.
     */
    public void setReplyMode(boolean replyMode) {
        isReplyMode = replyMode;
    }

    /**
     * Subclass hook that performs the actual save; it is expected to report back through
     * onSaveFinished or finishSaving.
     */
    abstract void performSave(boolean autoSend, SaveProgressAnimType animType);

    /**
     * Returns to DEFAULT: hides editing controls, shows the tools, ends strokes, restores layer
     * order, optionally closes caption and sticker text edits and hides the sticker tabs. The null
     * check on btnCaptionMode makes it do nothing while views are unbound.
     */
    public void exitEditMode(boolean closeCaptionEdit, boolean closeStickerEdit) {
        if (btnCaptionMode == null) {
            return;
        }
        setRedoButtonVisible(false);
        mBtnAddImage.clearAnimation();
        mImgImageTrash.clearAnimation();
        mEditDone.setVisibility(View.INVISIBLE);
        showDecorationLayout();
        doodleSizeSlider.setVisibility(View.GONE);
        mCaptionView.setCaptionTextColor(textColorType.getColor());
        mBtnCloseDecoration.setImageResource(R.drawable.camera_btn_closetext);
        mBtnCloseDecoration.setVisibility(View.VISIBLE);
        mColourDrawingView.endTouch();
        mMosaicDrawingView.endTouch();
        // Raising in this order leaves the caption above the pager, drawings and stickers, with
        // mTouchDelegateView on top so it keeps getting every touch.
        mMosaicDrawingView.bringToFront();
        mPostStickerView.bringToFront();
        mColourDrawingView.bringToFront();
        mPostFilterViewPager.bringToFront();
        mCaptionView.bringToFront();
        mTouchDelegateView.bringToFront();
        mLayoutRelatedBitmap.requestLayout();
        btnCaptionMode.setVisibility(View.VISIBLE);
        mBtnAddImage.setVisibility(View.VISIBLE);
        if (closeStickerEdit && mPostStickerView.hasEditingText()) {
            mPostStickerView.clearEditModes();
        }
        if (closeCaptionEdit && mCaptionView.isEditMode()) {
            mCaptionView.setEditMode(false);
        }
        if (isAdded() && getChildFragmentManager() != null) {
            PostStickerTabListFragment f = (PostStickerTabListFragment) getChildFragmentManager().findFragmentById(R.id.area_emoji);
            if (f != null) {
                getChildFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.snow_slide_down_out).hide(f).commitAllowingStateLoss();
            }
        }
        operateMode = OperateMode.DEFAULT;
    }

    /**
     * Removes any existing instance first, so only one location dialog is added; when its callback
     * runs, the filter page is reset.
     */
    public void showLocationPermissionDialog() {
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            removeLocationPermissionDialog();
            LocationPermissionDialogFragment locationDialogFragment = LocationPermissionDialogFragment.newInstance(permissionListener);
            locationDialogFragment.setCallback(this::resetPostFilterPage);
            fragmentManager.beginTransaction().add(locationDialogFragment, REQUEST_LOCATION_PERMISSION_DIALOG_FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Final-step variant of onSaveFinished.
     */
    protected void finishSaving(boolean success) {
        onSaveFinished(success, true);
    }

    /**
     * Prepares the media and, on success, fills the item and shows the share sheet; on error it
     * shows the unknown-error dialog.
     */
    @OnClick({R.id.img_share_sns, R.id.img_share_sns_ri})
    public void clickBtnShareSns() {
        FlurryHelper.logEvent("camera.edit.share");
        prepareData(new SimpleListener<MediaFilePathInfo>() {
            @Override
            public void onSuccess(MediaFilePathInfo pathInfo) {
                hideProgressDialog();
                fillSendingPrepareItem(pathInfo);
                showSnsShareFragment();
                isProcessing.set(false);
            }

            @Override
            public void onError(Throwable throwable) {
                hideProgressDialog();
                showUnknownErrorDialog();
                isProcessing.set(false);
            }
        });
    }

    /**
     * In reply mode with recipients it sends directly; otherwise it prepares and opens the friend
     * picker.
     */
    @OnClick({R.id.send_snap, R.id.btn_send_snap_ri})
    public void clickSendBtn() {
        boolean replyAndHasReceivers = isReplyMode && hasReceivers();
        if (replyAndHasReceivers) {
            FlurryHelper.logEvent("reply.send");
        } else {
            FlurryHelper.logEvent("camera.edit.send");
        }
        sendAfterPrepare(replyAndHasReceivers);
    }

    /**
     * Releases the filter adapter first. In DEFAULT mode it asks before discarding when there are
     * undoable doodles or sticker text, otherwise it dismisses at once; in any other mode it only
     * leaves that edit mode.
     */
    @OnClick(R.id.btn_close_decoration)
    public void close() {
        if (postFilterAdapter != null) {
            postFilterAdapter.release();
        }
        if (operateMode == OperateMode.DEFAULT) {
            if (mColourDrawingView != null && mColourDrawingView.canUndo() || mPostStickerView != null && mPostStickerView.hasTextItem()) {
                SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getActivity(), true);
                builder.setTitleRes(R.string.discard_editing_title).setMessageRes(R.string.discard_editing_message).setCancelButton(R.string.cancel, null)
                        .setConfirmButton(R.string.ok, view -> {
                            if (!isDetached()) {
                                exitEditMode(true, true);
                                dismissAllowingStateLoss();
                            }
                        });
                builder.create().show();
            } else {
                dismissAllowingStateLoss();
            }
        } else {
            exitEditMode(true, true);
        }
    }

    public void hideGuides(boolean animate) {
        setPostFilterGuideVisible(animate);
        setEmojiGuideVisible(animate);
    }

    public boolean isReplyMode() {
        return isReplyMode;
    }

    /**
     * Starts a prepare run without prepareData's mode, resume, 500 ms and isProcessing checks;
     * errors are silently dropped and success opens the friend picker.
     */
    protected void prepareAndOpenFriendSelect() {
        if (prepareTask == null || prepareTask.getStatus() != AsyncTask.Status.RUNNING) {
            prepareTask = new PrepareDataAsyncTask();
            prepareTask.setListener(new SimpleListener<MediaFilePathInfo>() {
                @Override
                public void onSuccess(MediaFilePathInfo pathInfo) {
                    fillSendingPrepareItem(pathInfo);
                    openFriendSelect();
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
            startPrepareTask(prepareTask);
        }
    }

    /**
     * Done button: fades the sticker area back in, then hides the picker before exitEditMode so a
     * drawing-mode picker scroll is saved.
     */
    @OnClick(R.id.edit_done)
    public void exitMode() {
        if (mLayoutDecoItemArea != null) {
            Animation visibleAnimation = new AlphaAnimation(0, 1);
            visibleAnimation.setDuration(200);
            mLayoutDecoItemArea.setAnimation(visibleAnimation);
        }
        hideColorPicker();
        exitEditMode(true, true);
    }

    protected void blockTouch() {
        if (mRootView != null) {
            mRootView.setPreventTouch(true);
        }
    }

    protected void unblockTouch() {
        if (mRootView != null) {
            mRootView.setPreventTouch(false);
        }
    }

    @Override
    public int getTheme() {
        return R.style.MovieTheme;
    }

    /**
     * Shows the black progress dialog over this fragment's view when attached.
     */
    protected void showProgressDialog() {
        if (isAdded()) {
            CommonProgressDialogHelper.showOnViewWithColor(getChildFragmentManager(), getView(), CommonProgressDialogFragment.ColorType.BLACK_BG);
        }
    }

    /**
     * OK and the result codes 10 and 11 close the editor. A cancel with data takes the picker's
     * receivers (plus story if selected), leaves reply mode when none remain, clears the prepare
     * guards and stops later launches from refreshing receivers.
     */
    @OnActivityResult(requestCode = LAND_REQ_TAKE_VIDEO_WITH_FILTER_MOVIE)
    public void handleFriendSelectActivityResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
            case 10:
            case 11:
                exitEditMode(true, true);
                dismissAllowingStateLoss();
                break;
            case Activity.RESULT_CANCELED:
                if (data != null) {
                    SendingPrepareItem sendingPrepareItem = (SendingPrepareItem) data.getParcelableExtra("sending_prepare_item");
                    List<Receiver> newReceiverList = sendingPrepareItem.getReceivers();
                    if (newReceiverList != null) {
                        receivers.clear();
                        receivers.addAll(newReceiverList);
                        if (sendingPrepareItem.hasMyStory()) {
                            receivers.add(Receiver.createStory());
                        }
                    }
                    if (CollectionUtils.isEmpty(receivers)) {
                        isReplyMode = false;
                    }
                }
                isProcessing.set(false);
                isPendingSend.set(false);
                refreshReceivers = false;
                updateReceiversText();
                break;
            default:
                break;
        }
    }

    protected void hideProgressDialog() {
        if (isAdded()) {
            CommonProgressDialogHelper.dismiss(getChildFragmentManager());
        }
    }

    /**
     * Renderer for the texture view; onViewCreated sets it on mTextureView and each onResume
     * attaches the view again.
     */
    protected abstract AbsSnowGlTextureRenderer getRenderer();

    public void showDecorationLayout() {
        mLayoutFilterModeButtonSets.setVisibility(View.VISIBLE);
        mParentOfCommandTools.setVisibility(View.VISIBLE);
        mLayoutDecoItemArea.setVisibility(View.VISIBLE);
    }

    public OperateMode getOperateMode() {
        return operateMode;
    }

    /**
     * resetEditState sets DEFAULT, so HAND_DRAWING is assigned afterwards; caption and sticker
     * buttons are hidden while drawing.
     */
    void startHandDrawing() {
        resetEditState(false);
        operateMode = OperateMode.HAND_DRAWING;
        mColourDrawingView.setBrushSize(getBrushSize());
        updateRedoButton();
        btnCaptionMode.setVisibility(View.GONE);
        mBtnAddImage.setVisibility(View.GONE);
    }

    /**
     * When switching from hand drawing the reset is skipped, so the open picker and hidden buttons
     * stay as they are. The pattern bitmap is decoded once, while the drawable is fetched again
     * and sized to the brush.
     */
    void startMosaicDrawing() {
        if (getOperateMode() != OperateMode.HAND_DRAWING) {
            resetEditState(false);
            btnCaptionMode.setVisibility(View.GONE);
            mBtnAddImage.setVisibility(View.GONE);
        }
        operateMode = OperateMode.MOSAIC_DRAWING;
        mMosaicDrawingView.setBrushSize(getBrushSize());
        updateRedoButton();
        if (mosaicBitmap == null) {
            mosaicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_android_h_img_epart_heartbitmap);
        }
        mosaicDrawable = MosaicDrawable.getInstance(mosaicBitmap);
        mosaicDrawable.setRadius(brushSizeToDp(getBrushSize()));
    }

    /**
     * Counts as having drawings when either view reports a path count above 1.
     */
    public boolean hasDrawings() {
        return mColourDrawingView.getCountPath() > 1 || mMosaicDrawingView.getCountPath() > 1;
    }

    /**
     * Wires listeners after the views are bound: sticker and caption callbacks, drawing callbacks,
     * the filter pager with its alpha fading, touch delegators, the saved timer and the base layer
     * order. Caption types and the location or guide prompt are deferred to a posted task.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPostStickerView.setOnEditModeChnageListener(stickerEditModeListener);
        mPostStickerView.setOnMoveListener(stickerMoveListener);
        mPostStickerView.setOnClickListener(stickerClickListener);
        mPostStickerView.setOnItemClickListener(stickerItemClickListener);
        mCaptionView.setOnModeChangeListener(captionModeListener);
        mCaptionView.addCaptionType(bigTextCaptionType);
        mCaptionView.setOnClickListener(captionClickListener);
        mCaptionView.setOnItemClickListener(captionItemClickListener);
        mColourDrawingView.setHandDrawingCallback(handDrawingCallback);
        mMosaicDrawingView.setHandDrawingCallback(handDrawingCallback);
        postFilterAdapter = new PostFilterAdapter(getContext(), getCameraRatio());
        mPostFilterViewPager.setAdapter(postFilterAdapter);
        mPostFilterViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Lowest decoration alpha used around the location page outside 16:9, so the tools
            // stay faintly visible.
            final float minAlpha = 0.2f;
            float currentAlpha = 1f;

            private boolean isRequestLocationPage(int position) {
                return postFilterAdapter.getFilter(position).getFilterType() == PostFilterType.REQUEST_LOCATION_PERMISSION.getFilterType();
            }

            // At rest the mode returns to DEFAULT and the location page locks the tools at alpha 0
            // (16:9) or 0.2. Mid-swipe, touches on the tools are blocked and alpha follows the
            // offset toward or away from that page; for example, offset 0.7 toward it gives 0.3,
            // and 0.9 outside 16:9 gives 0.2 after clamping.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0) {
                    operateMode = AbstractDecorationFragment.OperateMode.DEFAULT;
                    if (isRequestLocationPage(position)) {
                        currentAlpha = getCameraRatio() == CameraConstants.CameraRatio.RATIO_16_9 ? 0 : minAlpha;
                        setDecorationAlphaOrLock(currentAlpha, true);
                        return;
                    }
                    mParentOfCommandTools.setPreventTouch(false);
                    mLayoutDecoItemArea.setPreventTouch(false);
                    currentAlpha = 1f;
                } else {
                    mParentOfCommandTools.setPreventTouch(true);
                    mLayoutDecoItemArea.setPreventTouch(true);
                    int nextPosition = position + 1;
                    if (isRequestLocationPage(position)) {
                        if (getCameraRatio() != CameraConstants.CameraRatio.RATIO_16_9 && positionOffset < minAlpha) {
                            currentAlpha = minAlpha;
                        } else {
                            currentAlpha = positionOffset;
                        }
                    } else if (isRequestLocationPage(nextPosition)) {
                        currentAlpha = 1f - positionOffset;
                        if (getCameraRatio() != CameraConstants.CameraRatio.RATIO_16_9 && currentAlpha < minAlpha) {
                            currentAlpha = minAlpha;
                        }
                    } else {
                        // A swipe between two ordinary filters switches to POST_VIEWPAGER_MOVED,
                        // so touchListener sends the rest of the gesture to the pager.
                        operateMode = OperateMode.POST_VIEWPAGER_MOVED;
                        currentAlpha = 1f;
                    }
                }
                setDecorationAlpha(currentAlpha);
            }
        });
        mPostFilterViewPager.setCurrentItem(25000);
        captionTouchDelegator = new TouchDelegator(mCaptionView);
        filterTouchDelegator = new TouchDelegator(mPostFilterViewPager);
        stickerTouchDelegator = new TouchDelegator(mPostStickerView);
        mTouchDelegateView.setOnTouchListener(touchListener);
        // Restores the last timer choice; setTimerSeconds also writes it back and updates the
        // badge.
        timerSeconds = CommonInfoSharedPref.getPrefs().getLastTimer();
        setTimerSeconds(timerSeconds);
        // Mosaic drawing is hidden for anything other than images, in line with the picker
        // offering mosaic only for non-video.
        if (!mediaType.equals(MediaType.IMAGE)) {
            ViewHelper.hideViews(mMosaicDrawingView);
        }
        exitEditMode(true, true);
        // Posted so it runs after the current layout pass; the null check covers the view being
        // unbound by then.
        mRootView.post(() -> {
            if (mCaptionView == null) {
                return;
            }
            mCaptionView.addCaptionType(blackCaptionType);
            mCaptionView.addCaptionType(blueCaptionType);
            // For AppUtils.isKorea() or AppUtils.isJapan() a bundled font is loaded, and only when
            // it loads is it added as an extra caption type; a RuntimeException is logged and the
            // extra type is skipped.
            if (AppUtils.isKorea()) {
                try {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "aGungseo.otf");
                    if (typeface != null) {
                        customFontCaptionType = new BigTextCaptionType("center", Gravity.CENTER, 1, 36, typeface);
                        mCaptionView.addCaptionType(customFontCaptionType);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    NeloLog.error("Exception", e.getMessage());
                }
            } else if (AppUtils.isJapan()) {
                try {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "SNOW-SeuratProN-B.otf");
                    if (typeface != null) {
                        customFontCaptionType = new BigTextCaptionType("center", Gravity.CENTER, 1, 36, typeface);
                        mCaptionView.addCaptionType(customFontCaptionType);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    NeloLog.error("Exception", e.getMessage());
                }
            }
            // The location dialog is offered only for 16:9 media without fine location permission
            // and when the pref allows it; otherwise the first-run guides are considered.
            if (getCameraRatio() == CameraConstants.CameraRatio.RATIO_16_9
                    && !PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    && CommonInfoSharedPref.getPrefs().shouldShowRequestLocationPermissionView()) {
                showLocationPermissionDialog();
                CommonInfoSharedPref.getPrefs().setShowRequestLocationPermissionView(true);
            } else {
                showGuideIfNeeded();
            }
        });
        isProcessing.set(false);
        isPendingSend.set(false);
        mColourDrawingView.setBrushSize(getBrushSize());
        mMosaicDrawingView.setBrushSize(getBrushSize());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult.handleActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Ignored while the slot shows the trash. It stops emoji tracking if active, then toggles the
     * sticker tabs closed or open.
     */
    @OnClick(R.id.btn_add_image)
    public void onAddStickerButtonClick() {
        if (emojiButtonState == EmojiButtonState.EMOJI) {
            if (operateMode == OperateMode.EMOJI_TRACKING) {
                stopEmojiTracking();
            }
            if (this.operateMode == OperateMode.POST_STICKER_SELECT) {
                exitEditMode(true, true);
            } else {
                showPostStickerTabs();
            }
        }
    }

    /**
     * The parent fragment, or the activity when there is no parent, is cast to OnDismissListener,
     * so it must implement it or attach fails with ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null) {
            dismissListener = (AbstractDecorationFragment.OnDismissListener) getParentFragment();
        } else {
            dismissListener = (AbstractDecorationFragment.OnDismissListener) getActivity();
        }
    }

    /**
     * The receivers area always goes through the friend picker rather than sending directly.
     */
    @OnClick({R.id.area_receivers, R.id.txt_receivers})
    public void onClickReceiversArea() {
        sendAfterPrepare(false);
    }

    /**
     * Restores the auto-save marker so a recreated fragment does not save the same media again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isAutoSaved.set(savedInstanceState.getBoolean("isAutoSaved", false));
        }
    }

    /**
     * The keyboard is set not to resize the window, because the picker is positioned by hand, and
     * the system UI listener is attached before going full screen.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiListener);
            ScreenUtil.setFullScreen(dialog.getWindow());
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decoration, container, false);
    }

    /**
     * Releases the filter adapter, listeners, slider subscription and drawing views, and puts
     * hand-draw and caption colours back to their defaults so a new view starts from them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (postFilterAdapter != null) {
            postFilterAdapter.release();
        }
        mTouchDelegateView.setOnTouchListener(null);
        if (sizeSliderSubscription != null && !sizeSliderSubscription.isUnsubscribed()) {
            sizeSliderSubscription.unsubscribe();
        }
        handDrawColorType = ColorPickType._003;
        mCaptionView.clearKeyboardShowListener();
        mPostStickerView.clearKeyboardListener();
        mColourDrawingView.release();
        mMosaicDrawingView.release();
        mCaptionView.setCaptionTextColor(Color.WHITE);
        textColorType = ColorPickType._001;
        if (unbinder != null) {
            unbinder.unbind();
        }
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Tells the owner found in onAttach that this editor was dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onFragmentDismissed(this);
        }
    }

    /**
     * Toggles the brush size slider with a 200 ms fade in or out.
     */
    @OnClick(R.id.area_size_picker)
    public void onDrawingSizeSeekbarClick() {
        if (doodleSizeSlider.getVisibility() == View.VISIBLE) {
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(new AlphaAnimation(1, 0));
            set.setDuration(200);
            doodleSizeSlider.setAnimation(set);
            doodleSizeSlider.setVisibility(View.INVISIBLE);
        } else {
            AnimationSet set = new AnimationSet(false);
            set.addAnimation(new AlphaAnimation(0, 1));
            set.setDuration(200);
            doodleSizeSlider.setAnimation(set);
            doodleSizeSlider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pressing again in either drawing mode leaves it; otherwise drawing starts in the last-used
     * style and the picker opens. Guides are dismissed either way.
     */
    @OnClick(R.id.btn_color_pick)
    public void onHandDrawingButtonClick() {
        if (operateMode.equals(OperateMode.HAND_DRAWING) || operateMode.equals(OperateMode.MOSAIC_DRAWING)) {
            exitEditMode(true, true);
        } else {
            final String event = "camera.edit.doodle";
            FlurryHelper.logEvent(event);
            if (handDrawStyle.equals(AbstractDrawingView.HandDrawStyle.MOSAIC)) {
                startMosaicDrawing();
            } else {
                startHandDrawing();
            }
            showColorPicker();
        }
        hideGuides(true);
    }

    /**
     * Moves to the next caption type; captionModeListener then updates the font button icon.
     */
    @OnClick(R.id.btn_text_font)
    public void onNextFontButtonClick() {
        final String event = "camera.edit.caption";
        FlurryHelper.logEvent(event);
        mCaptionView.cycleCaptionType();
    }

    /**
     * Pauses the caption and stops the loading animation; in caption typing the picker is made
     * invisible while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        setCaptionPaused(true);
        stopLoadingAnimation();
        if (getOperateMode() == OperateMode.TEXT_TYPING) {
            layoutColorPicker.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * After 500 ms, if still resumed, it unpauses the caption, tries auto-save unless a share or
     * save is awaiting permission, and shows progress again for a save still running. It also
     * replays or reports a pending permission result and reloads filters once location is granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRootView.postDelayed(() -> {
            if (isResumed()) {
                setCaptionPaused(false);
                if (!isSnsSharePending && !saveIfPermitted() && isSaving) {
                    showProgressDialog();
                }
            }
        }, 500);
        unblockTouch();
        getRenderer().attachView(mTextureView);
        // Set only by a permission callback: with storage granted the stored save is replayed,
        // otherwise the error dialog for the recorded request code is shown.
        if (!isFirstResume) {
            if (PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (savedGalleryInfo != null) {
                    saveImage(savedGalleryInfo.autoSend, savedGalleryInfo.animType);
                }
            } else {
                showPermissionErrorDialog(pendingPermissionAction);
            }
            isFirstResume = true;
        }
        if (refreshReceivers) {
            CommonInfoSharedPref.getPrefs().incrementDecorationFragmentEnterCount();
        }
        if (PermissionHelper.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && postFilterAdapter.needsLocationPermission()) {
            resetPostFilterPage();
        }
        showTextGuideIfNeeded();
    }

    /**
     * Saves the auto-save marker, which onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isAutoSaved", isAutoSaved.get());
    }

    /**
     * OK on the story dialog sends to the story alone; cancel only logs.
     */
    @OnActivityResult(requestCode = LAND_REQ_UPLOAD_STORY)
    public void onStoryShareDialogResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            FlurryHelper.logEvent("camera.edit.addstory.popup.add");
            addStoryReceiver();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            FlurryHelper.logEvent("camera.edit.addstory.popup.cancel");
        }
    }

    /**
     * Starts caption editing unless already typing, and dismisses the guides with animation.
     */
    @OnClick(R.id.btn_text_edit)
    public void onTextEditButtonClick() {
        FlurryHelper.logEvent("camera.edit.caption");
        if (operateMode != OperateMode.TEXT_TYPING) {
            enterCaptionEditing();
        }
        hideGuides(true);
    }

    /**
     * Any result leaves TIMER mode through exitEditMode; only OK changes the stored seconds.
     */
    @OnActivityResult(requestCode = 40000)
    public void onTimerActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setTimerSeconds(TimerActivity.getSelectedValue(data));
        }
        exitEditMode(true, true);
    }

    @OnClick(R.id.area_timer)
    public void onTimerButtonClick() {
        FlurryHelper.logEvent("camera.edit.timer");
        openTimer();
    }

    /**
     * Views are bound before anything touches them, and the sending item is read before
     * applyRatioLayout because getCameraRatio depends on it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        BusProvider.getInstance().register(this);
        sendingPrepareItem = getSendingItemFromArgs();
        AbsSnowGlTextureRenderer renderer = getRenderer();
        mTextureView.setRenderer(renderer);
        applyRatioLayout(getCameraRatio());
    }

    /**
     * Hides the filter buttons and every guide, for example before the timer screen opens.
     */
    public void hideDecorationTools() {
        mLayoutFilterModeButtonSets.setVisibility(View.INVISIBLE);
        hideGuides(false);
        setEmojiGuideVisible(false);
    }

    /**
     * Snapshots the bitmap area from its drawing cache into an immutable ARGB_8888 copy and frees
     * the caches; any exception, or unbound views, gives null.
     */
    public Bitmap getDecorationBitmap() {
        Bitmap temp = null;
        if (mLayoutRelatedBitmap != null) {
            try {
                mLayoutRelatedBitmap.setDrawingCacheEnabled(true);
                mLayoutRelatedBitmap.buildDrawingCache();
                temp = mLayoutRelatedBitmap.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                mLayoutRelatedBitmap.destroyDrawingCache();
                mCaptionView.destroyDrawingCache();
                mLayoutRelatedBitmap.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                NeloLog.error("AbstractDecorationFragment getDecorationBitmap Exception", e.getMessage());
                temp = null;
            }
        }
        return temp;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * In DEFAULT mode it schedules the emoji guide and shows the text-send guide on every fourth
     * editor entry, outside reply mode, for users with a friend sequence of at least 1 who have
     * sent fewer than 5 snaps; for example, entry count 8 shows it and 9 does not.
     */
    protected void showTextGuideIfNeeded() {
        if (operateMode == null || operateMode == OperateMode.DEFAULT) {
            showDelayedGuide();
            if (CommonInfoSharedPref.getPrefs().getDecorationFragmentEnterCount() % 4 == 0 && !isReplyMode
                    && FriendBO.getMyFriendSeq() >= 1L && CommonInfoSharedPref.getPrefs().getSendSnapCount() < 5) {
                textGuide.overlay(getChildFragmentManager()).setShowAnimationRes(R.anim.show_text_send_message_guide_fragment_anim)
                        .show(R.id.layout_filter_mode_button);
            }
        }
    }

    @OnClick({R.id.img_save, R.id.img_save_ri})
    public void saveShareToGallery() {
        saveToGallery(SaveProgressAnimType.FULL);
    }

    /**
     * Shows the emoji guide on entries 1, 6, 11 and so on while the pref asks for it. It is posted
     * so the add button has a position, anchored under its centre, and dismissed after 5000 ms.
     */
    public void showDelayedGuide() {
        if (CommonInfoSharedPref.getPrefs().isNeedShowDecoEmojiGuide() && CommonInfoSharedPref.getPrefs().getDecorationFragmentEnterCount() % 5 == 1
                && getView() != null) {
            getView().post(() -> {
                if (isAdded() && getView() != null && mBtnAddImage != null) {
                    Rect rect = new Rect();
                    mBtnAddImage.getGlobalVisibleRect(rect);
                    emojiGuide.overlay(getChildFragmentManager()).setAnchor(rect.centerX(), rect.bottom, Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                            .setShowAnimationRes(R.anim.show_text_send_message_guide_fragment_anim).show(R.id.root_view);
                    emojiGuide.remove(getChildFragmentManager()).setHideAnimationRes(R.anim.emoji_guide_hide).dismissAfter(5000L);
                }
            });
        }
    }

    /**
     * Content path from the arguments, or null when none was stored.
     */
    protected String getContentsPath() {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString("contents_path", null);
    }

    /**
     * Long press asks before clearing both drawing views; returning true consumes the press so the
     * short-click undo does not fire as well.
     */
    @OnLongClick(R.id.btn_redo_draw)
    public boolean unDoAllHandDrawMode() {
        SnowDefaultDialog.Builder builder = new SnowDefaultDialog.Builder(getContext(), true);
        builder.setTitleRes(R.string.discard_all_drawings_message).setCancelButton(R.string.cancel, null).setConfirmButton(R.string.ok, view -> {
            mColourDrawingView.clearAll();
            mMosaicDrawingView.clearAll();
            updateRedoButton();
        });
        builder.create().show();
        return true;
    }

    /**
     * Undoes the colour view for video or when its recent-undo timestamp is larger; otherwise,
     * ties included, it undoes the mosaic view.
     */
    @OnClick(R.id.btn_redo_draw)
    public void unDoHandDrawMode() {
        long colourRecentUndo = mColourDrawingView.getRecentUndoTimestamp();
        long mosaicRecentUndo = mMosaicDrawingView.getRecentUndoTimestamp();
        if (mediaType.equals(MediaType.VIDEO) || colourRecentUndo > mosaicRecentUndo) {
            mColourDrawingView.undo();
        } else {
            mMosaicDrawingView.undo();
        }
        updateRedoButton();
    }

    /**
     * Ignored while typing. The first three uses show a confirmation dialog with touch blocked
     * until it closes; after that the story is added and sent without asking.
     */
    @OnClick({R.id.img_upload_story, R.id.img_upload_story_ri})
    public void uploadOnlyMyStory() {
        if (getOperateMode() != OperateMode.TEXT_TYPING && getOperateMode() != OperateMode.POST_STICKER_TYPING) {
            final String event = "camera.edit.addstory";
            FlurryHelper.logEvent(event);
            if (CommonInfoSharedPref.getPrefs().getUploadMyStoryGuideDialogShowCount() < 3) {
                blockTouch();
                StoryShareSettingDialogFragment f = StoryShareSettingDialogFragment.newInstance(true, R.string.popup_addstory_dialog_title2,
                        R.string.camera_popup_addstory_dialog_button_ok, R.string.cancel);
                f.setTargetFragment(this, LAND_REQ_UPLOAD_STORY);
                f.setOnDialogDismissListener(this::unblockTouch);
                f.show(getFragmentManager(), StoryShareSettingDialogFragment.class.getSimpleName());
                CommonInfoSharedPref.getPrefs().incrementUploadMyStoryGuideDialogShowCount();
            } else {
                addStoryReceiver();
            }
        }
    }

    /**
     * No arguments give Deg90; arguments without the key give the angle for NA's degree.
     */
    protected Accelerometer.CLOCKWISE_ANGLE getPreviewAngle() {
        Bundle arguments = getArguments();
        return arguments == null ? Accelerometer.CLOCKWISE_ANGLE.Deg90 : Accelerometer.CLOCKWISE_ANGLE
                .get(arguments.getInt("preview_angle", Accelerometer.CLOCKWISE_ANGLE.NA.getDegree()));
    }

    /**
     * Sending item stored by putPreviewArguments, or null when absent.
     */
    protected SendingPrepareItem getSendingItemFromArgs() {
        Bundle arguments = getArguments();
        return arguments == null ? null : (SendingPrepareItem) arguments.getParcelable("sending_prepare_item");
    }

    /**
     * Falls back to 16:9 until a sending item exists.
     */
    protected CameraConstants.CameraRatio getCameraRatio() {
        return (sendingPrepareItem == null) ? CameraConstants.CameraRatio.RATIO_16_9 : CameraConstants.CameraRatio.typeOf(sendingPrepareItem
                .getCameraRatio());
    }

    protected boolean isCameraRollSource() {
        return sendingPrepareItem != null && sendingPrepareItem.getSourceType() == MediaSourceType.CameraRoll.getCode();
    }

    @Override
    public void onCancelled() {
    }

    /**
     * What the add-sticker slot shows: the add button, the trash icon, or the trash enlarged to
     * 1.2× because a sticker is over it.
     */
    enum EmojiButtonState {
        EMOJI,
        TRASH,
        TRASH_SCALED
    }

    /**
     * Implemented by the owner found in onAttach; it is called from onDismiss.
     */
    public interface OnDismissListener {
        void onFragmentDismissed(AbstractDecorationFragment fragment);
    }

    /**
     * Current interaction mode; exitEditMode returns to DEFAULT and the pager's scroll listener
     * moves between DEFAULT and POST_VIEWPAGER_MOVED.
     */
    public enum OperateMode {
        DEFAULT,
        HAND_DRAWING,
        MOSAIC_DRAWING,
        TEXT_TYPING,
        POST_STICKER_SELECT,
        POST_STICKER_TYPING,
        TIMER,
        POST_VIEWPAGER_MOVED,
        EMOJI_TRACKING
    }

    /**
     * Renders the decorated media off the UI thread. Before it starts, progress is shown, touch is
     * blocked and guides are hidden; afterwards both are undone and the listener gets the result.
     */
    class PrepareDataAsyncTask extends AsyncTask<Bitmap, Void, MediaFilePathInfo> {

        private SimpleListener<MediaFilePathInfo> listener;

        @Override
        protected MediaFilePathInfo doInBackground(Bitmap... params) {
            return renderMediaFile(params.length > 0 ? params[0] : null);
        }

        void setListener(SimpleListener<MediaFilePathInfo> listener) {
            this.listener = listener;
        }

        /**
         * A null render result is reported as onError(null); with no listener the result is
         * dropped after the UI is restored.
         */
        protected void notifyResult(MediaFilePathInfo info) {
            hideProgressDialog();
            unblockTouch();
            if (listener != null) {
                if (info != null) {
                    listener.onSuccess(info);
                } else {
                    listener.onError(null);
                }
            }
        }

        @Override
        protected void onPostExecute(MediaFilePathInfo info) {
            notifyResult(info);
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            blockTouch();
            hideGuides(false);
            super.onPreExecute();
        }
    }

    /**
     * Save options passed as permission request data and read back in the permission callback.
     */
    class SaveGalleryInfo {
        boolean autoSend;
        SaveProgressAnimType animType;
    }

    /**
     * Progress animation style for saves; FULL is its only value.
     */
    public enum SaveProgressAnimType {
        FULL
    }
}
