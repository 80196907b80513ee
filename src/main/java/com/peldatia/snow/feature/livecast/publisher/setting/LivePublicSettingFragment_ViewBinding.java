/*
 * Binds the fragment's annotated view fields to views from the inflated layout and clears them
 * again. The constructor looks each one up by id and the returned Unbinder resets them to null;
 * the fragment calls it in onDestroyView.
 */
package com.peldatia.snow.feature.livecast.publisher.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.settings.view.SettingsCheckBoxItemView;

public class LivePublicSettingFragment_ViewBinding implements Unbinder {
  private LivePublicSettingFragment target;

  /**
   * A missing id, or a view of the wrong class for the typed fields, makes ButterKnife throw; the
   * text names the field for the error message.
   */
  public LivePublicSettingFragment_ViewBinding(LivePublicSettingFragment target, View source) {
    this.target = target;

    target.mViewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
    target.mAreaItems = Utils.findRequiredView(source, R.id.area_items, "field 'mAreaItems'");
    target.mTxtGuide = Utils.findRequiredViewAsType(source, R.id.txt_guide, "field 'mTxtGuide'", TextView.class);
    target.mCheckPublic = Utils.findRequiredViewAsType(source, R.id.check_public, "field 'mCheckPublic'", SettingsCheckBoxItemView.class);
    target.mCheckPrivate = Utils.findRequiredViewAsType(source, R.id.check_private, "field 'mCheckPrivate'", SettingsCheckBoxItemView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind call throws instead of clearing the fields
    // again.
    LivePublicSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewBackground = null;
    target.mAreaItems = null;
    target.mTxtGuide = null;
    target.mCheckPublic = null;
    target.mCheckPrivate = null;
  }
}
