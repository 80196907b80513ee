/*
 * Binds two views of a ChatChannelFragment's layout into its fields and clears them again. The
 * constructor looks up each view by id in the source view. unbind nulls the stored target first
 * and then the fragment's view fields, and a second unbind throws.
 */
package com.peldatia.snow.feature.messenger.channel.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatia.nb.common.component.view.GestureRecyclerView;
import com.peldatia.nb.common.component.view.RefreshAnimationLayout;
import com.peldatia.snow.R;

public class ChatChannelFragment_ViewBinding implements Unbinder {
    private ChatChannelFragment target;

    public ChatChannelFragment_ViewBinding(ChatChannelFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", GestureRecyclerView.class);
        target.mRefreshAnimationLayout = Utils.findRequiredViewAsType(source,
                R.id.messenger_swipe_refresh_layout, "field 'mRefreshAnimationLayout'", RefreshAnimationLayout.class);
    }

    @Override
    public void unbind() {
        ChatChannelFragment target = this.target;
        // Because target is cleared before the fields, any repeat unbind reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshAnimationLayout = null;
    }
}
