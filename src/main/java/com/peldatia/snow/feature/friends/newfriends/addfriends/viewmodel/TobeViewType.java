/*
 * Lists the three row kinds a TobeModel can report: header, friend and "more".
 */
package com.peldatia.snow.feature.friends.newfriends.addfriends.viewmodel;

/**
 * 맞팔하시겠어요 타입
 */
public enum TobeViewType {

    HEADER, TOBE_FRIEND, MORE

}
