/*
 * Maps integer codes to the three chat roles; unlike LiveCastMyInfo.UserType it has no admin bit,
 * and find resolves any unknown code, including combined values like 5, to NORMAL.
 */
package com.peldatia.snow.feature.livecast.constants;

public enum LiveCastUserType {
    NORMAL(0),          //일반유저
    PUBLISHER(1),       //스트리머
    MANAGER(2);         //매니져

    int value;

    LiveCastUserType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static LiveCastUserType find(int input) {
        for (LiveCastUserType type : LiveCastUserType.values()) {
            if (type.value() == input) {
                return type;
            }
        }
        return LiveCastUserType.NORMAL;
    }
}
