/*
 * Lists the main home tabs, and each constant acts as a factory for its tab fragment. Each
 * constant travels through a Parcel as its ordinal. MainPageFragmentAdapter creates pages through
 * newFragmentInstance with null arguments and keys its cache and fragment tags by the constant's
 * name. The Parcelable pair writes ordinal() and reads it back through valueOf(int).
 */
package com.peldatia.snow.feature;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.camera.preview.CameraPreviewFragment;
import com.peldatia.snow.feature.friends.friendlist.FriendListFragment;
import com.peldatia.snow.feature.messenger.channel.view.ChatChannelFragment;
import com.peldatia.snow.feature.messenger.voip.SnowRecentCallFragment;
import com.peldatia.snow.feature.story.StoryFragment;

/**
 * Snow App의 MainHome Screen : STORY(스토리홈), CHANNEL(채널홈), CHAT(채팅탭), FRIEND(친구탭), VOIP(통화탭)
 */

public enum HomePageType implements Parcelable {
    STORY { // 스토리 홈
        @Override
        public BaseFragment newFragmentInstance(Bundle arguments) {
            BaseFragment fragment = new StoryFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    },
    VOIP { // 최근 통화 리스트 페이지
        @Override
        public BaseFragment newFragmentInstance(Bundle arguments) {
            BaseFragment fragment = new SnowRecentCallFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    },
    CAMERA {//캠 페이지
        @Override
        public BaseFragment newFragmentInstance(Bundle arguments) {
            BaseFragment cameraFragment = new CameraPreviewFragment();
            cameraFragment.setArguments(arguments);
            return cameraFragment;
        }
    },
    CHANNEL { // 채널 목록 페이지
        @Override
        public BaseFragment newFragmentInstance(Bundle arguments) {
            BaseFragment fragment = new ChatChannelFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    },
    CHAT { // 채팅 탭
        @Override
        public BaseFragment newFragmentInstance(Bundle arguments) {
            // 채팅 탭은 Fragment를 생성하지 않는다
            return null;
        }
    },
    FRIEND { // 친구목록 페이지
        @Override
        public BaseFragment newFragmentInstance(Bundle arguments) {
            BaseFragment fragment = new FriendListFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    };

    /**
     * Returns a new fragment with the given arguments set, or null for CHAT, and builds a fresh
     * instance on every call.
     */
    public abstract BaseFragment newFragmentInstance(Bundle arguments);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes which page an
        // already written int maps to.
        dest.writeInt(this.ordinal());
    }

    /**
     * Rebuilds the constant from the int written by writeToParcel, so no new enum instance is ever
     * created.
     */
    public static final Parcelable.Creator<HomePageType> CREATOR = new Parcelable.Creator<HomePageType>() {
        @Override
        public HomePageType createFromParcel(Parcel source) {
            return HomePageType.valueOf(source.readInt());
        }

        @Override
        public HomePageType[] newArray(int size) {
            return new HomePageType[size];
        }
    };

    /**
     * Maps an ordinal back to its constant. For example, 2 gives CAMERA (STORY 0, VOIP 1, CAMERA
     * 2). An out-of-range value throws ArrayIndexOutOfBoundsException.
     */
    public static HomePageType valueOf(int tabOrdinal) {
        return values()[tabOrdinal];
    }
}
