/*
 * Links TobeFriendMoreButtonViewHolder to its layout: the constructor finds the text and progress
 * image views by id, checks their types and assigns them to footerTextView and progressImageView.
 * unbind clears those fields.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewholder;

import com.peldatia.snow.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.ProgressImageView;

public class TobeFriendMoreButtonViewHolder_ViewBinding implements Unbinder {
  private TobeFriendMoreButtonViewHolder target;

  public TobeFriendMoreButtonViewHolder_ViewBinding(TobeFriendMoreButtonViewHolder target,
      View source) {
    this.target = target;

    target.footerTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'footerTextView'", TextView.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progress_image_view_1a1, "field 'progressImageView'", ProgressImageView.class);
  }

  @Override
  public void unbind() {
    TobeFriendMoreButtonViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerTextView = null;
    target.progressImageView = null;
  }
}
