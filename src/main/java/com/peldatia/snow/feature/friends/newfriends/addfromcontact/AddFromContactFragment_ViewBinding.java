/*
 * ButterKnife binding that fills the fragment's annotated view fields from the inflated root and
 * wires the clear button to the fragment's clear method. unbind reverses this by nulling the
 * fields and removing the click listener. The fragment calls it in onDestroyView.
 */
package com.peldatia.snow.feature.friends.newfriends.addfromcontact;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.RefreshAnimationLayout;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class AddFromContactFragment_ViewBinding implements Unbinder {
  private AddFromContactFragment target;

  private View viewBtnClear;

  public AddFromContactFragment_ViewBinding(final AddFromContactFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks that id or the view has the wrong type, so
    // a missing view fails at bind time.
    target.mRefreshAnimationLayout = Utils.findRequiredViewAsType(source, R.id.refresh_animation_layout, "field 'mRefreshAnimationLayout'", RefreshAnimationLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GestureRecyclerView.class);
    target.mLayoutSearch = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitlebar'", TitleBarView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear' and method 'clear'");
    target.mBtnClear = view;
    viewBtnClear = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    AddFromContactFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshAnimationLayout = null;
    target.mRecyclerView = null;
    target.mLayoutSearch = null;
    target.mEmptyView = null;
    target.mTitlebar = null;
    target.mEditSearch = null;
    target.mBtnClear = null;

    // Removing the listener stops a later click from reaching the fragment once it is unbound.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
  }
}
