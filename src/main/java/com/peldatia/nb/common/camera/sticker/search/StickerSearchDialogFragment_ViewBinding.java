/*
 * Connects StickerSearchDialogFragment's annotated fields to views in its layout and wires three
 * buttons to the fragment's click methods. The constructor looks up each id under source, failing
 * when a view is missing or has the wrong class, and keeps its own references to the three
 * clickable views. unbind nulls every bound field, removes each click listener and can run only
 * once.
 */
package com.peldatia.nb.common.camera.sticker.search;

import com.peldatia.snow.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.SnowFilterControlSeekBar;

public class StickerSearchDialogFragment_ViewBinding implements Unbinder {
    private StickerSearchDialogFragment target;

    /**
     * These references let unbind remove listeners after it has nulled the fragment's own fields.
     */
    private View searchKeywordClearButton;
    private View seekBarVisibilityButton;
    /**
     * The back button has no field on the fragment, so this is the only reference that unbind can
     * use to clear its listener.
     */
    private View backButton;

    public StickerSearchDialogFragment_ViewBinding(final StickerSearchDialogFragment target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.view_main, "field 'mRootView'");
        target.mAreaMain = Utils.findRequiredView(source, R.id.area_main, "field 'mAreaMain'");
        target.mEditSearchSticker = Utils.findRequiredViewAsType(source, R.id.edit_search_sticker, "field 'mEditSearchSticker'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_search_keyword_clear, "field 'mBtnSearchKeywordClear' and method 'clickBtnSearchKeywordClear'");
        target.mBtnSearchKeywordClear = view;
        searchKeywordClearButton = view;
        // ButterKnife's debouncing listener suppresses a repeat click arriving in quick
        // succession, so a double tap calls the fragment method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnSearchKeywordClear();
            }
        });
        target.mInAppPushHolder = Utils.findRequiredView(source, R.id.panel_inapp_push, "field 'mInAppPushHolder'");
        target.mSnowFilterControlSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_control, "field 'mSnowFilterControlSeekBar'", SnowFilterControlSeekBar.class);
        target.mAreaStickerSubTitle = Utils.findRequiredView(source, R.id.area_sticker_subTitle, "field 'mAreaStickerSubTitle'");
        target.mTxtMusicTitle = Utils.findRequiredViewAsType(source, R.id.txt_music_title, "field 'mTxtMusicTitle'", TextView.class);
        target.mTxtAudioModulationTitle = Utils.findRequiredViewAsType(source, R.id.txt_audiomodulation_title, "field 'mTxtAudioModulationTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_seekbar_visibility, "field 'mBtnSeekBarVisibility' and method 'clickSeekBarVisibilityBtn'");
        target.mBtnSeekBarVisibility = view;
        seekBarVisibilityButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSeekBarVisibilityBtn();
            }
        });
        // The description names only the method, since no fragment field holds this view; the
        // lookup still fails when the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_search_back, "method 'clickBackButton'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        StickerSearchDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mAreaMain = null;
        target.mEditSearchSticker = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mBtnSearchKeywordClear = null;
        target.mInAppPushHolder = null;
        target.mSnowFilterControlSeekBar = null;
        target.mAreaStickerSubTitle = null;
        target.mTxtMusicTitle = null;
        target.mTxtAudioModulationTitle = null;
        target.mBtnSeekBarVisibility = null;

        // Without removing the listeners, a click on a view that outlives the binding would still
        // call into the fragment after unbind.
        searchKeywordClearButton.setOnClickListener(null);
        searchKeywordClearButton = null;
        seekBarVisibilityButton.setOnClickListener(null);
        seekBarVisibilityButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
