/*
 * Connects LiveCastDisconnectedFragment's bound fields and click handler to views found under the
 * given root view, and undoes that in unbind. The end button is kept both in the fragment and in
 * btnLiveEndView, so its click listener can still be removed after the fragment field is cleared.
 */
package com.peldatia.snow.feature.livecast.publisher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;
import com.peldatia.snow.R;

public class LiveCastDisconnectedFragment_ViewBinding implements Unbinder {
  private LiveCastDisconnectedFragment target;

  private View btnLiveEndView;

  public LiveCastDisconnectedFragment_ViewBinding(final LiveCastDisconnectedFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.live_cast_view, "field 'mBtnLiveEnd' and method 'onLiveCastEndButtonClick'");
    target.mBtnLiveEnd = Utils.castView(view, R.id.live_cast_view, "field 'mBtnLiveEnd'", TextView.class);
    btnLiveEndView = view;
    // Debounced, so a rapid second tap does not call onLiveCastEndButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveCastEndButtonClick(p0);
      }
    });
    target.mAreaCenter = Utils.findRequiredViewAsType(source, R.id.area_center, "field 'mAreaCenter'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_cast_progress, "field 'mProgress'", ProgressImageView.class);
  }

  @Override
  public void unbind() {
    LiveCastDisconnectedFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLiveEnd = null;
    target.mAreaCenter = null;
    target.mProgress = null;

    btnLiveEndView.setOnClickListener(null);
    btnLiveEndView = null;
  }
}
