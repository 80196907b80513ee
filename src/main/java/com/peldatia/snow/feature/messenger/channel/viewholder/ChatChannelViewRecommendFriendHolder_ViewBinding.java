/*
 * Fills the recommend-friend holder's image and name fields from the inflated view and routes taps
 * on area_main to tapToChat. unbind reverses all of this: it nulls the holder's fields, removes
 * the listener, and can run only once per binding.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class ChatChannelViewRecommendFriendHolder_ViewBinding implements Unbinder {
    private ChatChannelViewRecommendFriendHolder target;
    private View mainAreaView;

    public ChatChannelViewRecommendFriendHolder_ViewBinding(final ChatChannelViewRecommendFriendHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails when the holder is created, not later in bind.
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgProfile'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'textView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.area_main, "method 'tapToChat'");
        mainAreaView = view;
        // The debouncing listener ignores taps that come right after one it has handled, so a
        // quick double tap posts a single chat event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tapToChat();
            }
        });
    }

    @Override
    public void unbind() {
        ChatChannelViewRecommendFriendHolder target = this.target;
        // The cleared target marks this binding as already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgProfile = null;
        target.textView = null;

        mainAreaView.setOnClickListener(null);
        mainAreaView = null;
    }
}
