/*
 * Connects four push streams of SnowChatService to their push subscribers and ties them to login
 * state. The constructor subscribes to the state stream at once. Each emission resets an
 * AtomicBoolean before the LOGIN case runs subscribeInfoForPush. That method attaches the chat
 * log, snap read alert, pickpocket and writing streams, each to its own subscriber, and collects
 * the subscriptions in one CompositeSubscription. subscribePushHandlers takes the same guarded
 * path, so the four streams are subscribed at most once between two state emissions.
 */
package com.peldatia.snow.feature.messenger;

import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.constants.SnowState;
import com.peldatia.snow.feature.messenger.push.ChatLogPushSubscriber;
import com.peldatia.snow.feature.messenger.push.PickpocketPushSubscriber;
import com.peldatia.snow.feature.messenger.push.SnapReadAlertSubscriber;
import com.peldatia.snow.feature.messenger.push.WritingPushSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;

import me.snow.chat.SnowChatService;
import me.snow.chat.iface.UserIdentifier;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class PushServiceImpl implements PushService {
    private final SnowChatService chatService;
    private final UserProfileService profileService;
    private final Observable<SnowState> stateObservable;
    private final UserIdentifier userIdentifier;
    /**
     * clear() unsubscribes every member but leaves the composite usable, so the next login can add
     * to it again; unsubscribe() would make later adds unsubscribe at once.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Starts false and becomes true only when subscribeInfoForPush wins the compare-and-set. Each
     * state emission sets it back to false.
     */
    final AtomicBoolean subscribed = new AtomicBoolean();

    public PushServiceImpl(SnowChatService chatService, UserProfileService profileService,
                           Observable<SnowState> stateObservable, UserIdentifier userIdentifier) {
        this.chatService = chatService;
        this.profileService = profileService;
        this.stateObservable = stateObservable;
        this.userIdentifier = userIdentifier;

        // Every state change drops the push subscriptions; a login subscribes them again.
        this.stateObservable.doOnNext(state -> {
            subscriptions.clear();
            // The reset must come before the switch below. Otherwise a second LOGIN would find the
            // flag still true and skip resubscribing after the clear above.
            subscribed.compareAndSet(true, false);
        }).subscribe(state -> {
            switch (state) {
                case LOGIN:
                    subscribeInfoForPush();
                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Example: LOGIN arrives, the flag goes from false to true and four subscriptions are added. A
     * later subscribePushHandlers call finds true and does nothing until the next state emission
     * resets the flag.
     */
    final void subscribeInfoForPush() {
        if (subscribed.compareAndSet(false, true)) {
            NLog.debugByClass(PushServiceImpl.class, "subscribeInfoForPush()");

            subscribeChatLogs();
            subscribeSnapReadAlerts();
            subscribePickpocket();
            subscribeWriting();
        }
    }

    @Override
    public void subscribePushHandlers() {
        subscribeInfoForPush();
    }

    /**
     * The subscribe methods do not check the flag themselves, so calling one directly twice
     * attaches a second subscriber to the same stream.
     */
    public void subscribeChatLogs() {
        subscriptions.add(chatService.getChatLogObservable().subscribe(
                new ChatLogPushSubscriber(chatService, profileService, userIdentifier)));
    }

    public void subscribeSnapReadAlerts() {
        subscriptions.add(chatService.getSnapReadAlertObservable().subscribe(
                new SnapReadAlertSubscriber(chatService, profileService, userIdentifier)));
    }

    public void subscribePickpocket() {
        subscriptions.add(chatService.getPickpocketObservable().subscribe(
                new PickpocketPushSubscriber(chatService, profileService, userIdentifier)));
    }

    public void subscribeWriting() {
        subscriptions.add(chatService.getWritingObservable().subscribe(
                new WritingPushSubscriber(chatService, profileService, userIdentifier)));
    }
}
