/*
 * Sticker shop operations that link the shop API, the local pack store and the download service.
 * Shop detail and the sticker list come back as observables that call the API on an io thread and
 * deliver on the main thread once the caller subscribes. A download asks the server first, records
 * the pack locally with its deleted flag cleared, then starts the download service once a download
 * rule is known. If preferences hold no rule, it is fetched and cached first. Status, sort order
 * and deletion read or rewrite the stored pack record.
 */
package com.peldatia.snow.bdo.chatstickershop;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.service.ChatStickerDownloadService;
import com.peldatia.nb.common.service.helper.DownloadProgressReceiver;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;
import com.peldatia.snow.database.sharedpref.CommonInfoSharedPref;
import com.peldatia.snow.feature.messenger.chatsticker.gallery.ChatStickerShopDownloadManager;
import com.peldatia.snow.feature.messenger.chatsticker.loader.ChatStickerLoader;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerDownloadRule;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerPackModel;
import com.peldatia.snow.network.api.ChatStickerShopApiHelper;
import com.peldatia.snow.object.response.ChatStickerDownloadResponse;
import com.peldatia.snow.object.response.ChatStickerListResponse;
import com.peldatia.snow.object.response.ChatStickerShopDetailResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public class ChatStickerShopBO {

    /**
     * Nothing is requested until subscription. Exceptions.propagate wraps checked exceptions from
     * the helper in an unchecked one, so they reach onError.
     */
    public static Observable<ChatStickerShopDetailResponse> getStickerShopDetail(final int packId) {
        return Observable
                .just(packId)
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    try {
                        return ChatStickerShopApiHelper.requestStickerShopDetail(integer);
                    } catch (Exception e) {
                        throw Exceptions.propagate(e);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<ChatStickerListResponse> getStickerList(final int packId, final String searchKeyword) {
        return Observable
                .just(packId)
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    try {
                        // A null keyword is sent as the empty string. The captured packId is used
                        // here, so the emitted value only triggers the call.
                        return ChatStickerShopApiHelper.requestStickerList(packId, searchKeyword != null ? searchKeyword : "");
                    } catch (Exception e) {
                        throw Exceptions.propagate(e);
                    }
                })

                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller owns the loader: it is neither opened nor closed here.
     */
    public static void updateSortOrder(int packId, int order, ChatStickerLoader stickerLoader) {
        ChatStickerPackModel stickerPackModel = stickerLoader.getPack(String.valueOf(packId));
        stickerPackModel.setSortOrder(order);

        stickerLoader.savePack(stickerPackModel);
    }

    /**
     * Starts at once on an io thread, kept by the shop download manager until it is cancelled.
     * Failures surface only through resultReceiver, as result code 2 with an "error" string (the
     * server's reason, or the default error text), and are dropped when the receiver is null.
     */
    public static void download(final int packId, final DownloadProgressReceiver resultReceiver) {
        // The subscription is registered under the pack id; deleteStickerPack later calls
        // removeDownload with the same id.
        ChatStickerShopDownloadManager.getInstance().addDownload(packId, Observable
                .just(packId)
                .subscribeOn(Schedulers.io())
                .map(integer -> {
                    try {
                        ChatStickerDownloadResponse response = ChatStickerShopApiHelper.requestDownload(packId);
                        // When the server allows the download, the pack record is saved before the
                        // service starts.
                        if (response.isDownload()) {
                            ChatStickerLoader stickerLoader = new ChatStickerLoader();
                            stickerLoader.open();
                            ChatStickerPackModel stickerPackModel = new ChatStickerPackModel(response.getPack());
                            // Sets deleteYn back to 0, undoing the 1 that deleteStickerPack
                            // writes.
                            stickerPackModel.setDeleteYn(0);
                            stickerLoader.savePack(stickerPackModel);
                            stickerLoader.close();

                            // Runs on the io thread. If no rule is cached, the service starts only
                            // after the rule request answers.
                            startDownloadService(response.getPackPath(), packId, response.getPackSize(), resultReceiver);
                        } else {
                            if (resultReceiver != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("error", response.getFailMessage());
                                resultReceiver.send(2, bundle);
                            }
                        }
                    } catch (Exception e) {
                        // A failure in the request, the store or the service start is logged and
                        // reported with the generic error text, not the server's message.
                        NLog.error(ChatStickerShopBO.class.getSimpleName(), e);
                        sendError(resultReceiver, NbApplication.getInstance().getResources().getString(R.string.dialog_resend_messages_default_error_message));
                    }
                    // Every exception is caught above, so the no-argument subscribe only ever
                    // receives this value, which is ignored.
                    return true;
                })
                .subscribe());
    }

    /**
     * Same shape as the server refusal in download: result code 2 with the text under "error".
     * Nothing is sent when there is no receiver.
     */
    private static void sendError(ResultReceiver resultReceiver, String error) {
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("error", error);
            resultReceiver.send(2, bundle);
        }
    }

    /**
     * Reads the rule cached in preferences. When none is cached, the rule is requested from the
     * server instead, and only the server's answer reaches the listener.
     */
    public static void fetchDownloadRule(final SimpleListener<ChatStickerDownloadRule> ruleSimpleListener) {
        try {
            // Any exception in this method, including one from reading preferences, goes to
            // onError when a listener is present.
            ChatStickerDownloadRule rule = CommonInfoSharedPref.getPrefs().getChatStickerDownloadRule();

            if (rule == null) {
                // The fetched rule is cached in preferences before the listener is told, so later
                // calls take the cached path.
                ChatStickerShopApiHelper.requestDownloadRule(new SimpleListener<ChatStickerDownloadRule>() {
                    @Override
                    public void onSuccess(ChatStickerDownloadRule chatStickerDownloadRule) {
                        CommonInfoSharedPref.getPrefs().setChatStickerDownloadRule(chatStickerDownloadRule);

                        if (ruleSimpleListener != null) {
                            ruleSimpleListener.onSuccess(chatStickerDownloadRule);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (ruleSimpleListener != null) {
                            ruleSimpleListener.onError(throwable);
                        }
                    }
                });
                // Returns without waiting; the listener is called when the request completes.
                return;
            }

            // A cached rule is delivered synchronously on the calling thread.
            ruleSimpleListener.onSuccess(rule);
        } catch (Exception e) {
            if (ruleSimpleListener != null) {
                ruleSimpleListener.onError(e);
            }
        }
    }

    /** The service builds the pack's address from the download rule, so a missing rule is fetched first. */
    static void startDownloadService(String url, final int packId, long packSize, final ResultReceiver resultReceiver) {
        // With a cached rule the service starts at once, with no request.
        if (CommonInfoSharedPref.getPrefs().getChatStickerDownloadRule() != null) {
            ChatStickerDownloadService.start(url, packId, packSize, resultReceiver);
            return;
        }
        fetchDownloadRule(new SimpleListener<ChatStickerDownloadRule>() {
            @Override
            public void onSuccess(ChatStickerDownloadRule rule) {
                // A null rule starts nothing and sends nothing to the receiver.
                if (rule != null) {
                    ChatStickerDownloadService.start(url, packId, packSize, resultReceiver);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                NLog.error(ChatStickerShopBO.class.getSimpleName(), throwable);
                // A failed rule fetch reaches the receiver as the same generic error that download
                // sends.
                sendError(resultReceiver, NbApplication.getInstance().getResources().getString(R.string.dialog_resend_messages_default_error_message));
            }
        });
    }

    /**
     * The loader is closed in finally even if the read throws. A pack with no stored record counts
     * as NOT_DOWNLOAD.
     */
    public static int getDownloadStatus(int packId) {
        ChatStickerLoader stickerLoader = new ChatStickerLoader();
        try {
            stickerLoader.open();
            ChatStickerPackModel stickerPackModel = stickerLoader.getPack(String.valueOf(packId));

            if (stickerPackModel != null) {
                return stickerPackModel.getDownloaded();
            }

            return ChatStickerPackModel.DownloadStatus.NOT_DOWNLOAD.getType();
        } finally {
            stickerLoader.close();
        }
    }

    /**
     * The pack row is kept but marked not downloaded, with deleteYn 1 and sort order 0, while its
     * stickers are removed; download saves the pack again with deleteYn 0.
     */
    public static void deleteStickerPack(int packId) {
        ChatStickerLoader stickerLoader = new ChatStickerLoader();
        stickerLoader.open();
        ChatStickerPackModel stickerPackModel = stickerLoader.getPack(String.valueOf(packId));
        stickerPackModel.setDownloaded(ChatStickerPackModel.DownloadStatus.NOT_DOWNLOAD.getType());
        stickerPackModel.setDeleteYn(1);
        stickerPackModel.setSortOrder(0);

        stickerLoader.savePack(stickerPackModel);
        stickerLoader.deleteStickers(String.valueOf(packId));
        stickerLoader.close();

        // After the store is updated, any download the manager holds under this pack id is
        // removed.
        ChatStickerShopDownloadManager.getInstance().removeDownload(packId);
    }
}
