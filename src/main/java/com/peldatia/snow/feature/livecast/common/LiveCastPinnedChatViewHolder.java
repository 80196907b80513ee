/*
 * Shows the pinned notice bar at the top of a live cast from a chat whose content is a JSON list
 * of notice logs. onNoticeChat, setPrivileges and onOrientationChanged all funnel into bindChat,
 * which parses the list, formats its first entry and shows it on one line with a slide-in
 * animation the first time. After layout, checkEllipsize shows the expand button only when that
 * line is cut off, and each button click calls toggleExpanded to switch between one line and
 * openMaxLines, notifying the state listener. The fields chat, shown, the button's selected state
 * and orientation carry state between these calls, and hide() slides the bar out and clears chat
 * and the click subscription.
 */
package com.peldatia.snow.feature.livecast.common;

import android.content.res.Configuration;
import android.text.Layout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.livecast.model.LiveNoticeLog;
import com.peldatia.snow.feature.livecast.overlay.LiveCastChatContentMaker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.snow.chat.struct.chat.ChatPublic;
import me.snow.chat.struct.chat.ChatPublicType;
import me.snow.chat.struct.chat.UserPrivilege;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 라이브캐스트 상단 공지 디스플레이를 위한 ViewHolder
 */
public class LiveCastPinnedChatViewHolder {

    private static final String logTag = LiveCastPinnedChatViewHolder.class.getSimpleName();
    /**
     * The anonymous TypeToken subclass keeps the generic List<LiveNoticeLog> type at runtime so
     * Gson can build typed elements despite erasure.
     */
    private final Type noticeListType = new TypeToken<List<LiveNoticeLog>>() {
    }.getType();

    private ArrayList<LiveNoticeLog> noticeLogs;
    private LiveNoticeLog currentNotice;
    private TextView messageView;

    private View container;
    private ImageView expandButton; // 접기/펼치기 버튼
    private ImageView iconView;
    private boolean shown = false;
    /**
     * Read by bindChat to choose openMaxLines when a rebind keeps the notice expanded. If the
     * constructor's lookup throws, this and openMaxLines keep their default 0 until
     * onOrientationChanged runs.
     */
    private AtomicInteger orientation = new AtomicInteger();
    private ChatPublic chat;
    /**
     * 3 in portrait and 2 otherwise; the collapsed state is always 1 line.
     */
    private int openMaxLines; //기본이 접힌상태이므로 펼쳤을 때 몇줄보여줄지
    private Map<Long, UserPrivilege> privileges;

    private Subscription clickSubscription;

    private OnPinnedChatStateChangedListener stateListener;

    /**
     * Looks up the child views once and derives the starting line limit from the current
     * configuration's orientation.
     */
    public LiveCastPinnedChatViewHolder(View view) {
        container = view.findViewById(R.id.content);
        messageView = (TextView) view.findViewById(R.id.message_content);
        expandButton = (ImageView) view.findViewById(R.id.expand_button);
        iconView = (ImageView) view.findViewById(R.id.profile_icon);
        try {
            int configOrientation = (view.getContext()).getResources().getConfiguration().orientation;
            orientation = new AtomicInteger(configOrientation);
            if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
                openMaxLines = 3;
            } else {
                openMaxLines = 2;
            }
        } catch (Exception e) {
            NLog.debug(logTag,"Constructor - " + e.getLocalizedMessage());
        }
    }

    final void checkEllipsize() {
        Layout layout = messageView.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            if (lineCount > 0) {
                int ellipsizeCount = layout.getEllipsisCount(lineCount - 1);
                NLog.debugFormat(logTag,"checkEllipsize() - ellipsizeCount: %d", ellipsizeCount);
                if (ellipsizeCount > 0) {
                    expandButton.setVisibility(View.VISIBLE);
                } else {
                    expandButton.setVisibility(View.GONE);
                }
            } else {
                NLog.debug(logTag,"checkEllipsize() - ellipsizeCount ! > 0, button was gone");
                expandButton.setVisibility(View.GONE);
            }
        } else if( messageView.getLineCount() >= 2 ){
            NLog.debug(logTag,"checkEllipsize() - lineCount > 2");
            expandButton.setVisibility(View.VISIBLE);
        } else {
            NLog.debug(logTag, "checkEllipsize() - lineCount <= 1");
            expandButton.setVisibility(View.GONE);
        }
    }

    /**
     * The button's selected flag is the open/closed state, so flipping it here and in onNoticeChat
     * is the only bookkeeping. Opening applies openMaxLines and reports OPEN; closing returns to
     * one line and reports CLOSE.
     */
    final void toggleExpanded() {
        boolean selected = !expandButton.isSelected();
        expandButton.setSelected(selected);
        if (selected) {
            messageView.setMaxLines(openMaxLines);
            if (stateListener != null) {
                stateListener.onStateChanged(OnPinnedChatStateChangedListener.State.OPEN);
            }
        } else {
            messageView.setMaxLines(1);
            if (stateListener != null) {
                stateListener.onStateChanged(OnPinnedChatStateChangedListener.State.CLOSE);
            }
        }
    }

    public ChatPublic getChat() {
        return chat;
    }

    /**
     * Updates the line limit and, while a notice is showing, rebinds it so an expanded notice uses
     * the new limit. It then checks ellipsis immediately, in addition to the check bindChat
     * schedules.
     */
    public void onOrientationChanged(int configOrientation) {
        orientation.getAndSet(configOrientation);
        if (configOrientation == Configuration.ORIENTATION_PORTRAIT) {
            openMaxLines = 3;
        } else {
            openMaxLines = 2;
        }
        if (isShown() && chat != null) {
            bindChat(chat);
            checkEllipsize();
        }
    }

    public void setStateListener(OnPinnedChatStateChangedListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface OnPinnedChatStateChangedListener {
        enum State {
            OPEN,
            CLOSE
        }

        void onStateChanged(State state);
    }

    /**
     * Rebinding makes the bound notice reformat its name with the new privilege map. Before any
     * chat is bound, the map is only stored.
     */
    public void setPrivileges(Map<Long, UserPrivilege> privileges) {
        this.privileges = privileges;
        if (chat != null) {
            bindChat(chat);
        }
    }

    /**
     * Ignores null chats and any type other than NOTICE_CHAT_LOGS. A chat is bound, collapsed to
     * one line, when nothing is bound, the bar is hidden, or the content string differs. Identical
     * content while shown is skipped, so an expanded notice stays open.
     */
    public void onNoticeChat(ChatPublic chat) {
        if (chat != null && chat.getType() == ChatPublicType.NOTICE_CHAT_LOGS) {
            if (this.chat == null || !shown || !this.chat.getContent().equals(chat.getContent())) {
                expandButton.setSelected(false);
                messageView.setMaxLines(1);
                bindChat(chat);
            }
        }
    }

    /**
     * throttleFirst passes only the first click in each 500 ms window, on the main thread; long
     * clicks below use the same rule.
     */
    public Observable<Void> messageClicks() {
        return RxView.clicks(messageView).throttleFirst(500,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread());
    }

    public Observable<Void> messageLongClicks() {
        return RxView.longClicks(messageView).throttleFirst(500,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread());
    }  

    /**
     * Binds a notice chat. If the JSON list is null or empty, everything is cleared and the bar
     * hidden. Otherwise the first entry is shown and the ellipsis check runs at a point where
     * layout is done: after the enter animation, or 200 ms later on the main thread when the bar
     * was already visible.
     */
    public void bindChat(ChatPublic chat) {
            this.chat = chat;

            // Made visible before parsing so the enter animation can play; an empty result hides
            // it again below.
            container.setVisibility(View.VISIBLE);
            Animation showAnim = null;
            //set up enter animation
            if (!shown) {
                showAnim = AnimationUtils.loadAnimation(container.getContext(), R.anim.slide_in_top_out_top);
                container.startAnimation(showAnim);
            }
            shown = true;

            // Gson returns null for null or "null" content, which takes the same path as an empty
            // list.
            noticeLogs = new Gson().fromJson(chat.getContent(), noticeListType);
            if (noticeLogs == null || noticeLogs.size() == 0) {
                container.setVisibility(View.GONE);
                shown = false;
                noticeLogs = null;
                currentNotice = null;
                this.chat = null;
            } else {
                currentNotice = noticeLogs.get(0);

                UserPrivilege privilege;
                if (privileges != null && privileges.containsKey(currentNotice.getUid())) {
                    privilege = privileges.get(currentNotice.getUid());
                } else {
                    // Uids missing from the map, or a map not yet set, are formatted with NORMAL
                    // privilege.
                    privilege = new UserPrivilege(UserPrivilege.NORMAL.getValue());
                }

                CharSequence noticeContent = LiveCastChatContentMaker.buildChatContent(privilege, currentNotice.getName(),
                        currentNotice.getMessage());
                // Every bind starts collapsed and uses WordBreakTransformationMethod before the
                // text is set; the branch below widens it again if the button is selected.
                messageView.setMaxLines(1);
                messageView.setTransformationMethod(WordBreakTransformationMethod.getInstance());
                messageView.setText(noticeContent);

                //펼친상태로 유지
                if (expandButton.isSelected()) {
                    // The button stays selected, so the notice is re-expanded with a limit
                    // recomputed from the stored orientation, and no ellipsis check is scheduled.
                    if (orientation.get() == Configuration.ORIENTATION_PORTRAIT) {
                        openMaxLines = 3;
                    } else {
                        openMaxLines = 2;
                    }
                    messageView.setMaxLines(openMaxLines);
                    //접힌상태인데 새로운 노티가 등장한 경우 등장 애니메이션이 끝난 후에 접힘버튼 보여줘야 함
                } else if (showAnim != null) {
                    // The notice just appeared collapsed, so the button's visibility is decided
                    // once the slide-in finishes and the text has a layout.
                    showAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            checkEllipsize();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    //layout이 바뀌고 난 이후에 checkEllipsize가 호출되어야 함. 0.2초로 충분한지는 모름
                    Single.just(true)
                            .delay(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> checkEllipsize(), throwable -> {
                                //if error occurred
                                throwable.printStackTrace();
                            });
                }

                // Drops the previous click handler so repeated binds do not stack handlers. Two
                // live handlers would toggle twice per click and cancel out.
                if (clickSubscription != null && !clickSubscription.isUnsubscribed()) {
                    clickSubscription.unsubscribe();
                }

                // The expand button gets the same 500 ms first-click throttle as the message
                // clicks.
                clickSubscription = RxView.clicks(expandButton).throttleFirst(500,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                    .subscribe(ignored -> toggleExpanded());
            }

    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Marks the bar hidden at once, but sets the container to GONE only when the slide-out ends.
     * Clearing chat stops onOrientationChanged and setPrivileges from rebinding, and makes the
     * next onNoticeChat rebind even for identical content.
     */
    public void hide() {
        shown = false;

        messageView.setMaxLines(openMaxLines);
        Animation hideAnim = AnimationUtils.loadAnimation(container.getContext(), R.anim.slide_out_top_out_top);
        container.startAnimation(hideAnim);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        chat = null;
        currentNotice = null;
        if (clickSubscription != null && !clickSubscription.isUnsubscribed()) {
            clickSubscription.unsubscribe();
        }
    }

    /**
     * Null before the first bind, after hide(), or when the last bind parsed no entries.
     */
    public LiveNoticeLog getCurrentNotice() {
        return currentNotice;
    }
}
