/*
 * Holds a display name, a profile image path and an integer type code, and SnsType turns that code
 * into a named constant.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.nb.common.object.BaseObject;

public class SnsInfo extends BaseObject {
    private String name;
    private String profilePath;
    private int snsType;

    public String getName() {
        return name;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public int getSnsType() {
        return snsType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilePath(String profileImagePath) {
        this.profilePath = profileImagePath;
    }

    public void setSnsType(int snsType) {
        this.snsType = snsType;
    }

    public enum SnsType {
        EMAIL(0), FACEBOOK(1), WECHAT(2), LINE(3), QQ(6);

        private final int mType;

        SnsType(int type) {
            mType = type;
        }

        /**
         * Scans the five constants in order. A code with no match, such as 4 or 5, falls back to
         * EMAIL instead of failing. This int overload sits beside the enum's built-in
         * valueOf(String).
         */
        public static SnsType valueOf(int type) {
            for (SnsType snsType : SnsType.values()) {
                if (snsType.getType() == type)
                    return snsType;
            }
            return EMAIL;
        }

        public int getType() {
            return mType;
        }
    }
}
