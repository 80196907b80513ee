/*
 * Binds the fragment's views: the constructor finds each required view by id and assigns it to the
 * fragment's package-private fields. It also routes taps on the permission button to
 * clickNoFaceSkinPermissionStickerBtn through a debouncing listener. unbind undoes all of this, so
 * the fragment's null checks in its state methods stop it from touching views that are gone.
 */
package com.peldatia.nb.common.camera.sticker;

import com.peldatia.nb.common.R;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class GallerySkinStickerFragment_ViewBinding extends AbstractStickerFragment_ViewBinding {
  private GallerySkinStickerFragment target;

  private View permissionButton;

  /**
   * super binds the base-class views first. Utils.findRequiredView throws if an id is missing from
   * the layout, using the description string in its message.
   */
  public GallerySkinStickerFragment_ViewBinding(final GallerySkinStickerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAreaGallerySkinPermissionRefusedLayout = Utils.findRequiredView(source, R.id.sticker_area_gallery_skin_permission_refused_layout, "field 'mAreaGallerySkinPermissionRefusedLayout'");
    target.mAreaGallerySkinLoadingLayout = Utils.findRequiredView(source, R.id.sticker_area_gallery_skin_loading_layout, "field 'mAreaGallerySkinLoadingLayout'");
    target.mAreaGallerySkinEmptyView = Utils.findRequiredViewAsType(source, R.id.sticker_area_gallery_skin_empty_view, "field 'mAreaGallerySkinEmptyView'", TextView.class);
    target.mAreaGallerySkinLoadingTextView = Utils.findRequiredViewAsType(source, R.id.sticker_area_gallery_skin_loading_textView, "field 'mAreaGallerySkinLoadingTextView'", TextView.class);
    target.mAreaGallerySkinPermissionRefusedTextView = Utils.findRequiredViewAsType(source, R.id.sticker_area_gallery_skin_permission_refused_textView, "field 'mAreaGallerySkinPermissionRefusedTextView'", TextView.class);
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.sticker_progress_loading_view, "field 'mLoadingImageView'", ProgressImageView.class);
    view = Utils.findRequiredView(source, R.id.sticker_btn_gallery_permission, "method 'clickNoFaceSkinPermissionStickerBtn'");
    permissionButton = view;
    // The debouncing listener drops rapid repeat taps, so that one burst sends a single permission
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoFaceSkinPermissionStickerBtn();
      }
    });
  }

  /**
   * target is cleared first so that a second unbind throws. The click listener is detached before
   * the base-class views are released.
   */
  @Override
  public void unbind() {
    GallerySkinStickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaGallerySkinPermissionRefusedLayout = null;
    target.mAreaGallerySkinLoadingLayout = null;
    target.mAreaGallerySkinEmptyView = null;
    target.mAreaGallerySkinLoadingTextView = null;
    target.mAreaGallerySkinPermissionRefusedTextView = null;
    target.mLoadingImageView = null;

    permissionButton.setOnClickListener(null);
    permissionButton = null;

    super.unbind();
  }
}
