package com.peldatia.snow.object.response;

import com.peldatia.snow.database.model.FavoriteKeywordModel;
import java.util.List;

import lombok.Getter;

/**
 * Favourite sticker keywords in a go sync.
 */
@Getter
public class CommonGoFavoritKeywordResponse extends AbstractCommonGoBase {
    private List<FavoriteKeywordModel> data;
}
