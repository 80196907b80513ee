/*
 * Base fragment for live cast with an injected chat service and Gson. It adds, finds and removes
 * child fragments by tag or id, and reports to subclasses on each start whether this is the first
 * start and whether the app went to the background since the last one. A ForegroundManager
 * listener sets the background flag. The listener is registered once the view is created and
 * removed in onDestroy, and onStart reads and then clears both flags.
 */
package com.peldatia.snow.feature.livecast.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.peldatia.nb.common.ForegroundManager;
import com.peldatia.snow.feature.BaseFragment;
import com.google.gson.Gson;

import me.snow.chat.LiveChatService;

public class BaseLiveCastFragment extends BaseFragment implements FragmentNavigator {

    /**
     * Set by the background listener, cleared after each onStart.
     */
    private boolean wasInBackground;
    /**
     * True from onCreate until the next onStart has been reported.
     */
    private boolean isFirstStart;

    LiveChatService liveChatService;
    Gson gson;

    private FragmentNavigator navigator;

    /**
     * This anonymous listener holds the fragment while it is registered with ForegroundManager.
     */
    private ForegroundManager.OnBackgroundListener backgroundListener = new ForegroundManager.OnBackgroundListener() {
        @Override
        public void onBackground() {
            wasInBackground = true;
            onBackgrounded();
        }
    };

    public LiveChatService getLiveChatService() {
        return liveChatService;
    }

    /**
     *  if you wants to use, you have to override it and define container id on layout
     */
    public int getContainerId()
    {
        return 0;
    }

    public void addChildFragment(BaseLiveCastFragment fragment) {
        // Zero means no container, so the call does nothing and the fragment is not attached.
        if (getContainerId() == 0) {
            return;
        }
        fragment.setNavigator(this);
        // commitAllowingStateLoss does not throw after the state is saved, but the change may be
        // lost if the fragment is restored.
        getChildFragmentManager().beginTransaction().replace(getContainerId(), fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public void onBackgrounded()
    {
    }

    /**
     * Called from onStart. First start after onCreate gives (true, false). Returning after the app
     * went to the background gives (false, true). An ordinary restart gives (false, false).
     */
    public void onStartChanged(boolean firstStart, boolean wasInBackground)
    {

    }

    public void setNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
    }

    public boolean removeChildFragment(String tag) {
        // Removes only the first fragment found with this tag. Returns true when one was removed
        // and false when none matched.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // A plain commit here throws IllegalStateException if the state is already saved.
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            return true;
        }
        return false;
    }

    public Fragment findChildFragment(String tag) {
        // Returns null when no child has this tag.
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    public Gson getGson() {
        return gson;
    }

    public boolean removeChildFragmentById(int id) {
        // Matches a child by its fragment id or by the container id it was added to.
        Fragment fragment = getChildFragmentManager().findFragmentById(id);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again on every onCreate, including after the fragment is recreated, so a recreated
        // fragment reports a first start.
        isFirstStart = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ForegroundManager.getInstance().removeListener(backgroundListener);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The hook sees both flags before they are reset, so each background period is reported
        // once.
        onStartChanged(isFirstStart, wasInBackground);
        isFirstStart = false;
        wasInBackground = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Background reports begin only once the view exists and last until onDestroy.
        ForegroundManager.getInstance().addListener(backgroundListener);
    }
}
