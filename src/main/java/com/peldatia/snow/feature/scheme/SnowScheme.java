package com.peldatia.snow.feature.scheme;

import android.net.Uri;

/**
 * The app's own links, snowme://host?params. Notifications open the app through SplashActivity
 * with one of them; SchemeParser reads them back.
 */
public class SnowScheme {
    public static final String SCHEME = "snowme";

    /**
     * These are package-private, so only code in this package can match links against them.
     */
    static final String HOST_CHAT = "chat";
    static final String HOST_FRIEND = "friend";
    static final String HOST_STORY = "story";
    static final String HOST_SCREEN_SHOT = "screenshot";
    static final String HOST_LANDING = "landing";
    static final String HOST_LIVECAST = "livecast";

    static final String PARAM_CID = "cid";
    static final String PARAM_ID = "id";
    static final String PARAM_PAGE = "page";
    static final String PARAM_SEQ = "seq";

    public static final Uri STORY = build(HOST_STORY).build();
    public static final Uri FRIEND = build(HOST_FRIEND).build();
    public static final Uri SCREEN_SHOT = build(HOST_SCREEN_SHOT).build();

    public static Uri getChatUri(long cid) {
        return build(HOST_CHAT).appendQueryParameter(PARAM_CID, String.valueOf(cid)).build();
    }

    public static Uri getFriendUri(String friendId) {
        return build(HOST_FRIEND).appendQueryParameter(PARAM_ID, friendId).build();
    }

    private static Uri.Builder build(String host) {
        return new Uri.Builder().scheme(SCHEME).authority(host);
    }
}
