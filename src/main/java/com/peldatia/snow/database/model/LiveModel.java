/*
 * A Realm-stored record of one live entry, keyed by liveId, that groups display names, thumbnail
 * paths, ordering, several timestamps, read progress and a set of boolean state flags. Apart from
 * the constructor, every member is a plain getter or setter. No method derives one field from
 * another or checks that they agree, such as lastReadItemOrder against allItemRead, or
 * startDatetime against endDatetime, so callers own those rules. Changes to an instance already
 * managed by Realm must happen inside a Realm write transaction.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class LiveModel extends RealmObject {

    @PrimaryKey
    @Required
    private String liveId; // 라이브 스토리 ID

    // 라이브 관련 필드
    private String liveName;
    private String liveShortName;
    /**
     * Held as a String rather than a number, so any counting or formatting happens outside this
     * class; the constructor starts it as an empty string, while the other String fields start as
     * null.
     */
    private String viewCount;
    private boolean liveSuperUser;

    // 메인 썸네일 관련 필드
    private String thumbnail;
    private String thumbnailBig;

    // 라이브 상태 관련
    private int sortOrder;
    private String liveThumbnailName;
    /**
     * markedExposedTime and markedPublishedTime are kept apart from exposedTime and publishedTime
     * below; no code here copies one pair into the other, so each pair changes through its own
     * setters.
     */
    private long markedExposedTime;
    private long markedPublishedTime;
    private long firstDownloadedTimeMillis; // 생성된  시간
    private String lastReadStoryId; // 마지막으로 읽은 스토리 ID
    private long lastAddedTime; // 마지막 스토리 시간

    // 토픽 관련 필드
    private long startDatetime;
    private long endDatetime;
    private long publishedTime;
    private long exposedTime;

    // 개별 라이브 속성
    private int lastReadItemOrder; //가장 마지막으로 본 아이템 시퀀스
    private boolean allItemRead; // 모든 아이템을 다 읽었는지
    /**
     * Starts at 0; the meaning of each value is decided by the callers of getOpenType.
     */
    private int openType = 0;

    // 기타
    private boolean updated; // 라이브가 업데이트 되었는지
    private boolean exposeHome; // 홈 라이브 여부
    private int liveTypeCode; // 타입 코드
    private boolean expire; // 라이브가 이미 종료 되었는지 여부
    private boolean subTextFlag;
    private boolean changeThumbnail;
    private boolean showLiveCoachMark;
    private boolean isShowLiveStorySendMessage;

    /**
     * Realm builds instances through this public no-argument constructor; setting viewCount here
     * makes getViewCount return an empty string, not null, on a fresh object.
     */
    public LiveModel() {
        viewCount = "";
    }

    public void setShowLiveCoachMark(boolean showLiveCoachMark) {
        this.showLiveCoachMark = showLiveCoachMark;
    }

    public boolean isShowLiveCoachMark() {
        return showLiveCoachMark;
    }

    public void setChangeThumbnail(boolean changeThumbnail) {
        this.changeThumbnail = changeThumbnail;
    }

    public boolean isChangeThumbnail() {
        return changeThumbnail;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getOpenType() {
        return openType;
    }

    public boolean isSubTextFlag() {
        return subTextFlag;
    }

    public void setSubTextFlag(boolean subTextFlag) {
        this.subTextFlag = subTextFlag;
    }

    public boolean isExposeHome() {
        return exposeHome;
    }

    public void setExposeHome(boolean exposeHome) {
        this.exposeHome = exposeHome;
    }

    public int getLiveTypeCode() {
        return liveTypeCode;
    }

    public void setLiveTypeCode(int liveTypeCode) {
        this.liveTypeCode = liveTypeCode;
    }

    public long getLastAddedTime() {
        return lastAddedTime;
    }

    public void setLastAddedTime(long lastAddedTime) {
        this.lastAddedTime = lastAddedTime;
    }

    /**
     * The matching getter, getSortOrder, sits further down next to the thumbnail accessors.
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLiveThumbnailName() {
        return liveThumbnailName;
    }

    public void setLiveThumbnailName(String liveThumbnailName) {
        this.liveThumbnailName = liveThumbnailName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveShortName() {
        return liveShortName;
    }

    public void setLiveShortName(String liveShortName) {
        this.liveShortName = liveShortName;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public long getMarkedExposedTime() {
        return markedExposedTime;
    }

    public void setMarkedExposedTime(long markedExposedTime) {
        this.markedExposedTime = markedExposedTime;
    }

    public long getMarkedPublishedTime() {
        return markedPublishedTime;
    }

    public void setMarkedPublishedTime(long markedPublishedTime) {
        this.markedPublishedTime = markedPublishedTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getThumbnailBig() {
        return thumbnailBig;
    }

    public void setThumbnailBig(String thumbnailBig) {
        this.thumbnailBig = thumbnailBig;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public long getFirstDownloadedTimeMillis() {
        return firstDownloadedTimeMillis;
    }

    /**
     * Not filled in automatically; whoever creates the record must set this value, or it stays 0.
     */
    public void setFirstDownloadedTimeMillis(long firstDownloadedTimeMillis) {
        this.firstDownloadedTimeMillis = firstDownloadedTimeMillis;
    }

    public String getLastReadStoryId() {
        return lastReadStoryId;
    }

    public void setLastReadStoryId(String lastReadStoryId) {
        this.lastReadStoryId = lastReadStoryId;
    }

    public long getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    public long getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(long publishedTime) {
        this.publishedTime = publishedTime;
    }

    public long getExposedTime() {
        return exposedTime;
    }

    public void setExposedTime(long exposedTime) {
        this.exposedTime = exposedTime;
    }


    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public boolean isAllItemRead() {
        return allItemRead;
    }

    public void setAllItemRead(boolean allItemRead) {
        this.allItemRead = allItemRead;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public int getLastReadItemOrder() {
        return lastReadItemOrder;
    }

    public void setLastReadItemOrder(int lastReadItemOrder) {
        this.lastReadItemOrder = lastReadItemOrder;
    }

    /**
     * The setter keeps the field's is prefix in its name, while the getter reuses the field name
     * as is; both read and write the same isShowLiveStorySendMessage field.
     */
    public void setIsShowLiveStorySendMessage(boolean isShowLiveStorySendMessage) {
        this.isShowLiveStorySendMessage = isShowLiveStorySendMessage;
    }

    public boolean isShowLiveStorySendMessage() {
        return isShowLiveStorySendMessage;
    }

    public boolean isLiveSuperUser() {
        return liveSuperUser;
    }

    public void setLiveSuperUser(boolean liveSuperUser) {
        this.liveSuperUser = liveSuperUser;
    }
}
