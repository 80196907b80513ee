/*
 * Extends the chat service so that errors reported by the chat API reach the UI. The constructor
 * hands every dependency except the Context to the superclass. Then, when the API is a
 * SnowChatApi, it installs an error handler that reposts each error onto the Android main thread.
 * There, unless the top activity is one of excludedActivities, a ChatApiException that carries a
 * response opens ChatErrorActivity with the response code, and a TimeoutException shows a short
 * network-error toast.
 */
package com.peldatia.snow.feature.messenger.chat;

import android.content.Context;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.peldatia.nb.common.component.view.SingletonToast;
import com.peldatia.nb.common.util.ActivityUtils;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.R;
import com.peldatia.snow.feature.messenger.errorHandle.ChatErrorActivity;
import com.github.pwittchen.reactivenetwork.library.Connectivity;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import me.snow.chat.SnowChatApi;
import me.snow.chat.SnowChatService;
import me.snow.chat.SnowChatServiceImpl;
import me.snow.chat.exception.ChatApiException;
import me.snow.chat.helper.ChatLogsHelper;
import me.snow.chat.helper.ChatRoomHelper;
import me.snow.chat.helper.CheckChatsHelper;
import me.snow.chat.helper.CreateReceiveHelper;
import me.snow.chat.helper.InviteReceiveHelper;
import me.snow.chat.helper.LeaveReceiveHelper;
import me.snow.chat.helper.NewSnapLogHelper;
import me.snow.chat.helper.PendingChatLogHelper;
import me.snow.chat.helper.PickPocketReceiveHelper;
import me.snow.chat.helper.ReadHelper;
import me.snow.chat.helper.ReadReceiveHelper;
import me.snow.chat.helper.SetPublicReceiveHelper;
import me.snow.chat.helper.SnapReadAlertReceiveHelper;
import me.snow.chat.helper.SnapReadReceiveHelper;
import me.snow.chat.helper.SyncChatsHelper;
import me.snow.chat.helper.SyncLogsHelper;
import me.snow.chat.helper.SyncReadHelper;
import me.snow.chat.helper.WriteHelper;
import me.snow.chat.helper.WriteReceiveHelper;
import me.snow.chat.helper.WritingReceiveHelper;
import me.snow.chat.iface.ChatApi;
import me.snow.chat.protocol.response.ResponseBase;
import me.snow.chat.repository.ChatRepository;
import me.snow.chat.repository.SnapRepository;
import me.snow.chat.repository.model.SnowChat;
import me.snow.chat.service.CleanupService;
import me.snow.db.DBManager;
import me.snow.db.dao.SnowChatDao;
import me.snow.db.dao.SnowChatDetailDao;
import me.snow.db.dao.SnowChatLogDao;
import me.snow.db.dao.SnowChecksumDao;
import me.snow.db.dao.SnowPendingChatDao;
import me.snow.db.dao.SnowPendingChatLogDao;
import me.snow.db.util.ReadUtil;
import me.snow.voip.call.ui.activity.SnowCallActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SnowChatServiceWithCustomAction extends SnowChatServiceImpl {

  /**
   * Activities during which API errors produce neither the error screen nor the toast; matched by
   * fully qualified class name against the top activity in isNotInExcludedActivity.
   */
  private static final Class[] excludedActivities
      = {SnowCallActivity.class};

  /**
   * The Context is used only by the error handler, to build toasts, start ChatErrorActivity and
   * read connectivity; it is final so the anonymous handlers can capture it.
   */
  public SnowChatServiceWithCustomAction(ChatApi chatApi,
                                         SnowChatDao chatDao,
                                         SnowChatDetailDao chatDetailDao,
                                         SnowChatLogDao chatLogDao,
                                         SnowChecksumDao checksumDao,
                                         SnowPendingChatLogDao pendingChatLogDao,
                                         SnowPendingChatDao pendingChatDao,
                                         DBManager dbManager,
                                         SyncChatsHelper syncChatsHelper,
                                         ChatLogsHelper chatLogsHelper,
                                         WriteReceiveHelper writeReceiveHelper,
                                         ReadReceiveHelper readReceiveHelper,
                                         InviteReceiveHelper inviteReceiveHelper,
                                         LeaveReceiveHelper leaveReceiveHelper,
                                         SetPublicReceiveHelper setPublicReceiveHelper,
                                         PickPocketReceiveHelper pickPocketReceiveHelper,
                                         SnapReadReceiveHelper snapReadReceiveHelper,
                                         WritingReceiveHelper writingReceiveHelper,
                                         SnapReadAlertReceiveHelper snapReadAlertReceiveHelper,
                                         CreateReceiveHelper createReceiveHelper,
                                         SyncLogsHelper syncLogsHelper,
                                         WriteHelper writeHelper,
                                         SyncReadHelper syncReadHelper,
                                         ChatRepository<SnowChat> chatRepository,
                                         ReadHelper readHelper,
                                         ChatRoomHelper chatRoomHelper,
                                         NewSnapLogHelper newSnapLogHelper,
                                         CleanupService cleanupService,
                                         SnapRepository snapRepository,
                                         PendingChatLogHelper pendingChatLogHelper,
                                         SnowChatService.SnowPublishService snowPublishService,
                                         final Context context,
                                         AtomicLong lastSysAddFeedLid,
                                         CheckChatsHelper checkChatsHelper,
                                         ReadUtil readUtil) {
    // Passes 34 of the 35 arguments through in their declared order; context is not among them.
    super(chatApi, chatDao, chatDetailDao, chatLogDao, checksumDao,
          pendingChatLogDao, pendingChatDao, dbManager, syncChatsHelper,
          chatLogsHelper, writeReceiveHelper, readReceiveHelper,
          inviteReceiveHelper, leaveReceiveHelper, setPublicReceiveHelper,
          pickPocketReceiveHelper, snapReadReceiveHelper, writingReceiveHelper,
          snapReadAlertReceiveHelper, createReceiveHelper, syncLogsHelper,
          writeHelper, syncReadHelper, chatRepository, readHelper, chatRoomHelper,
          newSnapLogHelper, cleanupService, snapRepository, pendingChatLogHelper,
          snowPublishService, lastSysAddFeedLid, checkChatsHelper, readUtil);

    // Only a SnowChatApi gets an error handler here; any other ChatApi implementation gets none
    // from this class, so its errors skip all the UI handling below.
    if (chatApi instanceof SnowChatApi) {
      ((SnowChatApi)chatApi).setErrorHandler(new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          final Throwable errorThrowable = throwable;
          // A fresh SingletonToast, bound to the captured Context, is created for each reported
          // error.
          final SingletonToast singletonToast = new SingletonToast(context);

          // Wrapping the error in a one-item Observable and observing on the main thread moves the
          // toast and the activity start onto the Android UI thread, whatever thread the API
          // reported the error from.
          rx.Observable.just(errorThrowable)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                  // A null error is ignored.
                  if (t != null) {
                    // This check runs on the main thread at delivery, so it sees the top activity
                    // at that moment rather than when the error was raised; an error delivered
                    // while SnowCallActivity is on top is dropped entirely.
                    if (!isNotInExcludedActivity()) return;

                    if (t instanceof ChatApiException) {
                      ChatApiException exception = (ChatApiException) t;
                      ResponseBase responseBase = exception.getResponseBase();

                      // An API exception without a response has no code to pass on, so nothing is
                      // shown for it.
                      if (responseBase == null) return;

                      int responseCode = responseBase.getCode();
                      ChatErrorActivity.start(context, responseCode);
                    }

                    // This is a separate if rather than an else, so both type tests are made on
                    // every error.
                    if (t instanceof TimeoutException) {
                      // Connectivity.create reads the current network state from the Context;
                      // whether the result is null, not CONNECTED or CONNECTED, the same short
                      // network-error toast is shown.
                      Connectivity connectivity = Connectivity.create(context);
                      if (connectivity == null)
                        singletonToast.showText(R.string.common_network_error, Toast.LENGTH_SHORT);
                      else {
                        if (connectivity.getState() != NetworkInfo.State.CONNECTED) {
                          singletonToast.showText(R.string.common_network_error, Toast.LENGTH_SHORT);
                        } else {
                          singletonToast.showText(R.string.common_network_error, Toast.LENGTH_SHORT);
                        }
                      }
                    }
                  }
                }
              });
        }
      });
    }
  }

  // Returns false when the top activity is one of excludedActivities.
  static boolean isNotInExcludedActivity() {
    String topActivityClassName = ActivityUtils.getTopActivityClassName();
    // An empty top-activity name cannot match any entry, so it counts as not excluded and errors
    // are still shown.
    if (StringUtils.isEmpty(topActivityClassName))
      return true;

    // Compares against Class.getName(), the fully qualified name, so ActivityUtils must report the
    // top activity in that form for a match; with SnowCallActivity as the only entry, this is a
    // single comparison.
    for (Class activity : excludedActivities) {
      if (StringUtils.isEqual(topActivityClassName, activity.getName())) {
        return false;
      }
    }

    // No entry matched, so the caller goes on to show the error.
    return true;
  }
}
