/*
 * Fills VideoNoteButtonLayout's cancel button, record button and guide text fields by id from
 * source, casting each to its type, so a missing or wrongly typed view throws during binding.
 * unbind drops the target first and then nulls those fields, so any second call throws.
 */
package com.peldatia.nb.common.component.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class VideoNoteButtonLayout_ViewBinding implements Unbinder {
  private VideoNoteButtonLayout target;

  public VideoNoteButtonLayout_ViewBinding(VideoNoteButtonLayout target, View source) {
    this.target = target;

    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
    target.mBtnRecording = Utils.findRequiredViewAsType(source, R.id.btn_recording, "field 'mBtnRecording'", ImageView.class);
    target.mGuideTextView = Utils.findRequiredViewAsType(source, R.id.btn_recording_guide, "field 'mGuideTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoNoteButtonLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnRecording = null;
    target.mGuideTextView = null;
  }
}
