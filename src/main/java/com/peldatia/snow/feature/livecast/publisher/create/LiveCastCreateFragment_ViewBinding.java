/*
 * Binds the views of a LiveCastCreateFragment's layout to its fields and clears them again. The
 * constructor looks up eleven views by id in the given root view and assigns them to the target's
 * fields. unbind nulls the same eleven fields, so the fragment stops holding the view tree. Each
 * binding object serves one bind and one unbind.
 */
package com.peldatia.snow.feature.livecast.publisher.create;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.pressedeffect.PressedEffectImageView;
import com.peldatia.snow.R;

public class LiveCastCreateFragment_ViewBinding implements Unbinder {
  private LiveCastCreateFragment target;

  public LiveCastCreateFragment_ViewBinding(LiveCastCreateFragment target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing or the view is of another class, the Butter
    // Knife helper throws, and the quoted field description appears in its message.
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
    target.mBtnSwitch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'mBtnSwitch'", PressedEffectImageView.class);
    target.mEditLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'mEditLiveTitle'", EditText.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.btn_live_start, "field 'mBtnStart'", Button.class);
    target.mTxtPublication = Utils.findRequiredViewAsType(source, R.id.txt_publication, "field 'mTxtPublication'", TextView.class);
    // mBtnBack, mImgCustomCoverCamera and mViewCustomCoverDim are taken as plain View, so no class
    // check is made for them.
    target.mBtnBack = Utils.findRequiredView(source, R.id.img_back, "field 'mBtnBack'");
    target.mBtnChangeLiveCover = Utils.findRequiredViewAsType(source, R.id.btn_change_live_cover, "field 'mBtnChangeLiveCover'", ConstraintLayout.class);
    target.mImgCustomCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_custom_cover_image, "field 'mImgCustomCoverImage'", ImageView.class);
    target.mImgCustomCoverCamera = Utils.findRequiredView(source, R.id.iv_custom_cover_camera, "field 'mImgCustomCoverCamera'");
    target.mViewCustomCoverDim = Utils.findRequiredView(source, R.id.fl_dim_layer, "field 'mViewCustomCoverDim'");
    target.mTxtNetworkTest = Utils.findRequiredViewAsType(source, R.id.txt_network_test, "field 'mTxtNetworkTest'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveCastCreateFragment target = this.target;
    // A second unbind, after target was cleared, throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped first, so this object no longer references the fragment and any later call
    // hits the check above.
    this.target = null;

    target.mLayoutRoot = null;
    target.mBtnSwitch = null;
    target.mEditLiveTitle = null;
    target.mBtnStart = null;
    target.mTxtPublication = null;
    target.mBtnBack = null;
    target.mBtnChangeLiveCover = null;
    target.mImgCustomCoverImage = null;
    target.mImgCustomCoverCamera = null;
    target.mViewCustomCoverDim = null;
    target.mTxtNetworkTest = null;
  }
}
