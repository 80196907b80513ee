/*
 * Maps integer route codes from friend data to a route constant, and to a localized label read
 * from the app's string resources.
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel.friend;

import com.peldatia.nb.common.NbApplication;
import com.peldatia.snow.R;

public enum KnowTobeFriendRoute {
    UNKNOWN(-1),
    CONTACT(0),
    FRIEND_CONTACT(1),
    FACEBOOK(2),
    LINE(3);

    private int code;

    KnowTobeFriendRoute(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the constants in turn; a code with no match, such as 7, yields UNKNOWN instead of
     * throwing, unlike the enum's own valueOf(String).
     */
    public static KnowTobeFriendRoute valueOf(int code) {
        for (KnowTobeFriendRoute route : KnowTobeFriendRoute.values()) {
            if (route.getCode() == code) {
                return route;
            }
        }

        return KnowTobeFriendRoute.UNKNOWN;
    }


    public static String getName(int code) {
        String routeStr = "";
        KnowTobeFriendRoute route = KnowTobeFriendRoute.valueOf(code);

        // CONTACT and FRIEND_CONTACT share the contacts label; UNKNOWN matches no case, so
        // getName(-1) or getName(7) returns the empty string.
        switch (route) {
            case FACEBOOK:
                routeStr = NbApplication.getAppContext().getString(R.string.facebook);
                break;
            case CONTACT:
            case FRIEND_CONTACT:
                routeStr = NbApplication.getAppContext().getString(R.string.contacts);
                break;
            case LINE:
                routeStr = NbApplication.getAppContext().getString(R.string.line);
                break;
        }

        return routeStr;
    }

}
