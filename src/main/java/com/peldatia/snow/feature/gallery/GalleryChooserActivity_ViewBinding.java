/*
 * Looks up the four views the activity uses inside a source view and writes them into its fields,
 * then clears those fields again on unbind.
 */
package com.peldatia.snow.feature.gallery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class GalleryChooserActivity_ViewBinding implements Unbinder {
  private GalleryChooserActivity target;

  public GalleryChooserActivity_ViewBinding(GalleryChooserActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing from the layout, so a layout without any of these
    // views fails at bind time rather than later with a null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mAreaGalleryItemChooser = Utils.findRequiredView(source, R.id.area_gallery_item_chooser, "field 'mAreaGalleryItemChooser'");
    target.mAreaGalleryFolderChooser = Utils.findRequiredView(source, R.id.area_gallery_folder_chooser, "field 'mAreaGalleryFolderChooser'");
    target.mAreaEmptyView = Utils.findRequiredView(source, R.id.area_empty_view, "field 'mAreaEmptyView'");
  }

  @Override
  public void unbind() {
    GalleryChooserActivity target = this.target;
    // A second unbind throws because target is cleared on the first; nulling the fields drops the
    // activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAreaGalleryItemChooser = null;
    target.mAreaGalleryFolderChooser = null;
    target.mAreaEmptyView = null;
  }
}
