package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;
import com.peldatia.snow.feature.livecast.model.LiveCastLike;
import java.util.List;

import lombok.Getter;

/**
 * Who liked a live cast most, and the user's own place.
 */
@Getter
public class LiveCastLikeRankingResponse extends BaseObject {
    private List<LiveCastLike> liveCastLikeList;
    private long myLikeCount;
    private int myRanking;
}
