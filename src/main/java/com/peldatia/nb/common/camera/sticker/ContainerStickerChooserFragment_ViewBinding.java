/*
 * Fills the fragment's bound view fields from the inflated layout and routes the seek bar button's
 * clicks to clickSeekBarVisibilityBtn; unbind reverses both. Every lookup is required, so a layout
 * missing any of these ids fails at bind time.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.SnowFilterControlSeekBar;

public class ContainerStickerChooserFragment_ViewBinding implements Unbinder {
  private ContainerStickerChooserFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's field is already cleared.
   */
  private View viewBtnSeekBarVisibility;

  public ContainerStickerChooserFragment_ViewBinding(final ContainerStickerChooserFragment target, View source) {
    this.target = target;

    View view;
    target.mSnowFilterControlSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSnowFilterControlSeekBar'", SnowFilterControlSeekBar.class);
    target.mAreaStickerSubTitle = Utils.findRequiredView(source, R.id.rl_sticker_sub_title, "field 'mAreaStickerSubTitle'");
    target.mTxtMusicTitle = Utils.findRequiredViewAsType(source, R.id.txt_music_title, "field 'mTxtMusicTitle'", TextView.class);
    target.mTxtAudioModulationTitle = Utils.findRequiredViewAsType(source, R.id.txt_audio_modulation_title, "field 'mTxtAudioModulationTitle'", TextView.class);
    target.mContainerStickerChooserLayout = Utils.findRequiredView(source, R.id.container_chooser, "field 'mContainerStickerChooserLayout'");
    target.mStickerArea = Utils.findRequiredView(source, R.id.sticker_list_layout, "field 'mStickerArea'");
    view = Utils.findRequiredView(source, R.id.btn_seek_bar_visibility, "field 'mBtnSeekBarVisibility' and method 'clickSeekBarVisibilityBtn'");
    target.mBtnSeekBarVisibility = view;
    viewBtnSeekBarVisibility = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeekBarVisibilityBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ContainerStickerChooserFragment target = this.target;
    // A second unbind throws; target is cleared first so any later call fails the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSnowFilterControlSeekBar = null;
    target.mAreaStickerSubTitle = null;
    target.mTxtMusicTitle = null;
    target.mTxtAudioModulationTitle = null;
    target.mContainerStickerChooserLayout = null;
    target.mStickerArea = null;
    target.mBtnSeekBarVisibility = null;

    viewBtnSeekBarVisibility.setOnClickListener(null);
    viewBtnSeekBarVisibility = null;
  }
}
