/*
 * Runs one chat room screen. It reads the chat id, the starting title and the scroll mode from its
 * arguments and builds the views. It then hands loading, sending and title state to a log
 * presenter and a user presenter, which answer through the ChatLogView and ChatTitleView methods.
 * The message list's adapter reads the log presenter's list directly, so refresh only tells the
 * list to redraw. Typing goes out through the chat service, and other members' typing arrives
 * through onWriting, an Otto subscriber. While resumed the fragment publishes its chat id on a
 * shared subject and puts 0 there on pause, and the presenters follow the fragment's start, resume
 * and destroy-view calls.
 */
package com.peldatia.snow.feature.messenger.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.component.listener.IOnBackPressedListener;
import com.peldatia.snow.R;
import com.peldatia.snow.bdo.model.SendingPrepareItem;
import com.peldatia.snow.feature.BaseFragment;
import com.peldatia.snow.feature.gallery.GalleryChooserActivity;
import com.peldatia.snow.feature.messenger.IExtSnowChatService;
import com.peldatia.snow.feature.messenger.WindowAttachedChangeListener;
import com.peldatia.snow.feature.messenger.chat.model.ChatLogViewModel;
import com.peldatia.snow.feature.messenger.chat.presenter.PrepareListener;
import com.peldatia.snow.feature.messenger.chat.presenter.SnowChatLogPresenter;
import com.peldatia.snow.feature.messenger.chat.presenter.SnowChatUserPresenter;
import com.peldatia.snow.media.MediaType;
import com.peldatia.snow.network.MediaSendService;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.snow.chat.repository.model.SnowProfile;
import me.snow.chat.repository.model.SnowWritingResponse;
import me.snow.chat.struct.ChatType;
import me.snow.chat.struct.chatlog.ChatLogType;
import me.snow.olaf.common.util.CidUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * The chat room: the chat's messages, newest last, the title bar (a group's opens its profile
 * editor), the typing line, the text input, the sticker and video-note choosers (a picked sticker
 * is sent at once) and the chat gallery (a picked item is sent from its preview). The log presenter loads,
 * follows and sends the messages; the user presenter keeps the title with the header's member
 * names, the alert state and whether the user may write. The header's switch makes the chat private.
 */
public class ChatFragment extends BaseFragment implements ChatLogView, ChatTitleView,
        WindowAttachedChangeListener, IOnBackPressedListener {
    public static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Argument keys written by createArguments and read in onCreateView and reload; a missing
     * goToTop reads as false, so the list opens at the newest message.
     */
    private static final String KEY_CID = "cid";
    private static final String KEY_GO_TO_TOP = "goToTop";
    private static final String KEY_INITIAL_TITLE = "initialTitle";
    private static final String KEY_INITIAL_VIEW_COUNT = "initialViewCount";
    /**
     * Used twice: as the least gap between typing signals this user sends, and as how long another
     * member's typing line stays up, 3000 ms each.
     */
    private static final long TYPING_SHOWN_MILLIS = 3000;
    /** The request code GalleryChooserActivity.start uses. */
    private static final int REQUEST_CHAT_GALLERY = 30002;

    /**
     * Comes from the app component; used here for typing signals, reading the chat and changing
     * its private setting, and handed to both presenters.
     */
    private IExtSnowChatService chatService;
    private SnowChatLogPresenter logPresenter;
    private SnowChatUserPresenter userPresenter;
    private RecyclerView logList;
    private EditText input;
    private TextView titleView;
    private TextView membersView;
    /** The open chat's id in the chat connection's settings; typing signals are sent for it. */
    private BehaviorSubject<Long> openChat;
    /**
     * Holds the sticker and video-note choosers; back presses and window detach close them through
     * it.
     */
    private BottomInputLayout bottomInputLayout;
    /**
     * Read from the arguments before anything else in onCreateView; every send, typing check and
     * presenter is keyed by it.
     */
    private long cid;
    /** Set while the private switch is put back after a failed change, so it sends nothing. */
    private boolean revertingPrivate;

    /** The title and member count the chat list showed are drawn until the chat's own arrive. */
    public static Bundle createArguments(long cid, boolean goToTop, String initialTitle, int initialViewCount) {
        // With goToTop false the list starts at the newest message and reload scrolls there; with
        // true it stays at the top.
        Bundle arguments = new Bundle();
        arguments.putLong(KEY_CID, cid);
        arguments.putBoolean(KEY_GO_TO_TOP, goToTop);
        arguments.putString(KEY_INITIAL_TITLE, initialTitle);
        arguments.putInt(KEY_INITIAL_VIEW_COUNT, initialViewCount);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        cid = getArguments().getLong(KEY_CID);
        chatService = NbApplication.getInstance().getAppComponent().chatService();

        // The same subject is fed by onResume and onPause, so whatever observes it sees this
        // chat's id only while the screen is in front.
        openChat = NbApplication.getInstance().getAppComponent().cidObservable();
        titleView = (TextView) view.findViewById(R.id.chat_title);
        membersView = (TextView) view.findViewById(R.id.chat_members);
        // userPresenter is still null here, so setTitle draws only the passed title and count and
        // leaves the member line empty until setTitle runs with a presenter in place.
        setTitle(getArguments().getString(KEY_INITIAL_TITLE), getArguments().getInt(KEY_INITIAL_VIEW_COUNT));
        // The change stream set up below starts with the current text, which skip(1) drops, and
        // empty text sends no typing signal; throttleFirst then passes only the first change of
        // each 3000 ms window.
        input = (EditText) view.findViewById(R.id.chat_input);
        // Typing tells the other members, at most once while the typing line shows on their side.
        RxTextView.textChanges(input).skip(1).filter(text -> text.length() > 0)
                .throttleFirst(TYPING_SHOWN_MILLIS, TimeUnit.MILLISECONDS).subscribe(text -> chatService.start());
        CompoundButton privateSwitch = (CompoundButton) view.findViewById(R.id.chat_private);
        // The switch shows the chat's stored private state once getChat delivers it; a failed read
        // is only printed.
        chatService.getChat(cid).subscribe(chat -> privateSwitch.setChecked(chat.isPersonal()), Throwable::printStackTrace);
        privateSwitch.setOnCheckedChangeListener((button, on) -> {
            if (revertingPrivate) {
                return;
            }
            // The result is observed on the main thread because the error path changes the switch;
            // on failure the switch is flipped back with revertingPrivate set, so that flip does
            // not send the opposite change.
            chatService.setPrivate(cid, on).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> { }, tr -> {
                tr.printStackTrace();
                revertingPrivate = true;
                button.setChecked(!on);
                revertingPrivate = false;
            });
        });
        bottomInputLayout = (BottomInputLayout) view.findViewById(R.id.chat_bottom_input);
        bottomInputLayout.setChildFragmentManager(getChildFragmentManager());
        // A sticker picked in the chooser is sent straight away; logPresenter is created further
        // down, before any pick can happen.
        bottomInputLayout.setBottomInputLayoutListener(sticker -> logPresenter.sendSticker(sticker));
        view.findViewById(R.id.btn_chat_back).setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.btn_chat_send).setOnClickListener(v -> sendText());
        view.findViewById(R.id.btn_chat_sticker).setOnClickListener(v -> bottomInputLayout.showChatSticker());
        view.findViewById(R.id.btn_chat_video_note).setOnClickListener(v -> bottomInputLayout.showVideoNoteSticker());
        // The chooser gets the list's size at click time, along with this chat's id and the
        // allowed media types; logList is assigned below, but a click can only come after this
        // method returns.
        view.findViewById(R.id.btn_chat_gallery).setOnClickListener(v -> GalleryChooserActivity.start(this,
                logList.getWidth(), logList.getHeight(), true, true, cid, MediaType.IMAGE, MediaType.VIDEO, MediaType.LOCAL_GIF));

        logList = (RecyclerView) view.findViewById(R.id.chat_log_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        // Stacking from the end puts the newest messages at the bottom of the screen; goToTop
        // turns this off.
        layoutManager.setStackFromEnd(!getArguments().getBoolean(KEY_GO_TO_TOP));
        logList.setLayoutManager(layoutManager);
        // The adapter keeps no copy: each bind and count reads the log presenter's list, so after
        // that list changes, refresh must run to redraw.
        logList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_chat_log, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ChatLogViewModel log = logPresenter.getChatLogs().get(position);
                ((TextView) holder.itemView.findViewById(R.id.chat_log_sender)).setText(log.getName());
                ((TextView) holder.itemView.findViewById(R.id.chat_log_message)).setText(log.getMessage());
            }

            @Override
            public int getItemCount() {
                return logPresenter.getChatLogs().size();
            }
        });

        // Presenters are made after every view exists, since attachView and bindViews hand them
        // this fragment; userPresenter.onCreate runs only after bindViews has given it both views.
        logPresenter = new SnowChatLogPresenter(cid, chatService);
        logPresenter.attachView(this);
        userPresenter = new SnowChatUserPresenter(cid, chatService);
        userPresenter.bindViews(this, this);
        userPresenter.onCreate();
        // A group's header opens its title and photo editor.
        titleView.setOnClickListener(v -> {
            // The chat type is derived from the id itself by CidUtils; only group chats open the
            // editor, and taps in other chats do nothing.
            if (CidUtils.getChatType(cid) == ChatType.GROUP) {
                userPresenter.attachFragment(this);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for onViewCreated, so the presenters and list set up in onCreateView
        // already exist.
        reload();
    }

    private void sendText() {
        String message = input.getText().toString();
        // Whitespace-only text is not sent, e.g. three spaces trim to empty, and nothing is sent
        // while the input is disabled; text that passes is sent untrimmed.
        if (TextUtils.isEmpty(message.trim()) || isInputDisabled()) {
            return;
        }
        // The input is cleared before the send is handed over; that clearing is a text change, but
        // the empty-length filter keeps it from sending a typing signal.
        input.setText(null);
        logPresenter.sendMessage(null, message, null, null);
    }

    /** A photo, video or GIF picked in the chat gallery and sent from its preview goes to this chat. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result of the chat gallery request that carries data is handled; cancels and
        // other requests stop after super.
        if (requestCode != REQUEST_CHAT_GALLERY || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        SendingPrepareItem item = new SendingPrepareItem();
        // The preview returns the media type code; the sent item carries the chat log type.
        MediaType picked = MediaType.valueOf(data.getIntExtra("media_type", MediaType.LOCAL_IMAGE.getCode()));
        // A missing media_type extra counts as LOCAL_IMAGE. LOCAL_GIF gives GIF_IMAGE, VIDEO or
        // LOCAL_VIDEO gives VIDEO, and anything else, e.g. LOCAL_IMAGE, gives IMAGE.
        item.setMessageType((picked == MediaType.LOCAL_GIF ? ChatLogType.GIF_IMAGE
                : picked == MediaType.VIDEO || picked == MediaType.LOCAL_VIDEO ? ChatLogType.VIDEO : ChatLogType.IMAGE).getType());
        // The picked file's path goes in the item's bg path, and the item is sent with this chat's
        // id.
        item.setBgPath(data.getStringExtra("file_path"));
        MediaSendService.send(getContext(), item, cid, null);
    }

    /** Results of the sticker shop: the chooser shows the packs again when they changed. */
    public void onChatStickerGalleryResult(boolean needStickerTabRefresh) {
        // Both choosers are refreshed together when the shop reports a change; with false nothing
        // is redrawn.
        if (needStickerTabRefresh) {
            bottomInputLayout.refreshVideoNoteSticker();
            bottomInputLayout.refreshChatSticker();
        }
    }

    @Override
    public void reload() {
        logPresenter.loadChatLogs(new PrepareListener<ChatLogViewModel>() {
            @Override
            public void onSuccess(ChatLogViewModel data) {
                // After a load the list jumps to its last index, size minus one, e.g. 40 messages
                // scroll to position 39; with goToTop it stays where it is.
                if (!getArguments().getBoolean(KEY_GO_TO_TOP)) {
                    logList.scrollToPosition(logPresenter.getChatLogs().size() - 1);
                }
            }

            @Override
            public void onError(Throwable tr) {
                // A failed load is only printed; nothing on screen is changed here.
                tr.printStackTrace();
            }
        });
    }

    @Override
    public void refresh() {
        // refresh can be called before onCreateView has set the list; it then does nothing.
        if (logList != null) {
            logList.getAdapter().notifyDataSetChanged();
        }
    }

    /** Another member typing in this chat shows the typing line for a few seconds. */
    @Subscribe
    public void onWriting(SnowWritingResponse writing) {
        // Events for other chats, and any that arrive once the view is gone, are ignored.
        if (writing.getChatId() != cid || getView() == null) {
            return;
        }
        View typing = getView().findViewById(R.id.chat_typing);
        typing.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer, so the line stays 3000 ms past the
        // latest event: events at 0 and 2000 ms hide it at 5000 ms.
        typing.removeCallbacks(hideTyping);
        typing.postDelayed(hideTyping, TYPING_SHOWN_MILLIS);
    }

    private final Runnable hideTyping = () -> {
        // The view is checked again because it may be gone by the time the delayed hide runs.
        if (getView() != null) {
            getView().findViewById(R.id.chat_typing).setVisibility(View.GONE);
        }
    };

    @Override
    public void enableInput() {
        input.setEnabled(true);
    }

    @Override
    public void disableInput() {
        input.setEnabled(false);
    }

    @Override
    public boolean isInputDisabled() {
        // The disabled state lives in the EditText itself; sendText reads it to refuse sends.
        return !input.isEnabled();
    }

    @Override
    public void showUnknownUserView(boolean show) {
        // true makes the unknown-user bar visible; false removes it from the layout (GONE).
        getView().findViewById(R.id.chat_unknown_user).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideUnknownUserView() {
        showUnknownUserView(false);
    }

    @Override
    public void setTitle(String title, Integer memberCount) {
        // The count is added only above two members: title Team with 3 gives "Team 3", with 2 or
        // null just "Team".
        titleView.setText(memberCount != null && memberCount > 2 ? title + " " + memberCount : title);
        // Skipped on onCreateView's first call, before the user presenter exists; otherwise the
        // member line lists the presenter's profile names joined by commas, e.g. "name1, name2".
        if (userPresenter != null) {
            List<String> names = new ArrayList<>();
            for (SnowProfile member : userPresenter.getProfiles(false).values()) {
                names.add(member.getName());
            }
            membersView.setText(TextUtils.join(", ", names));
        }
    }

    @Override
    public void showAlertOn() {
        // Alert on is shown only as the title view's activated state, which showAlertOff clears.
        titleView.setActivated(true);
    }

    @Override
    public void showAlertOff() {
        titleView.setActivated(false);
    }

    @Override
    public void onWindowAttached() {
        // Each time the window attaches, the input area is reset to its dimension height.
        bottomInputLayout.setLayoutHeight(getResources().getDimensionPixelSize(R.dimen.chat_bottom_input_height));
    }

    @Override
    public void onWindowDetached() {
        // Detaching closes any open chooser.
        bottomInputLayout.dismissStickers();
    }

    @Override
    public boolean onBackPressed() {
        // Back closes an open sticker or video-note chooser and is consumed (true); with both
        // closed it returns false, so the back press goes on as usual.
        if (bottomInputLayout.isChatStickerVisible() || bottomInputLayout.isVideoNoteStickerVisible()) {
            bottomInputLayout.hideStickers();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenters start after the fragment's own start.
        logPresenter.onStart();
        userPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        openChat.onNext(cid);
        logPresenter.onResume();
        userPresenter.onResume();
    }

    @Override
    public void onPause() {
        // 0 is pushed before super.onPause, so the id is cleared as the screen leaves the front.
        openChat.onNext(0L);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Presenters are destroyed with the view, before super, since they were given this
        // fragment's views in onCreateView.
        logPresenter.onDestroy();
        userPresenter.onDestroy();
        super.onDestroyView();
    }
}
