/*
 * Collects the parts of one go sync in a single answer; ten of the shown part types extend
 * AbstractCommonGoBase and so each carry a checksum of their own. Every part field is a reference,
 * so a caller has to check it for null before reading it.
 */
package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.nb.common.object.response.CommonGoPostFilter;
import com.peldatia.nb.common.object.response.CommonGoStickerPack;
import com.peldatia.snow.object.response.go.LiveResponse;
import com.peldatia.snow.object.response.go.OpenLiveResponse;

import lombok.Getter;

/**
 * One sync of everything that has a checksum. A part is null when it was not asked for.
 */
@Getter
public class CommonGoResponse extends BaseObject {
    private CommonGoFriend friendResponse;
    private CommonGoMyStory myStoryResponse;
    private CommonGoStory storyResponse;
    private LiveResponse liveResponse;
    /**
     * Same LiveResponse type as liveResponse; only the field tells past lives from current ones.
     */
    private LiveResponse pastLiveResponse;
    private OpenLiveResponse openLiveResponse;
    private CommonGoBanner bannerResponse;
    private CommonGoPop popResponse;
    private EventResponse eventResponse;
    private CommonGoFavoritKeywordResponse favoriteKeywordResponse;
    private CommonGoStickerPack stickerPackResponse;
    private CommonGoPostFilter postFilterResponse;
    private ChatConfigResponse chatConfigResponse;
    private ChatStickerResponse chatStickerResponse;
    private VoipStickerPackResponse voipStickerPackResponse;
}
