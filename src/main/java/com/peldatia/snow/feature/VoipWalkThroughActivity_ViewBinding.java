/*
 * Connects a VoipWalkThroughActivity to its inflated layout. The constructor stores the video view
 * into mVideoView and routes debounced clicks on btnSkip to skip(). unbind reverses both, and a
 * second unbind throws IllegalStateException because target was cleared by the first.
 */
package com.peldatia.snow.feature;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowVideoView;
import com.peldatia.snow.R;

public class VoipWalkThroughActivity_ViewBinding implements Unbinder {
  private VoipWalkThroughActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewSkip;

  public VoipWalkThroughActivity_ViewBinding(final VoipWalkThroughActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent from the layout. The quoted descriptions name the
    // field or method in that error message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", SnowVideoView.class);
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'skip'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    VoipWalkThroughActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;

    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
