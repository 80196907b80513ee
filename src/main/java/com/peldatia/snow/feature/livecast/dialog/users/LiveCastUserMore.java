package com.peldatia.snow.feature.livecast.dialog.users;

/**
 * The last row of a live cast's viewer list: how many viewers there are and how many are listed.
 */
public class LiveCastUserMore {
    private long totalCount;
    private long shownCount;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getShownCount() {
        return shownCount;
    }

    public void setShownCount(long shownCount) {
        this.shownCount = shownCount;
    }
}
