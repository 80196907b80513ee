/*
 * Binds the name and time labels of a MyStoryManagePlayDialogFragment after the
 * AbstractBaseMyStoryPlayDialogFragment_ViewBinding superclass has bound its own fields. unbind
 * clears both labels and then delegates upward. Each lookup throws if the id is missing or the
 * view is not a TextView. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.peldatia.nb.common.component.view.playview;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class MyStoryManagePlayDialogFragment_ViewBinding extends AbstractBaseMyStoryPlayDialogFragment_ViewBinding {
    private MyStoryManagePlayDialogFragment target;

    public MyStoryManagePlayDialogFragment_ViewBinding(MyStoryManagePlayDialogFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name_135, "field 'mTxtName'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text_view, "field 'mTimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MyStoryManagePlayDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
        target.mTimeTextView = null;

        super.unbind();
    }
}
