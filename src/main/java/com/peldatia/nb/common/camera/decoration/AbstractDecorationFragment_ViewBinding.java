/*
 * Wires an AbstractDecorationFragment to its inflated layout. The constructor looks up each
 * required view by id in source and casts it where a subclass is needed. It stores the view in the
 * fragment's field and attaches click handlers that forward to the fragment's methods; unbind
 * later undoes both. The viewXxx fields keep each view that got a listener so unbind can detach
 * it. Several actions have two entry points, such as the normal and reply-mode send, save, story
 * and share buttons, so one fragment method is reached from either area. The constructor must run
 * before the fragment reads any bound field, and unbind may run only once.
 */
package com.peldatia.nb.common.camera.decoration;

import com.peldatia.nb.common.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.FullSizeImageView;
import com.peldatia.nb.common.component.view.NonSwipableViewPager;
import com.peldatia.nb.common.component.view.PreventTouchFrameLayout;
import com.peldatia.nb.common.component.view.PreventTouchRelativeLayout;
import com.peldatia.nb.common.component.view.decoration.editcaption.CaptionView;
import com.peldatia.nb.common.component.view.decoration.freedraw.ColourDrawingView;
import com.peldatia.nb.common.component.view.decoration.freedraw.DoodleSizeSlider;
import com.peldatia.nb.common.component.view.decoration.freedraw.MosaicDrawingView;
import com.peldatia.nb.common.component.view.decoration.poststicker.PostStickerView;
import com.peldatia.nb.common.component.view.gl.SnowGLTextureView;
import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;

public class AbstractDecorationFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and callbacks; unbind sets it to null, which is how a
     * second unbind is detected.
     */
    private AbstractDecorationFragment target;

    /**
     * View behind the send button, held only so unbind can remove its click listener; the other
     * viewXxx fields below play the same role for their views.
     */
    private View viewBtnSendSnap;

    private View viewColorDrawButton;

    private View viewBtnRedoDraw;

    private View viewBtnCaptionMode;

    private View viewAreaBtnTimer;

    private View viewBtnCloseDecoration;

    private View viewBtnAddImage;

    private View viewEditDone;

    private View viewTxtReceivers;

    private View viewBtnTextFont;

    private View viewAreaSizePicker;

    private View viewImgSave;

    private View viewImgUploadStory;

    private View viewImgShareSns;

    private View viewImgSaveReplyMode;

    private View viewImgUploadStoryReplyMode;

    private View viewImgShareSnsReplyMode;

    /**
     * This field and the next hold views that have no fragment field at all, so this binding keeps
     * the only references used to detach their listeners.
     */
    private View viewCommandSendButton;

    private View viewReceiversArea;

    /**
     * target is final because each anonymous listener captures the parameter itself; listeners
     * keep calling that fragment instance until unbind removes them.
     */
    public AbstractDecorationFragment_ViewBinding(final AbstractDecorationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent from source or the view is not of the given class; the quoted text is used
        // only for that message.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", PreventTouchFrameLayout.class);
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mTextureView'", SnowGLTextureView.class);
        // Plain findRequiredView is used where the field is typed View, so no class is checked.
        target.mTopGradationBackgroundView = Utils.findRequiredView(source, R.id.top_gradation_background_view, "field 'mTopGradationBackgroundView'");
        // Bound to id area_btn_timer; the clickable timer area assigned to areaBtnTimer below uses
        // the separate id area_timer.
        target.mAreaTimerSoundIcon = Utils.findRequiredView(source, R.id.area_btn_timer, "field 'mAreaTimerSoundIcon'");
        // The view is looked up once and then reused for the field, the saved reference and the
        // listener, so all three are the same object. The message names both field and method so a
        // missing id reports every binding that depends on it.
        view = Utils.findRequiredView(source, R.id.send_snap, "field 'mBtnSendSnap' and method 'clickSendBtn'");
        target.mBtnSendSnap = Utils.castView(view, R.id.send_snap, "field 'mBtnSendSnap'", ImageView.class);
        viewBtnSendSnap = view;
        // DebouncingOnClickListener runs doClick only if no other debouncing click has fired since
        // the main thread ran its re-enable post. A fast double tap on this or any other debounced
        // button here triggers only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSendBtn();
            }
        });
        target.mLayoutDecoItemArea = Utils.findRequiredViewAsType(source, R.id.layout_deco_item_area, "field 'mLayoutDecoItemArea'", PreventTouchRelativeLayout.class);
        target.mLayoutRelatedBitmap = Utils.findRequiredViewAsType(source, R.id.layout_related_bitmap, "field 'mLayoutRelatedBitmap'", RelativeLayout.class);
        target.mCaptionView = Utils.findRequiredViewAsType(source, R.id.caption_view, "field 'mCaptionView'", CaptionView.class);
        target.mLayoutFilterModeButtonSets = Utils.findRequiredViewAsType(source, R.id.layout_filter_mode_button, "field 'mLayoutFilterModeButtonSets'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_color_pick, "field 'mColorDrawButtonView' and method 'onHandDrawingButtonClick'");
        target.mColorDrawButtonView = Utils.castView(view, R.id.btn_color_pick, "field 'mColorDrawButtonView'", ImageView.class);
        viewColorDrawButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHandDrawingButtonClick();
            }
        });
        // This one view carries two handlers: a debounced tap calls unDoHandDrawMode and a long
        // press calls unDoAllHandDrawMode.
        view = Utils.findRequiredView(source, R.id.btn_redo_draw, "field 'mBtnRedoDraw', method 'unDoHandDrawMode', and method 'unDoAllHandDrawMode'");
        target.mBtnRedoDraw = Utils.castView(view, R.id.btn_redo_draw, "field 'mBtnRedoDraw'", ImageView.class);
        viewBtnRedoDraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unDoHandDrawMode();
            }
        });
        // The long click is not debounced; the boolean from unDoAllHandDrawMode is returned to
        // Android, and true consumes the press so no tap follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.unDoAllHandDrawMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_text_edit, "field 'btnCaptionMode' and method 'onTextEditButtonClick'");
        target.btnCaptionMode = Utils.castView(view, R.id.btn_text_edit, "field 'btnCaptionMode'", ImageView.class);
        viewBtnCaptionMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTextEditButtonClick();
            }
        });
        // The timer area is kept as a plain View in both areaBtnTimer and viewAreaBtnTimer, with
        // no cast.
        view = Utils.findRequiredView(source, R.id.area_timer, "field 'areaBtnTimer' and method 'onTimerButtonClick'");
        target.areaBtnTimer = view;
        viewAreaBtnTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTimerButtonClick();
            }
        });
        target.mColourDrawingView = Utils.findRequiredViewAsType(source, R.id.colour_drawing_view, "field 'mColourDrawingView'", ColourDrawingView.class);
        target.mMosaicDrawingView = Utils.findRequiredViewAsType(source, R.id.mosaic_drawing_view, "field 'mMosaicDrawingView'", MosaicDrawingView.class);
        target.mTouchDelegateView = Utils.findRequiredView(source, R.id.touch_delegate_view, "field 'mTouchDelegateView'");
        target.mPostFilterViewPager = Utils.findRequiredViewAsType(source, R.id.post_filter_view_pager, "field 'mPostFilterViewPager'", NonSwipableViewPager.class);
        // Cast to PressedEffectImageView, so findRequiredView plus castView fails if the layout
        // uses a plain ImageView here.
        view = Utils.findRequiredView(source, R.id.btn_close_decoration, "field 'mBtnCloseDecoration' and method 'close'");
        target.mBtnCloseDecoration = Utils.castView(view, R.id.btn_close_decoration, "field 'mBtnCloseDecoration'", PressedEffectImageView.class);
        viewBtnCloseDecoration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        target.mPostStickerView = Utils.findRequiredViewAsType(source, R.id.post_sticker_view, "field 'mPostStickerView'", PostStickerView.class);
        target.mImgImageTrash = Utils.findRequiredViewAsType(source, R.id.img_image_trash, "field 'mImgImageTrash'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_image, "field 'mBtnAddImage' and method 'onAddStickerButtonClick'");
        target.mBtnAddImage = Utils.castView(view, R.id.btn_add_image, "field 'mBtnAddImage'", ImageView.class);
        viewBtnAddImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddStickerButtonClick();
            }
        });
        target.mAreaEmoji = Utils.findRequiredViewAsType(source, R.id.area_emoji, "field 'mAreaEmoji'", FrameLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", FullSizeImageView.class);
        // The done control is a TextView, not an image; its tap calls exitMode.
        view = Utils.findRequiredView(source, R.id.edit_done, "field 'mEditDone' and method 'exitMode'");
        target.mEditDone = Utils.castView(view, R.id.edit_done, "field 'mEditDone'", TextView.class);
        viewEditDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exitMode();
            }
        });
        target.doodleSizeSlider = Utils.findRequiredViewAsType(source, R.id.doodle_size_slider, "field 'doodleSizeSlider'", DoodleSizeSlider.class);
        target.mParentOfCommandTools = Utils.findRequiredViewAsType(source, R.id.parent_of_command_tools, "field 'mParentOfCommandTools'", PreventTouchFrameLayout.class);
        // Tapping the receivers text calls onClickReceiversArea; the same method is reached
        // through the on_click_receivers_area view bound at the end.
        view = Utils.findRequiredView(source, R.id.txt_receivers, "field 'mTxtReceivers' and method 'onClickReceiversArea'");
        target.mTxtReceivers = Utils.castView(view, R.id.txt_receivers, "field 'mTxtReceivers'", TextView.class);
        viewTxtReceivers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReceiversArea();
            }
        });
        target.mTxtReceiversDescription = Utils.findRequiredViewAsType(source, R.id.description_receivers, "field 'mTxtReceiversDescription'", TextView.class);
        target.mBottomPaddingView = Utils.findRequiredView(source, R.id.bottom_padding_for_1_1_ratio, "field 'mBottomPaddingView'");
        target.mAreaSave = Utils.findRequiredViewAsType(source, R.id.area_save, "field 'mAreaSave'", ViewGroup.class);
        target.mAreaUploadStory = Utils.findRequiredViewAsType(source, R.id.area_upload_story, "field 'mAreaUploadStory'", ViewGroup.class);
        target.mAreaShareSns = Utils.findRequiredViewAsType(source, R.id.area_share_sns, "field 'mAreaShareSns'", ViewGroup.class);
        target.layoutColorPicker = Utils.findRequiredViewAsType(source, R.id.layout_color_picker, "field 'layoutColorPicker'", FrameLayout.class);
        target.colorPickLeftButton = Utils.findRequiredView(source, R.id.left_button, "field 'colorPickLeftButton'");
        target.colorPickDivider = Utils.findRequiredView(source, R.id.divider_under_bottom, "field 'colorPickDivider'");
        view = Utils.findRequiredView(source, R.id.btn_text_font, "field 'btnTextFont' and method 'onNextFontButtonClick'");
        target.btnTextFont = Utils.castView(view, R.id.btn_text_font, "field 'btnTextFont'", ImageView.class);
        viewBtnTextFont = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextFontButtonClick();
            }
        });
        // Only the surrounding size-picker area gets a listener; btnSizePicker, bound just after
        // it, is stored without one.
        view = Utils.findRequiredView(source, R.id.area_size_picker, "field 'areaSizePicker' and method 'onDrawingSizeSeekbarClick'");
        target.areaSizePicker = view;
        viewAreaSizePicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDrawingSizeSeekbarClick();
            }
        });
        target.btnSizePicker = Utils.findRequiredViewAsType(source, R.id.btn_size_picker, "field 'btnSizePicker'", ImageView.class);
        target.colorPickRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_in_decoration, "field 'colorPickRecyclerView'", RecyclerView.class);
        target.mGlobalCommandTools = Utils.findRequiredView(source, R.id.global_command_tools, "field 'mGlobalCommandTools'");
        target.mImgTimer = Utils.findRequiredViewAsType(source, R.id.img_timer, "field 'mImgTimer'", ImageView.class);
        target.mTxtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'mTxtTimer'", TextView.class);
        target.mImgPlaySound = Utils.findRequiredViewAsType(source, R.id.img_play_sound, "field 'mImgPlaySound'", ImageView.class);
        // Save, story and share each appear twice: here for the normal tool row and again with _ri
        // ids for the reply-mode row. Both copies call the same no-argument fragment method, so
        // the handler cannot tell from the call which row was tapped.
        view = Utils.findRequiredView(source, R.id.img_save, "field 'mImgSave' and method 'saveShareToGallery'");
        target.mImgSave = Utils.castView(view, R.id.img_save, "field 'mImgSave'", ImageView.class);
        viewImgSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveShareToGallery();
            }
        });
        target.mTxtSaveDesc = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'mTxtSaveDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_upload_story, "field 'mImgUploadStory' and method 'uploadOnlyMyStory'");
        target.mImgUploadStory = Utils.castView(view, R.id.img_upload_story, "field 'mImgUploadStory'", ImageView.class);
        viewImgUploadStory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadOnlyMyStory();
            }
        });
        target.mTxtUploadStory = Utils.findRequiredViewAsType(source, R.id.txt_upload_story, "field 'mTxtUploadStory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_share_sns, "field 'mImgShareSns' and method 'clickBtnShareSns'");
        target.mImgShareSns = Utils.castView(view, R.id.img_share_sns, "field 'mImgShareSns'", ImageView.class);
        viewImgShareSns = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnShareSns();
            }
        });
        target.mTxtShareSnsDesc = Utils.findRequiredViewAsType(source, R.id.txt_share_sns_desc, "field 'mTxtShareSnsDesc'", TextView.class);
        target.mGlobalCommandToolsReplyMode = Utils.findRequiredView(source, R.id.global_command_tools_reply_mode, "field 'mGlobalCommandToolsReplyMode'");
        // Reply-mode save; like the normal save above, it calls saveShareToGallery.
        view = Utils.findRequiredView(source, R.id.img_save_ri, "field 'mImgSaveReplyMode' and method 'saveShareToGallery'");
        target.mImgSaveReplyMode = Utils.castView(view, R.id.img_save_ri, "field 'mImgSaveReplyMode'", ImageView.class);
        viewImgSaveReplyMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveShareToGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_upload_story_ri, "field 'mImgUploadStoryReplyMode' and method 'uploadOnlyMyStory'");
        target.mImgUploadStoryReplyMode = Utils.castView(view, R.id.img_upload_story_ri, "field 'mImgUploadStoryReplyMode'", ImageView.class);
        viewImgUploadStoryReplyMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadOnlyMyStory();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share_sns_ri, "field 'mImgShareSnsReplyMode' and method 'clickBtnShareSns'");
        target.mImgShareSnsReplyMode = Utils.castView(view, R.id.img_share_sns_ri, "field 'mImgShareSnsReplyMode'", ImageView.class);
        viewImgShareSnsReplyMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnShareSns();
            }
        });
        // Stored without a listener.
        target.replyModeBelowArea = Utils.findRequiredView(source, R.id.reply_mode_below_area, "field 'replyModeBelowArea'");
        // Bound for its method only: the fragment has no field for this send button, and it calls
        // the same clickSendBtn as send_snap.
        view = Utils.findRequiredView(source, R.id.btn_send_snap_ri, "method 'clickSendBtn'");
        viewCommandSendButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSendBtn();
            }
        });
        // Also bound for its method only, giving a second tap target for onClickReceiversArea
        // besides mTxtReceivers.
        view = Utils.findRequiredView(source, R.id.on_click_receivers_area, "method 'onClickReceiversArea'");
        viewReceiversArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReceiversArea();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read, checked and cleared before any other work, so a second call throws
        // IllegalStateException without touching views.
        AbstractDecorationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each fragment field the constructor set is nulled, so the fragment keeps no view
        // references once this runs; code reading a field afterwards gets null.
        target.mRootView = null;
        target.mTextureView = null;
        target.mTopGradationBackgroundView = null;
        target.mAreaTimerSoundIcon = null;
        target.mBtnSendSnap = null;
        target.mLayoutDecoItemArea = null;
        target.mLayoutRelatedBitmap = null;
        target.mCaptionView = null;
        target.mLayoutFilterModeButtonSets = null;
        target.mColorDrawButtonView = null;
        target.mBtnRedoDraw = null;
        target.btnCaptionMode = null;
        target.areaBtnTimer = null;
        target.mColourDrawingView = null;
        target.mMosaicDrawingView = null;
        target.mTouchDelegateView = null;
        target.mPostFilterViewPager = null;
        target.mBtnCloseDecoration = null;
        target.mPostStickerView = null;
        target.mImgImageTrash = null;
        target.mBtnAddImage = null;
        target.mAreaEmoji = null;
        target.mImageView = null;
        target.mEditDone = null;
        target.doodleSizeSlider = null;
        target.mParentOfCommandTools = null;
        target.mTxtReceivers = null;
        target.mTxtReceiversDescription = null;
        target.mBottomPaddingView = null;
        target.mAreaSave = null;
        target.mAreaUploadStory = null;
        target.mAreaShareSns = null;
        target.layoutColorPicker = null;
        target.colorPickLeftButton = null;
        target.colorPickDivider = null;
        target.btnTextFont = null;
        target.areaSizePicker = null;
        target.btnSizePicker = null;
        target.colorPickRecyclerView = null;
        target.mGlobalCommandTools = null;
        target.mImgTimer = null;
        target.mTxtTimer = null;
        target.mImgPlaySound = null;
        target.mImgSave = null;
        target.mTxtSaveDesc = null;
        target.mImgUploadStory = null;
        target.mTxtUploadStory = null;
        target.mImgShareSns = null;
        target.mTxtShareSnsDesc = null;
        target.mGlobalCommandToolsReplyMode = null;
        target.mImgSaveReplyMode = null;
        target.mImgUploadStoryReplyMode = null;
        target.mImgShareSnsReplyMode = null;
        target.replyModeBelowArea = null;

        // Listeners are removed from the saved views because each anonymous listener holds the
        // fragment; otherwise a view that outlives the binding keeps the fragment reachable and
        // can still call into it.
        viewBtnSendSnap.setOnClickListener(null);
        viewBtnSendSnap = null;
        viewColorDrawButton.setOnClickListener(null);
        viewColorDrawButton = null;
        viewBtnRedoDraw.setOnClickListener(null);
        // The redo view is the only one with a long-click listener, so it alone needs this second
        // clear.
        viewBtnRedoDraw.setOnLongClickListener(null);
        viewBtnRedoDraw = null;
        viewBtnCaptionMode.setOnClickListener(null);
        viewBtnCaptionMode = null;
        viewAreaBtnTimer.setOnClickListener(null);
        viewAreaBtnTimer = null;
        viewBtnCloseDecoration.setOnClickListener(null);
        viewBtnCloseDecoration = null;
        viewBtnAddImage.setOnClickListener(null);
        viewBtnAddImage = null;
        viewEditDone.setOnClickListener(null);
        viewEditDone = null;
        viewTxtReceivers.setOnClickListener(null);
        viewTxtReceivers = null;
        viewBtnTextFont.setOnClickListener(null);
        viewBtnTextFont = null;
        viewAreaSizePicker.setOnClickListener(null);
        viewAreaSizePicker = null;
        viewImgSave.setOnClickListener(null);
        viewImgSave = null;
        viewImgUploadStory.setOnClickListener(null);
        viewImgUploadStory = null;
        viewImgShareSns.setOnClickListener(null);
        viewImgShareSns = null;
        viewImgSaveReplyMode.setOnClickListener(null);
        viewImgSaveReplyMode = null;
        viewImgUploadStoryReplyMode.setOnClickListener(null);
        viewImgUploadStoryReplyMode = null;
        viewImgShareSnsReplyMode.setOnClickListener(null);
        viewImgShareSnsReplyMode = null;
        // These two views have no fragment field, so this is the only place their listeners are
        // detached.
        viewCommandSendButton.setOnClickListener(null);
        viewCommandSendButton = null;
        viewReceiversArea.setOnClickListener(null);
        viewReceiversArea = null;
    }
}
