/*
 * Looks up four required child views in a fragment's root view by id and stores them in the
 * fragment's fields, then sets those fields back to null on unbind. The constructor must run
 * before the fragment uses any of the fields. unbind works only once, because it clears the stored
 * target and throws on a second call.
 */
package com.peldatia.snow.feature.friends.friendlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowDeletableEditText;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.common.KeyboardDetectLayout;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    // If an id is missing from the layout or its view has another type, each lookup throws an
    // exception naming the field. A layout change therefore fails at bind time instead of leaving
    // a null field.
    target.mKeyboardDetectLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_detect_layout, "field 'mKeyboardDetectLayout'", KeyboardDetectLayout.class);
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_friend_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'mEditSearch'", SnowDeletableEditText.class);
  }

  @Override
  public void unbind() {
    FriendListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.mKeyboardDetectLayout = null;
    target.mTitleBarView = null;
    target.mRecyclerView = null;
    target.mEditSearch = null;
  }
}
