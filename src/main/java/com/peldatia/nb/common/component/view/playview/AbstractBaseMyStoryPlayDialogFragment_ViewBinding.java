/*
 * Connects AbstractBaseMyStoryPlayDialogFragment to its layout with ButterKnife. The constructor
 * first lets the parent binding bind its own views, then looks up the count texts and the delete
 * and save buttons, and routes clicks on delete, save and the like-and-view area to the fragment's
 * handlers. unbind reverses this: it clears fields and listeners before the parent does the same,
 * and it can run only once.
 */
package com.peldatia.nb.common.component.view.playview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class AbstractBaseMyStoryPlayDialogFragment_ViewBinding extends ContentsPlayDialogFragment_ViewBinding {
  private AbstractBaseMyStoryPlayDialogFragment target;

  private View deleteButtonView;

  private View saveButtonView;

  /**
   * The like-and-view area has no field in the fragment, so this is the only reference unbind has
   * for detaching its listener.
   */
  private View likeAndViewAreaView;

  public AbstractBaseMyStoryPlayDialogFragment_ViewBinding(final AbstractBaseMyStoryPlayDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, so the layout must contain
    // every one of these ids.
    target.mTxtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'mTxtLikeCount'", TextView.class);
    target.mTxtViewCount = Utils.findRequiredViewAsType(source, R.id.txt_view_count, "field 'mTxtViewCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteButtonClick'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", ImageView.class);
    deleteButtonView = view;
    // A DebouncingOnClickListener ignores further clicks until the accepted one has been handled,
    // so a quick double tap opens one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onSaveButtonClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", ImageView.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like_and_view_area, "method 'onLikeAndViewCountAreaClick'");
    likeAndViewAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeAndViewCountAreaClick();
      }
    });
  }

  @Override
  public void unbind() {
    AbstractBaseMyStoryPlayDialogFragment target = this.target;
    // A second unbind fails here, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtLikeCount = null;
    target.mTxtViewCount = null;
    target.mBtnDelete = null;
    target.mBtnSave = null;

    // The listeners are detached so the views no longer reach the fragment after unbinding.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    likeAndViewAreaView.setOnClickListener(null);
    likeAndViewAreaView = null;

    // The parent's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
