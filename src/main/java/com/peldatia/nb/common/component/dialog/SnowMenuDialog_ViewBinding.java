/*
 * Connects a SnowMenuDialog's view fields and click handlers to views found under a source view,
 * and undoes that link again. The constructor looks up each required id, stores the view in the
 * target's field (cast to TextView where the field needs it), and keeps its own reference to every
 * view that gets a click listener. Those debouncing listeners forward to the target's click
 * methods. unbind() may run once: it nulls the target's fields and then detaches the listeners
 * through the kept references.
 */
package com.peldatia.nb.common.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class SnowMenuDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind(); a null here is how a second
   * unbind() call is detected and rejected.
   */
  private SnowMenuDialog target;

  /**
   * The view* fields hold only the views that received a click listener, so unbind() can remove
   * those listeners. Views bound purely as fields, such as the title or the bulk send texts, need
   * no such reference.
   */
  private View viewRoot;

  private View viewFirstMenu;

  private View viewSecondMenu;

  private View viewThirdMenu;

  private View viewFourthMenu;

  private View viewFifthMenu;

  private View viewSixthMenu;

  private View viewSeventhMenu;

  private View viewClose;

  public SnowMenuDialog_ViewBinding(SnowMenuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The string names the field and
    // method for that error message, so a layout lacking any of these ids fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.root_view_14d, "field 'mRootView' and method 'clickClose'");
    // The root stays a plain View with no cast. Tapping it calls clickClose, the same handler as
    // the close text bound further down.
    target.mRootView = view;
    viewRoot = view;
    // The debouncing listener ignores a click that comes right after one it just handled, so a
    // quick double tap does not run clickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose(v);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title_230, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_first_menu_260, "field 'mTxtFirstMenu' and method 'clickFirstMenu'");
    // castView checks that the view already found is a TextView before it is stored. Reusing that
    // one view keeps the field and the click listener on the same object.
    target.mTxtFirstMenu = Utils.castView(view, R.id.txt_first_menu_260, "field 'mTxtFirstMenu'", TextView.class);
    viewFirstMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFirstMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_second_menu_261, "field 'mTxtSecondMenu' and method 'clickSecondMenu'");
    target.mTxtSecondMenu = Utils.castView(view, R.id.txt_second_menu_261, "field 'mTxtSecondMenu'", TextView.class);
    viewSecondMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSecondMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_third_menu_262, "field 'mTxtThirdMenu' and method 'clickThirdMenu'");
    target.mTxtThirdMenu = Utils.castView(view, R.id.txt_third_menu_262, "field 'mTxtThirdMenu'", TextView.class);
    viewThirdMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickThirdMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fourth_menu_263, "field 'mTxtFourthMenu' and method 'clickFourthMenu'");
    target.mTxtFourthMenu = Utils.castView(view, R.id.txt_fourth_menu_263, "field 'mTxtFourthMenu'", TextView.class);
    viewFourthMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFourthMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fifth_menu_264, "field 'mTxtFifthMenu' and method 'clickFifthMenu'");
    target.mTxtFifthMenu = Utils.castView(view, R.id.txt_fifth_menu_264, "field 'mTxtFifthMenu'", TextView.class);
    viewFifthMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFifthMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sixth_menu_265, "field 'mTxtSixthMenu' and method 'clickSixthMenu'");
    target.mTxtSixthMenu = Utils.castView(view, R.id.txt_sixth_menu_265, "field 'mTxtSixthMenu'", TextView.class);
    viewSixthMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSixthMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_seventh_menu_266, "field 'mTxtSeventhMenu' and method 'clickSeventhMenu'");
    target.mTxtSeventhMenu = Utils.castView(view, R.id.txt_seventh_menu_266, "field 'mTxtSeventhMenu'", TextView.class);
    viewSeventhMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSeventhMenu(v);
      }
    });
    // The close text is the second view that routes to clickClose, besides the root.
    view = Utils.findRequiredView(source, R.id.txt_close_26b, "field 'mTxtClose' and method 'clickClose'");
    target.mTxtClose = Utils.castView(view, R.id.txt_close_26b, "field 'mTxtClose'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose(v);
      }
    });
    // These four views are bound as fields only and get no listener, so unbind() just nulls them
    // on the target.
    target.mTxtUnknownMessage = Utils.findRequiredViewAsType(source, R.id.txt_unknown_message_269, "field 'mTxtUnknownMessage'", TextView.class);
    target.mTxtUnknownSticker = Utils.findRequiredViewAsType(source, R.id.txt_unknown_sticker_26a, "field 'mTxtUnknownSticker'", TextView.class);
    target.mTxtSendBulkText = Utils.findRequiredViewAsType(source, R.id.txt_send_bulk_text_267, "field 'mTxtSendBulkText'", TextView.class);
    target.mTxtSendBulkSnap = Utils.findRequiredViewAsType(source, R.id.txt_send_bulk_snap_268, "field 'mTxtSendBulkSnap'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the method clear this.target at once while still nulling the
    // dialog's fields through the copy.
    SnowMenuDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTxtTitle = null;
    target.mTxtFirstMenu = null;
    target.mTxtSecondMenu = null;
    target.mTxtThirdMenu = null;
    target.mTxtFourthMenu = null;
    target.mTxtFifthMenu = null;
    target.mTxtSixthMenu = null;
    target.mTxtSeventhMenu = null;
    target.mTxtClose = null;
    target.mTxtUnknownMessage = null;
    target.mTxtUnknownSticker = null;
    target.mTxtSendBulkText = null;
    target.mTxtSendBulkSnap = null;

    // Each anonymous listener captured the target dialog. Setting the listener to null drops that
    // reference from the view, and nulling the field drops this binder's reference to the view.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewFirstMenu.setOnClickListener(null);
    viewFirstMenu = null;
    viewSecondMenu.setOnClickListener(null);
    viewSecondMenu = null;
    viewThirdMenu.setOnClickListener(null);
    viewThirdMenu = null;
    viewFourthMenu.setOnClickListener(null);
    viewFourthMenu = null;
    viewFifthMenu.setOnClickListener(null);
    viewFifthMenu = null;
    viewSixthMenu.setOnClickListener(null);
    viewSixthMenu = null;
    viewSeventhMenu.setOnClickListener(null);
    viewSeventhMenu = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
