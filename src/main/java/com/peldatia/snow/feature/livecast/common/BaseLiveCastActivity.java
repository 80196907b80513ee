/*
 * Base activity for live-cast screens. onCreate makes the window full screen with a transparent
 * status bar and visible navigation bar, then inflates the layout the subclass supplies. Fragments
 * are swapped into the subclass's container or a given layout, and each fragment gets this
 * activity as its navigator. finish posts an event sending the home page to the STORY tab and
 * plays the close animation. The activity also serves as its own lifecycle owner.
 */
package com.peldatia.snow.feature.livecast.common;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.peldatia.nb.common.util.AppUtils;
import com.peldatia.nb.common.util.ScreenUtil;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.object.event.HomePageMoveToEvent;

abstract public class BaseLiveCastActivity extends SnowBaseActivity implements LifecycleRegistryOwner, FragmentNavigator {
    /**
     * Returned by getLifecycle, so lifecycle observers of this activity register here.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Target of addFragment; subclasses must return a container that exists in the layout from
     * getLayoutResId.
     */
    abstract public int getContainerId();
    abstract public int getLayoutResId();

    public void addFragment(BaseLiveCastFragment fragment) {
        fragment.setNavigator(this);
        // replace drops any fragment already in the container. The tag is the class's simple name,
        // so a fragment can be found again by that name. A plain commit after the state is saved
        // throws IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment, fragment.getClass().getSimpleName()).commit();
    }

    public void addFragmentTo(int layoutId, BaseLiveCastFragment fragment) {
        fragment.setNavigator(this);
        getSupportFragmentManager().beginTransaction().replace(layoutId, fragment, fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void finish() {
        // The event is posted before the activity actually finishes.
        BusProvider.getInstance().post(new HomePageMoveToEvent(HomePageType.STORY, false));
        super.finish();
        // The transition is applied right after finish so it replaces the default exit animation.
        overrideCloseTransition();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (AppUtils.isAtLeastApi21()) {
            window.setStatusBarColor(0);
        }
        // Window setup happens before super.onCreate and setContentView, so the full-screen flags
        // are already set when the content is attached.
        setupWindow();
        ScreenUtil.showNavigationBar(getWindow());
        super.onCreate(savedInstanceState);
        ScreenUtil.clearLightStatusBarIfSupported(getWindow());
        setContentView(getLayoutResId());
        // Applies the open animation as the screen first appears.
        overrideOpenTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    // ////////////////////////////////////////////////////////////////////////////////////
    private void overrideOpenTransition() {
        overridePendingTransition(R.anim.base_live_cast_activity_12, R.anim.base_live_cast_activity_13);
    }

    private void overrideCloseTransition() {
        overridePendingTransition(R.anim.base_live_cast_activity, R.anim.base_live_cast_activity_10);
    }

    private void setupWindow() {
        ScreenUtil.setFullScreen(getWindow());
    }
}
