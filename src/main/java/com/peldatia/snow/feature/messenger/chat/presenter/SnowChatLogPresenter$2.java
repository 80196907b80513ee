/*
 * Subscriber that takes pending chat logs from a stream and sends each non-null one through the
 * presenter's chatService. The send's item, error and completion callbacks are empty handlers
 * defined here, so its outcome is not observed.
 */
package com.peldatia.snow.feature.messenger.chat.presenter;

import me.snow.chat.repository.model.SnowChatLog;
import me.snow.db.model.iface.IPendingChatLogModel;
import me.snow.domain.interactor.DefaultSubscriber;

class SnowChatLogPresenter$2 extends DefaultSubscriber<IPendingChatLogModel> {
    final SnowChatLogPresenter presenter;

    SnowChatLogPresenter$2(SnowChatLogPresenter snowChatLogPresenter) {
        this.presenter = snowChatLogPresenter;
    }

    // Completion of the re-send is ignored.
    static void ignoreResendCompletion() {
    }

    // Errors of the re-send are ignored.
    static void ignoreResendError(Throwable throwable) {
    }

    // The re-sent chat log result is ignored.
    static void ignoreResentChatLog(SnowChatLog snowChatLog) {
    }

    @Override
    public void onNext(IPendingChatLogModel pendingChatLog) {
        sendPendingChatLog(pendingChatLog);
    }

    /**
     * A null pending log is skipped and the subscription stays open. For a non-null one, the send
     * starts and the subscriber then completes and unsubscribes at once, without waiting for the
     * send to finish, so the subscription ends after the first non-null item.
     */
    public void sendPendingChatLog(IPendingChatLogModel pendingChatLog) {
        if (pendingChatLog != null) {
            // The extra is turned into a String with toString, or passed as null when absent. The
            // final argument is the literal 0L.
            presenter.chatService.sendChatLog(pendingChatLog.getChatId(), pendingChatLog.getChatLogType(), pendingChatLog.getMessage(), pendingChatLog.getExtra() != null ? pendingChatLog.getExtra().toString() : null, pendingChatLog.getClientLogId(), 0L).subscribe(SnowChatLogPresenter$2$$Lambda$1.create(), SnowChatLogPresenter$2$$Lambda$2.create(), SnowChatLogPresenter$2$$Lambda$3.create());
            onCompleted();
            unsubscribe();
        }
    }
}
