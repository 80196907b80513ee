/*
 * Assigns ParticipantLoadingHolder's bound view fields from a source view and clears them again on
 * unbind. The constructor fills every field at once. unbind may run only once per binding.
 */
package com.peldatia.snow.feature.livecast.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;

public class ParticipantLoadingHolder_ViewBinding implements Unbinder {
  private ParticipantLoadingHolder target;

  /**
   * Each lookup requires the view to exist in source, and for typed lookups to be of the given
   * class. Otherwise Utils throws, naming the field in the message.
   */
  public ParticipantLoadingHolder_ViewBinding(ParticipantLoadingHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.snow_msg_loading_layout, "field 'layout'");
    target.mImgLoadingThumbnail = Utils.findRequiredViewAsType(source, R.id.loading_thumbnail, "field 'mImgLoadingThumbnail'", ImageView.class);
    target.mTxtLoadingPublisherName = Utils.findRequiredViewAsType(source, R.id.loading_publisher_name, "field 'mTxtLoadingPublisherName'", TextView.class);
    target.mTxtLoadingLiveCastTitle = Utils.findRequiredViewAsType(source, R.id.loading_livecast_title, "field 'mTxtLoadingLiveCastTitle'", TextView.class);
    target.mImgProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mImgProgress'", ProgressImageView.class);
  }

  @Override
  public void unbind() {
    ParticipantLoadingHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views, so later use of them in the
    // holder fails with a NullPointerException.
    target.layout = null;
    target.mImgLoadingThumbnail = null;
    target.mTxtLoadingPublisherName = null;
    target.mTxtLoadingLiveCastTitle = null;
    target.mImgProgress = null;
  }
}
