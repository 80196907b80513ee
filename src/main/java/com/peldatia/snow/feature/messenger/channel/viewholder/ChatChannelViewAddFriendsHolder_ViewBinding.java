/*
 * Links the add-friends cell's main area to its tap handler and later unlinks it. The constructor
 * finds area_main in the inflated view and sets a debounced listener on it. unbind removes that
 * listener and drops both references.
 */
package com.peldatia.snow.feature.messenger.channel.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldatia.snow.R;

public class ChatChannelViewAddFriendsHolder_ViewBinding implements Unbinder {
    private ChatChannelViewAddFriendsHolder target;
    private View mainAreaView;

    public ChatChannelViewAddFriendsHolder_ViewBinding(final ChatChannelViewAddFriendsHolder target, View source) {
        this.target = target;

        View view;
        // Throws if area_main is missing from the layout; the string names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.area_main, "method 'mainAreaClick'");
        mainAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mainAreaClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChatChannelViewAddFriendsHolder target = this.target;
        // target acts as the "still bound" flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        mainAreaView.setOnClickListener(null);
        mainAreaView = null;
    }
}
