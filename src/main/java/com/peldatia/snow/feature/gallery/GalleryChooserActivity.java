/*
 * Hosts a full-screen media picker made of an item grid fragment and a folder list panel that
 * slides over it. Launch parameters travel as intent extras, which the private getters read back
 * with defaults, and both fragments receive them when created. Tapping the title toggles the
 * folder panel, whose fragment is created on first open. Choosing a folder through folderCallback
 * stores its name and bucket id, refreshes the grid only when the bucket changed, and closes the
 * panel. Back closes an open panel first and otherwise finishes with RESULT_CANCELED.
 */
package com.peldatia.snow.feature.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.gallery.folder.GalleryFolderChooserFragment;
import com.peldatia.snow.feature.gallery.item.GalleryItemChooserFragment;
import com.peldatia.snow.feature.gallery.model.GalleryMediaLoader;
import com.peldatia.snow.media.MediaType;

/**
 * GalleryItemChooserFragment와 GalleryFolderChooserFragment를 묶어서 화면으로 보여준다
 */
public class GalleryChooserActivity extends SnowBaseActivity implements SelectedGalleryInfoListener {

    /**
     * Title bar text for the item grid; set to the generic gallery title in onCreate and replaced
     * by the folder name once a folder is chosen.
     */
    private String title;
    /**
     * Bucket id of the chosen folder, -1 until a folder is selected; folderCallback compares
     * against it to skip redundant refreshes.
     */
    private long selectedFolderId = -1L;

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;

    @BindView(R.id.area_gallery_item_chooser)
    View mAreaGalleryItemChooser;

    @BindView(R.id.area_gallery_folder_chooser)
    View mAreaGalleryFolderChooser;

    @BindView(R.id.area_empty_view)
    View mAreaEmptyView;

    /**
     * Created in onCreate or looked up from the fragment manager after recreation; the folder
     * fragment stays null until the panel is first opened.
     */
    private GalleryItemChooserFragment itemChooserFragment;
    private GalleryFolderChooserFragment folderChooserFragment;

    /**
     * Fragment 에서 host activity를 실행 한다.
     *
     * @param fragment    호출하는 Fragment. startActivityForResult 호출 용도로 사용.
     * @param contentResize 선택된 item bitmap을 미리 resize 한다
     * @param isChatGallery 메시지 첨부용 사진 선택인지 첨부
     * @param cid           conversation key (메시지 전송에 의해 호출된 경우 cid 첨부)
     * @param reqMediaTypes 사용자가 선택 할 수 있는 미디어 타입. code 값만 전달 됨 (eg. {1,2,3})
     */
    public static void start(Fragment fragment, final int previewWidth, int previewHeight, boolean contentResize,
                             boolean isChatGallery, long cid, MediaType... reqMediaTypes) {
        // Returns without doing anything when the fragment is detached or its activity is
        // finishing, so no result arrives for request code 30002 in that case.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            final Intent intent = new Intent(fragment.getContext(), GalleryChooserActivity.class);
            intent.putExtra("preview_width", previewWidth);
            intent.putExtra("preview_height", previewHeight);
            intent.putExtra("gallery_content_resize", contentResize);
            intent.putExtra("is_chat_media_gallery", isChatGallery);
            intent.putExtra("cid", cid);

            // Media types travel as their integer codes, e.g. two types with codes 1 and 3 become
            // the array {1, 3}; with no types the extra is left out and getReqMediaTypes yields an
            // empty array.
            if (reqMediaTypes.length > 0) {
                int[] mediaTypeCodes = new int[reqMediaTypes.length];
                int idx = 0;
                for (MediaType type : reqMediaTypes) {
                    mediaTypeCodes[idx++] = type.getCode();
                }
                intent.putExtra("req_media_type", mediaTypeCodes);
            }

            // The outcome is delivered to the calling fragment's onActivityResult under request
            // code 30002.
            fragment.startActivityForResult(intent, 30002);
        }
    }

    /**
     * Slides a panel up from below or down out of view over 200 ms; offsets are relative to the
     * view's own size, so 1f means one full height.
     */
    private void setAreaVisible(View view, boolean visible) {

        boolean currentVisibility = (view.getVisibility() == View.VISIBLE);

        // Returning early avoids restarting a slide when the state already matches; otherwise any
        // running animation is cleared so the new one starts cleanly.
        if(visible == currentVisibility) { // no state changes. give up
            return;
        } else {
            view.clearAnimation();
        }


        if (visible) {
            AnimationSet set = new AnimationSet(true);

            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
            set.addAnimation(animation);
            set.setDuration(200);
            view.startAnimation(set);

            view.setVisibility(View.VISIBLE);
        } else {
            AnimationSet set = new AnimationSet(true);
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            set.addAnimation(animation);
            set.setDuration(200);
            view.startAnimation(set);

            // INVISIBLE rather than GONE keeps the panel's layout space while it is hidden.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The add is executed synchronously with executePendingTransactions, so the folder fragment is
     * attached before its panel slides in.
     */
    private void showFolderChooser(boolean visible) {
        if (visible && folderChooserFragment == null) { // 최초 생성

            folderChooserFragment = GalleryFolderChooserFragment.newInstance(getPreviewWidth(), getPreviewHeight(), getReqMediaTypes());
            folderChooserFragment.setFolderCallback(folderCallback);
            getSupportFragmentManager().beginTransaction().add(R.id.area_gallery_folder_chooser, folderChooserFragment).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }

        setAreaVisible(mAreaGalleryFolderChooser, visible);
        updateTitleBar(visible);
    }


    /**
     * Folder mode shows the generic gallery title with a close icon, item mode the current folder
     * title with a back icon; one of two rotation animations is played on the right arrow to match
     * the mode.
     */
    private void updateTitleBar(boolean showFolderChooser) {
        mTitleBar.setTitleText(showFolderChooser ? this.getString(R.string.gallery_title_gallery) : getCurrentTitle());

        ImageView iconArrow = mTitleBar.getLeftBtnImageView();
        iconArrow.setImageResource(showFolderChooser ? R.drawable.common_btn_close : R.drawable.common_btn_back);
        mTitleBar.getTextTitle().requestLayout();

        Animation animation;
        if (showFolderChooser) {
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_arrow_90ccw);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_arrow_90cw);
        }
        mTitleBar.getTitleRightIcon().startAnimation(animation);
    }


    private void setupTitleBar() {
        mTitleBar.setTitleText(getCurrentTitle());
        mTitleBar.setRightIcon(R.drawable.common_arrow_down, 0, (int) ScreenUtil.dipToPixelsWithContext(this, 1.5f));
        mTitleBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the empty view is showing, tapping the title does nothing.
                if (isEmptyViewVisible()) {
                    return;
                }

                // Toggles the panel: opens it when it is not VISIBLE, closes it otherwise.
                showFolderChooser(mAreaGalleryFolderChooser.getVisibility() != View.VISIBLE);
            }
        });

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed means the left button also closes an open folder
                // panel before leaving the screen.
                onBackPressed();
            }
        });
    }

    final boolean isEmptyViewVisible() {
        return mAreaEmptyView.getVisibility() == View.VISIBLE;
    }

    /**
     * Each getter below reads one extra from the launching intent and falls back to 0, false or an
     * empty array when the intent or extra is absent.
     */
    private int getPreviewWidth() {
        int width = 0;
        Intent intent = getIntent();
        if (intent != null) {
            width = intent.getIntExtra("preview_width", 0);
        }
        return width;
    }

    private int getPreviewHeight() {
        int height = 0;
        Intent intent = getIntent();
        if (intent != null) {
            height = intent.getIntExtra("preview_height", 0);
        }
        return height;
    }

    private MediaType[] getReqMediaTypes() {
        Intent intent = getIntent();
        if (intent == null) {
            return new MediaType[0];
        }

        int[] reqMediaCodes = intent.getIntArrayExtra("req_media_type");
        if (reqMediaCodes == null || reqMediaCodes.length == 0) {
            return new MediaType[0];
        }
        MediaType[] reqMediaTypes = new MediaType[reqMediaCodes.length];
        int idx = 0;
        for (int code : reqMediaCodes) {
            // Each code is mapped back with MediaType.valueOf, keeping the order in which the
            // types were passed to start.
            reqMediaTypes[idx++] = MediaType.valueOf(code);
        }

        return reqMediaTypes;
    }

    private boolean isContentResize() {
        boolean contentResize = false;
        Intent intent = getIntent();
        if (intent != null) {
            contentResize = intent.getBooleanExtra("gallery_content_resize", false);
        }

        return contentResize;
    }

    private boolean isChatMediaGallery() {
        boolean isChatGallery = false;
        Intent intent = getIntent();
        if (intent != null) {
            isChatGallery = intent.getBooleanExtra("is_chat_media_gallery", false);
        }

        return isChatGallery;
    }

    private long getCid() {
        long cid = 0;
        Intent intent = getIntent();
        if (intent != null) {
            cid = intent.getLongExtra("cid", cid);
        }

        return cid;
    }

    /**
     * Selections are ignored until the item fragment exists. Going from -1 to bucket 5, for
     * example, stores the new name and id before calling refresh; picking the same bucket again
     * only closes the panel.
     */
    private GalleryFolderCallback folderCallback = new GalleryFolderCallback() {
        @Override
        public void onFolderSelected(long bucketId, String name) {
            if (itemChooserFragment != null) {
                if (selectedFolderId != bucketId) { // bucket이 이전 선택한 bucket 과 다른 경우에만 item list fragment refresh 한다.
                    title = name;
                    selectedFolderId = bucketId;
                    itemChooserFragment.refresh();
                }

                showFolderChooser(false);
            }
        }
    };

    /**
     * Implemented by folderCallback, which is handed to the folder fragment through
     * setFolderCallback.
     */
    public interface GalleryFolderCallback {
        void onFolderSelected(long bucketId, String name);
    }

    public String getCurrentTitle() {
        return title;
    }

    /**
     * Returns the stored bucket id, which is -1 before any folder has been picked.
     */
    @Override
    public long getSelectedTimestamp() {
        return selectedFolderId;
    }

    @Override
    public void onBackPressed() {
        // An open folder panel is closed instead of leaving the screen; the null check covers a
        // back press before the views are bound.
        if (mAreaGalleryFolderChooser != null && mAreaGalleryFolderChooser.getVisibility() == View.VISIBLE) {
            updateTitleBar(false);
            setAreaVisible(mAreaGalleryFolderChooser, false);
        } else {
            // Leaving by back reports RESULT_CANCELED to the caller.
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setupTitleBar, which reads it through getCurrentTitle.
        title = this.getString(R.string.gallery_title_gallery);
        setContentView(R.layout.activity_gallery_chooser);
        ButterKnife.bind(this);

        // GalleryMediaLoader's static cache is cleared on every creation, recreation included.
        GalleryMediaLoader.clearCache();
        setupTitleBar();

        // After recreation the fragment manager has restored the fragments, so they are looked up
        // rather than added again; the callback is a plain field on the new fragment instance and
        // has to be set again.
        if (savedInstanceState != null) {
            itemChooserFragment = (GalleryItemChooserFragment) getSupportFragmentManager().findFragmentById(R.id.area_gallery_item_chooser);
            folderChooserFragment = (GalleryFolderChooserFragment) getSupportFragmentManager().findFragmentById(R.id.area_gallery_folder_chooser);
            if (folderChooserFragment != null) {
                folderChooserFragment.setFolderCallback(folderCallback);
            }
        }

        // Adding only when nothing was restored keeps a second grid from being stacked over the
        // restored one.
        if (itemChooserFragment == null) {
            itemChooserFragment = GalleryItemChooserFragment.newInstance(getPreviewWidth(), getPreviewHeight(), isContentResize(), isChatMediaGallery(),
                    getCid(), getReqMediaTypes());
            getSupportFragmentManager().beginTransaction().add(R.id.area_gallery_item_chooser, itemChooserFragment).commitAllowingStateLoss();
        }
    }
}
