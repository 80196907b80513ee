/*
 * Hosts one ChatFragment and passes activity-level events to it: back presses, window attach and
 * detach, and the sticker gallery result. onCreate reuses a ChatFragment restored under
 * ChatFragment.TAG, or builds a new one from the launching intent's extras, which start fills
 * through ChatFragment.createArguments. The activity stays registered on the app bus for its
 * lifetime and posts PAUSE and RESUME through ChatActivityStatusChangeEvent. It closes itself when
 * the home screen moves to the camera or story page. The shared ChatStickerImageLoader is
 * initialised in onCreate and released in onDestroy.
 */
package com.peldatia.snow.feature.messenger.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.peldatia.nb.common.component.acitivityresult.ActivityResult;
import com.peldatia.nb.common.component.acitivityresult.OnActivityResult;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.nb.common.helper.PermissionHelper;
import com.peldatia.nb.common.util.bus.BusProvider;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.HomePageType;
import com.peldatia.snow.feature.SnowBaseActivity;
import com.peldatia.snow.feature.messenger.ChatActivityStatusChangeEvent;
import com.peldatia.snow.feature.messenger.WindowAttachedChangeListener;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerImageLoader;
import com.peldatia.snow.object.event.HomePageMoveToEvent;
import com.squareup.otto.Subscribe;

/**
 * Chat Activity Class
 */

public class ChatActivity extends SnowBaseActivity {


    private ChatFragment chatFragment;

    public static void start(Activity activity, int requestCode,
                             long cid, boolean goToTop, String scope, int notifyId) {

        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtras(ChatFragment.createArguments(cid, goToTop, scope, notifyId));
        // If a ChatActivity is already in the task, the activities above it are finished rather
        // than another one being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnActivityResult(requestCode = 911)
    public void handlerChatStickerGalleryActivityResult(int resultCode, Intent data) {
        // Only an OK result reaches the fragment, and only while it is attached; a missing
        // need_sticker_tab_refresh extra defaults to true.
        if (resultCode == Activity.RESULT_OK && chatFragment != null && chatFragment.isAdded()) {
            chatFragment.onChatStickerGalleryResult(data.getBooleanExtra("need_sticker_tab_refresh", true));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.debugByClass(ChatActivity.class, "onActivityResult " + requestCode + ", " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result and this activity to ActivityResult, the path by which annotated
        // handlers such as the one above receive it.
        ActivityResult.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (chatFragment != null && chatFragment instanceof WindowAttachedChangeListener) {
            chatFragment.onWindowAttached();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back: the default handling runs only when
        // there is no fragment, when it is not an IOnBackPressedListener, or when it returns
        // false.
        if (chatFragment == null || !(chatFragment instanceof IOnBackPressedListener) || !chatFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chat_activity);

        ChatStickerImageLoader.getInstance().init();

        BusProvider.getInstance().register(this);

        Intent intent = getIntent();
        // Without extras there is nothing to open, so the activity finishes; the bus registration
        // above is still undone in onDestroy.
        if (intent == null || intent.getExtras() == null) {
            finish();
        } else {
            // After a recreation, the FragmentManager may already hold the fragment under its tag,
            // and reusing it avoids a second copy with fresh arguments.
            Fragment chatFragmentDynamic = getSupportFragmentManager().findFragmentByTag(ChatFragment.TAG);
            if (chatFragmentDynamic instanceof ChatFragment) {
                chatFragment = (ChatFragment) chatFragmentDynamic;
            }

            if (chatFragment == null) {
                chatFragment = new ChatFragment();
                chatFragment.setArguments(intent.getExtras());
            }

            // The replace runs only for a fragment not yet added, so a restored fragment stays
            // where it is.
            if (!chatFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.chat_fragment, chatFragment, ChatFragment.TAG)
                        .commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        ChatStickerImageLoader.getInstance().release();

        BusProvider.getInstance().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        if (chatFragment != null && chatFragment instanceof WindowAttachedChangeListener) {
            chatFragment.onWindowDetached();
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onMoveToPage(HomePageMoveToEvent event) {
        // Any other home page leaves the chat open.
        if (event.getPage() == HomePageType.CAMERA || event.getPage() == HomePageType.STORY) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // PAUSE is posted before super.onPause(), while RESUME is posted after super.onResume().
        BusProvider.getInstance().postEvent(ChatActivityStatusChangeEvent.builder()
                .status(ChatActivityStatusChangeEvent.Status.PAUSE).build());

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results are forwarded only to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        BusProvider.getInstance().postEvent(ChatActivityStatusChangeEvent.builder()
                .status(ChatActivityStatusChangeEvent.Status.RESUME).build());
    }
}
