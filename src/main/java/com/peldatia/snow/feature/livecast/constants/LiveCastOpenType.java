/*
 * Maps integer codes to the four visibility scopes noted in the comments below; find resolves any
 * unknown code to PUBLIC, the widest scope.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastOpenType {
    PUBLIC(0),          //전체공개
    FRIEND(1),          //친구공개
    CUSTOM(2),          //사용자설정
    ONLY_ME(3);         //나만보기

    int value;

    LiveCastOpenType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LiveCastOpenType find(int input) {
        for (LiveCastOpenType type : LiveCastOpenType.values()) {
            if (type.getValue() == input) {
                return type;
            }
        }
        return LiveCastOpenType.PUBLIC;
    }
}
