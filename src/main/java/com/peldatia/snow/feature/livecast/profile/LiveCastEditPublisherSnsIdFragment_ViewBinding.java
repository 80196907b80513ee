/*
 * Binds the four views of LiveCastEditPublisherSnsIdFragment from its inflated layout into the
 * fragment's @BindView fields and clears them on unbind. Each lookup throws if the layout lacks
 * the id or the view is of another class.
 */
package com.peldatia.snow.feature.livecast.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.SnowButton;
import com.peldatia.nb.common.component.view.TitleBarView;
import com.peldatia.snow.R;

public class LiveCastEditPublisherSnsIdFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the constructor sets it and unbind clears it.
     */
    private LiveCastEditPublisherSnsIdFragment target;

    public LiveCastEditPublisherSnsIdFragment_ViewBinding(LiveCastEditPublisherSnsIdFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBarView.class);
        target.mEditSnsId = Utils.findRequiredViewAsType(source, R.id.edit_sns_id, "field 'mEditSnsId'", EditText.class);
        target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", SnowButton.class);
        target.mImgSnsIcon = Utils.findRequiredViewAsType(source, R.id.img_sns_icon, "field 'mImgSnsIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        LiveCastEditPublisherSnsIdFragment target = this.target;
        // Because target is nulled before the fields are cleared, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEditSnsId = null;
        target.mBtnDone = null;
        target.mImgSnsIcon = null;
    }
}
