/*
 * Maps broadcast visibility to integer codes. Both find overloads search the codes and fall back
 * to PUBLIC on no match.
 */
package com.peldatia.snow.feature.livecast.publisher.setting;

public enum PublicType {
    PUBLIC(0),
    PRIVATE(1),
    ;

    final int code;

    PublicType(int code) {
        this.code = code;
    }

    /**
     * Unknown codes fall back to PUBLIC, so find(5) returns PUBLIC.
     */
    public static PublicType find(int type) {
        for (PublicType publicType : values()) {
            if (publicType.code == type) {
                return publicType;
            }
        }

        return PUBLIC;
    }

    public static PublicType find(String type) {
        for (PublicType publicType : values()) {
            // Matches the exact decimal text: "1" gives PRIVATE, but "01", " 1" or null find
            // nothing and give PUBLIC.
            if (Integer.toString(publicType.code).equals(type)) {
                return publicType;
            }
        }

        return PUBLIC;
    }

    public int getCode() {
        return code;
    }
}
