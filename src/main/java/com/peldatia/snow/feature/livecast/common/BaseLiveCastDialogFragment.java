/*
 * Dialog fragment base for live cast whose chat service is filled in by its member injector.
 */
package com.peldatia.snow.feature.livecast.common;

import com.peldatia.snow.feature.livecast.publisher.LifecycleDialogFragment;

import me.snow.chat.LiveChatService;

/**
 * 라이브 캐스트 전반적으로 사용되는 다이얼로그 프래그먼트
 */
public class BaseLiveCastDialogFragment extends LifecycleDialogFragment {
    /**
     * Package-private so the injector in this package can assign it directly.
     */
    LiveChatService liveChatService;

    public LiveChatService getLiveChatService() {
        return liveChatService;
    }
}
