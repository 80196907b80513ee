/*
 * Connects MediaCropActivity's annotated fields and click handlers to the views under a given
 * root, and removes that link on unbind. The constructor looks up each required view by id, casts
 * it where a field needs a specific type, and installs debouncing click listeners that call
 * changeCropType, close and done. It keeps the three clickable views so that unbind can clear
 * their listeners. unbind nulls the target and its three fields, and it may be called only once.
 */
package com.peldatia.nb.common.camera;

import com.peldatia.nb.common.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.MediaCropPlayView;
import com.peldatia.nb.common.component.view.TitleBarView;

public class MediaCropActivity_ViewBinding implements Unbinder {
  private MediaCropActivity target;

  private View btnCropTypeView;

  private View btnBackView;

  private View btnCropDoneView;

  @UiThread
  public MediaCropActivity_ViewBinding(final MediaCropActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted text names the field in that error
    // message.
    target.mMediaCropPlayView = Utils.findRequiredViewAsType(source, R.id.media_crop_play_view, "field 'mMediaCropPlayView'", MediaCropPlayView.class);
    // One view serves both the mBtnType field and the changeCropType click handler, so it is found
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_crop_type, "field 'mBtnType' and method 'changeCropType'");
    target.mBtnType = Utils.castView(view, R.id.btn_crop_type, "field 'mBtnType'", ImageView.class);
    btnCropTypeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // done does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCropType();
      }
    });
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'close'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_crop_done, "method 'done'");
    btnCropDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaCropActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaCropPlayView = null;
    target.mBtnType = null;
    target.mTitleBarView = null;

    // Removing the listeners stops the views from keeping references to the old target through the
    // anonymous classes.
    btnCropTypeView.setOnClickListener(null);
    btnCropTypeView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCropDoneView.setOnClickListener(null);
    btnCropDoneView = null;
  }
}
