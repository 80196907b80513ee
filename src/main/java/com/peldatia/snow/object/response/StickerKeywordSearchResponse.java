package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;
import java.util.List;

import lombok.Getter;

/**
 * Stickers matching a search keyword; query is the keyword the answer is for.
 */
@Getter
public class StickerKeywordSearchResponse extends BaseObject {
    private String query;
    private List<String> stickerIdList;
}
