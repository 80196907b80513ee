/*
 * Lists the social networks a publisher can link, and gives each one a drawable icon, a display
 * label and a special flag. The order of the constants matters because PublisherSnsIdInfo stores a
 * type as its ordinal.
 */
package com.peldatia.snow.feature.livecast.profile;

import com.peldatia.snow.R;

enum PublisherSnsType {
    INSTAGRAM(R.drawable.livecast_end_btn_insta, "Instagram"),
    TWITTER(R.drawable.livecast_end_btn_twitter, "Twitter"),
    /**
     * YOUTUBE is the only constant created with the special flag set to true.
     */
    YOUTUBE(R.drawable.livecast_end_btn_youtube, "Youtube", true),
    LINE(R.drawable.livecast_end_btn_line, "Line"),
    FACEBKOOK(R.drawable.livecast_end_btn_facebook, "Facebook");

    private int resId;
    private String label;
    private boolean special;

    /**
     * The two-argument form sets special to false.
     */
    PublisherSnsType(int resId, String label) {
        this(resId, label, false);
    }

    PublisherSnsType(int resId, String label, boolean special) {
        this.resId = resId;
        this.label = label;
        this.special = special;
    }

    public int getIconResId() {
        return resId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSpecial() {
        return special;
    }
}
