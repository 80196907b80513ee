/*
 * Looks up each of PastLiveViewHolder's eight view fields by id in the constructor, with a type
 * check on all but the plain View for the icon area. unbind() sets all eight back to null.
 */
package com.peldatia.snow.feature.live;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class PastLiveViewHolder_ViewBinding implements Unbinder {
  private PastLiveViewHolder target;

  public PastLiveViewHolder_ViewBinding(PastLiveViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the layout lacks the id or holds a view of another type; the quoted
    // field name appears in that failure message.
    target.mAreaMain = Utils.findRequiredViewAsType(source, R.id.area_main_10a, "field 'mAreaMain'", LinearLayout.class);
    target.mIconArea = Utils.findRequiredView(source, R.id.icon_area, "field 'mIconArea'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mIconLoader = Utils.findRequiredViewAsType(source, R.id.icon_loader, "field 'mIconLoader'", ProgressImageView.class);
    target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.icon_new_3ef, "field 'mNewIcon'", ImageView.class);
    target.mNameLayer = Utils.findRequiredViewAsType(source, R.id.area_name_3f2, "field 'mNameLayer'", RelativeLayout.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name_135, "field 'mTxtName'", TextView.class);
    target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc_13b, "field 'mTxtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    PastLiveViewHolder target = this.target;
    // Binding is single-use: once target is cleared, a second unbind() fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAreaMain = null;
    target.mIconArea = null;
    target.mIcon = null;
    target.mIconLoader = null;
    target.mNewIcon = null;
    target.mNameLayer = null;
    target.mTxtName = null;
    target.mTxtDesc = null;
  }
}
