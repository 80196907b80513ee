/*
 * Holds one open-live broadcast entry as a Realm-persisted row, keyed by the broadcasting user's
 * ID rather than the live ID. It is a plain bean: each getter and setter stores or returns its
 * field unchanged, with no validation or derived state.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 오픈라이브 방송 정보
 */
public class OpenLiveInfo extends RealmObject {
    /*
    * 라이브 아이디
    * */
    private String liveId;
    /*
    * 라이브 이름
    * */
    private String liveName;
    /**
     * 정렬 순서
     */
    private int sortOrder;
    /**
     * 종료 날짜
     */
    private long endDatetime;

    /**
     * 라이브 방송 유저 아이디.
     */
    @Required
    @PrimaryKey
    private String liveUserId;
    /**
     * 라이브 방송 유저 시퀀스.
     */
    private long liveUserSeq;
    /**
     * 라이브 유저 프로필 이미지 경로. nullable.
     */
    private String profilePath;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    /**
     * Primary key and required, so the value must be non-null and identifies the stored row; two
     * objects with the same user ID describe one record, while liveId may repeat across users.
     */
    public String getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public long getLiveUserSeq() {
        return liveUserSeq;
    }

    public void setLiveUserSeq(long liveUserSeq) {
        this.liveUserSeq = liveUserSeq;
    }

    public String getProfilePath() {
        return profilePath;
    }

    /**
     * Unlike liveUserId this field is not required, so null is stored as given and readers of
     * getProfilePath must expect it.
     */
    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }
}
