package com.peldatia.snow.feature.livecast.model;

import com.peldatia.snow.R;

/**
 * One row of a live cast's like ranking: a viewer, the rank and the likes they sent.
 */
public class LiveCastLike implements AbsLiveCastLike {
    private String userId;
    private String userName;
    private String userProfileImagePath;
    private int rank;
    private long likeCount;

    @Override
    public int getItemViewType() {
        return R.layout.adapter_livecast_like_rank;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfileImagePath() {
        return userProfileImagePath;
    }

    public int getRank() {
        return rank;
    }

    public long getLikeCount() {
        return likeCount;
    }
}
