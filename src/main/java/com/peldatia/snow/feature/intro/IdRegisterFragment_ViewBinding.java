/*
 * Binds IdRegisterFragment's ID field, Next button and guide text, and routes Next clicks to next
 * through a debouncing listener that ignores rapid repeat taps. unbind nulls the three fields and
 * removes that listener.
 */
package com.peldatia.snow.feature.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.snow.R;

public class IdRegisterFragment_ViewBinding implements Unbinder {
  private IdRegisterFragment target;

  private View viewBtnNext;

  public IdRegisterFragment_ViewBinding(final IdRegisterFragment target, View source) {
    this.target = target;

    View view;
    // Throws if email_edit is missing or is not an EditText.
    target.editId = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'editId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'next'");
    // castView throws if the view found is not a SnowButton. The plain View is kept in viewBtnNext
    // so unbind can remove its listener.
    target.mBtnNext = Utils.castView(view, R.id.btnNext, "field 'mBtnNext'", SnowButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.guideTextView = Utils.findRequiredViewAsType(source, R.id.guideTextView, "field 'guideTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IdRegisterFragment target = this.target;
    // A second unbind throws; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editId = null;
    target.mBtnNext = null;
    target.guideTextView = null;

    // After this, Next clicks no longer reach the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
