package com.peldatia.snow.network.api;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.snow.feature.messenger.chatsticker.model.ChatStickerDownloadRule;
import com.peldatia.snow.object.response.ChatStickerDownloadResponse;
import com.peldatia.snow.object.response.ChatStickerListResponse;
import com.peldatia.snow.object.response.ChatStickerShopDetailResponse;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** The chat sticker shop: pack details, the stickers of a pack, and downloading a pack. */
public class ChatStickerShopApiHelper {

    public static ChatStickerShopDetailResponse requestStickerShopDetail(int packId) {
        return client().postSync("chatsticker/shop/detail", params("packId", packId), ChatStickerShopDetailResponse.class);
    }

    public static ChatStickerListResponse requestStickerList(int packId, String keyword) {
        return client().postSync("chatsticker/list", params("packId", packId, "keyword", keyword), ChatStickerListResponse.class);
    }

    /** Asks for a pack; when allowed, the answer names the archive to fetch. */
    public static ChatStickerDownloadResponse requestDownload(int packId) {
        return client().postSync("chatsticker/download", params("packId", packId), ChatStickerDownloadResponse.class);
    }

    /** Where pack archives are served from. */
    public static void requestDownloadRule(SimpleListener<ChatStickerDownloadRule> listener) {
        client().postAsync("chatsticker/download/rule", null, ChatStickerDownloadRule.class, listener);
    }
}
