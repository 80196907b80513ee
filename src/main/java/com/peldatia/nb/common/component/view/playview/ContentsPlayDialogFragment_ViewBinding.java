/*
 * Binds and releases the two views of ContentsPlayDialogFragment. The constructor looks each view
 * up by id under the given root and stores it in the fragment's field, and unbind clears both
 * fields.
 */
package com.peldatia.nb.common.component.view.playview;

import com.peldatia.nb.common.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.CircleCollapseLayout;

public class ContentsPlayDialogFragment_ViewBinding implements Unbinder {
  private ContentsPlayDialogFragment target;

  public ContentsPlayDialogFragment_ViewBinding(ContentsPlayDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails at bind time.
    target.mContentsPlayView = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'mContentsPlayView'", ContentsPlayView.class);
    target.mCircleCollapseLayout = Utils.findRequiredViewAsType(source, R.id.circle_collapse_layout, "field 'mCircleCollapseLayout'", CircleCollapseLayout.class);
  }

  @Override
  public void unbind() {
    ContentsPlayDialogFragment target = this.target;
    // A second unbind throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentsPlayView = null;
    target.mCircleCollapseLayout = null;
  }
}
