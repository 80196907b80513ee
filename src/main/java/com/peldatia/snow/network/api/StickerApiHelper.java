/*
 * Two blocking sticker keyword calls: one fetches the keyword lists per sticker and the other
 * searches stickers by a keyword. KeywordsResponse is the typed body of the first.
 */
package com.peldatia.snow.network.api;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.object.response.StickerKeywordSearchResponse;

import java.util.List;
import java.util.Map;

import static com.peldatia.snow.network.api.Api.client;
import static com.peldatia.snow.network.api.Api.params;

/** Sticker search keywords. */
public class StickerApiHelper {

    /** Keywords of the given stickers changed since modifiedFrom (0: all of them). */
    public static KeywordsResponse requestKeywords(long modifiedFrom, List<String> stickerIds) {
        return client().postSync("sticker/keywords", params("modifiedFrom", modifiedFrom, "stickerIds", stickerIds), KeywordsResponse.class);
    }

    public static StickerKeywordSearchResponse searchByKeyword(String keyword) {
        return client().postSync("sticker/search", params("keyword", keyword), StickerKeywordSearchResponse.class);
    }

    /**
     * Has no setter, so keywords is only set by whatever builds the object from the response.
     * getKeywords returns that map itself, not a copy.
     */
    public static class KeywordsResponse extends BaseObject {
        private Map<String, List<String>> keywords;

        /** Sticker id to its keywords. */
        public Map<String, List<String>> getKeywords() {
            return keywords;
        }
    }
}
