/*
 * The bar holds the current page and four badge flags. Each change entry point sets its flag
 * unless its page is already shown, and onHomePageChanged clears the flags of the page now shown.
 * Every change ends in refresh, which copies the whole state onto the views but does nothing
 * before the view exists. onViewCreated calls it, so changes made earlier still show.
 */
package com.peldatia.snow.feature.tabbar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.HomePageChangedCallback;
import com.peldatia.snow.feature.HomePageType;
import com.snowcorp.snow.camera.CameraConstants.CameraRatio;
import com.snowcorp.snow.camera.CameraConstants.CameraScaleType;

/**
 * The bottom bar of the home screen: story, chats, friends and calls tabs and the gallery button.
 * Clicks go to the listener while the bar is active; the home screen tells the bar when stories,
 * friends or chats change, and the matching tab shows a new-content dot until its page is shown.
 * The tab of the page shown is selected. Without a listener (the permission screen) the bar is only
 * shown.
 */
public class TabBarFragment extends Fragment implements View.OnClickListener, HomePageChangedCallback {

    /**
     * Set only by newInstance, not kept in the arguments, so a bar recreated by the system has no
     * listener and ignores clicks.
     */
    private TabBarClickListener listener;
    private boolean active = true;
    /**
     * Starts as CAMERA, a page with no tab here, so no tab is selected until the first page
     * change.
     */
    private HomePageType currentPage = HomePageType.CAMERA;
    private boolean fullScreen;
    private boolean storyChanged;
    private boolean liveCastBadge;
    private boolean friendChanged;
    private boolean channelChanged;

    public static TabBarFragment newInstance(TabBarClickListener listener) {
        TabBarFragment fragment = new TabBarFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_bar, container, false);
        view.findViewById(R.id.tab_story).setOnClickListener(this);
        view.findViewById(R.id.tab_channel).setOnClickListener(this);
        view.findViewById(R.id.tab_friend).setOnClickListener(this);
        view.findViewById(R.id.tab_voip).setOnClickListener(this);
        view.findViewById(R.id.tab_gallery).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Inactive or without a listener, the bar drops every click, the gallery button's
        // included.
        if (!active || listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tab_story) {
            listener.onStoryTabClick();
        } else if (id == R.id.tab_channel) {
            listener.onChannelTabClick();
        } else if (id == R.id.tab_friend) {
            listener.onFriendTabClick();
        } else if (id == R.id.tab_voip) {
            listener.onVoipTabClick();
        } else if (id == R.id.tab_gallery) {
            listener.onGalleryClick();
        }
    }

    @Override
    public void onHomePageChanged(Fragment targetPage, HomePageType targetPageType, HomePageType fromPageType) {
        currentPage = targetPageType;
        // The story page clears both the story dot and the live-cast dot.
        if (targetPageType == HomePageType.STORY) {
            storyChanged = false;
            liveCastBadge = false;
        } else if (targetPageType == HomePageType.CHANNEL) {
            channelChanged = false;
        } else if (targetPageType == HomePageType.FRIEND) {
            friendChanged = false;
        }
        refresh();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Puts the badges and the background in line with the state the bar was told about. */
    public void refresh() {
        View view = getView();
        if (view == null) {
            return;
        }
        // A full-screen camera makes the bar see-through; any other ratio gives it a white
        // background.
        view.setBackgroundColor(fullScreen ? Color.TRANSPARENT : Color.WHITE);
        view.findViewById(R.id.tab_story).setSelected(currentPage == HomePageType.STORY);
        view.findViewById(R.id.tab_channel).setSelected(currentPage == HomePageType.CHANNEL);
        view.findViewById(R.id.tab_friend).setSelected(currentPage == HomePageType.FRIEND);
        view.findViewById(R.id.tab_voip).setSelected(currentPage == HomePageType.VOIP);
        view.findViewById(R.id.badge_story).setVisibility(storyChanged ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.badge_livecast).setVisibility(liveCastBadge ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.badge_friend).setVisibility(friendChanged ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.badge_channel).setVisibility(channelChanged ? View.VISIBLE : View.GONE);
    }

    public void showLiveCastBadge() {
        // This is an assignment, not a set-only: a call while the story page is shown leaves the
        // dot off.
        liveCastBadge = currentPage != HomePageType.STORY;
        refresh();
    }

    public void setCameraRatio(CameraRatio cameraRatio) {
        // Only the FULL_SCREEN scale type counts as full screen.
        fullScreen = cameraRatio.getCameraScaleType() == CameraScaleType.FULL_SCREEN;
        refresh();
    }

    public void onStoryListChanged() {
        // For example, on the friend page a story change turns the story dot on; moving to the
        // story page then clears it through onHomePageChanged.
        storyChanged = currentPage != HomePageType.STORY;
        refresh();
    }

    public void onFriendDataChanged() {
        // Same rule for friends: no dot while the friend page is shown.
        friendChanged = currentPage != HomePageType.FRIEND;
        refresh();
    }

    public void onChatChannelDataChanged() {
        // Same rule for chats, keyed to the channel page.
        channelChanged = currentPage != HomePageType.CHANNEL;
        refresh();
    }
}
