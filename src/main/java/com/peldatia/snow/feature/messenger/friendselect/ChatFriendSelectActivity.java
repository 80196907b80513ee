/*
 * Hosts ChatFriendSelectFragment and passes the launch intent's extras to it as arguments, so the
 * select mode and the caller's receiver reach the fragment. The fragment reports the chat it opens
 * through the CreateChatResultReceiver. It also sets RESULT_OK, so a fragment that started the
 * screen with startForResult gets a result as well.
 */
package com.peldatia.snow.feature.messenger.friendselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;

import com.peldatia.snow.R;
import com.peldatia.snow.feature.SnowBaseActivity;

/**
 * Picks a friend to chat with. The chat opened for the pick is reported through the caller's
 * CreateChatResultReceiver; nothing is reported when the screen is left without a pick.
 */
public class ChatFriendSelectActivity extends SnowBaseActivity {
    /**
     * These keys are package-private because the fragment reads the same extras and writes the
     * chat id under KEY_CHAT_ID.
     */
    static final String KEY_SELECT_MODE = "selectMode";
    static final String KEY_RESULT_RECEIVER = "resultReceiver";
    static final String KEY_CHAT_ID = "chatId";
    /**
     * Request code that startForResult callers receive back in onActivityResult.
     */
    private static final int REQUEST_SELECT = 4500;

    /** Receives the id of the chat opened for the picked friend. */
    public abstract static class CreateChatResultReceiver extends ResultReceiver {

        public CreateChatResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Nothing reaches onChatCreated unless the result is RESULT_OK with data. If the data
            // lacks a chat id, the id reported is -1.
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                onChatCreated(resultData.getLong(KEY_CHAT_ID, -1));
            }
        }

        protected abstract void onChatCreated(long chatId);
    }

    /**
     * The receiver is put into the intent as a Parcelable, and the mode as a Serializable enum.
     */
    private static Intent createIntent(Context context, ChatFriendSelectFragment.SelectMode mode, CreateChatResultReceiver receiver) {
        Intent intent = new Intent(context, ChatFriendSelectActivity.class);
        intent.putExtra(KEY_SELECT_MODE, mode);
        intent.putExtra(KEY_RESULT_RECEIVER, receiver);
        return intent;
    }

    public static void start(Activity activity, ChatFriendSelectFragment.SelectMode mode, CreateChatResultReceiver receiver) {
        activity.startActivity(createIntent(activity, mode, receiver));
    }

    public static void startForResult(Fragment fragment, ChatFriendSelectFragment.SelectMode mode, CreateChatResultReceiver receiver) {
        // Started from the fragment, so the result is delivered to the fragment's onActivityResult
        // with REQUEST_SELECT.
        fragment.startActivityForResult(createIntent(fragment.getContext(), mode, receiver), REQUEST_SELECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // After a recreation the fragment manager restores the fragment on its own, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ChatFriendSelectFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
