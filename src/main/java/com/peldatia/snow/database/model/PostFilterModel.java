/*
 * Stores one posting filter as a Realm row keyed by filterSeq: its ID, two type codes, an active
 * time window, up to three image paths, a local file path and a sort order. Every accessor only
 * copies a value in or out, so any ordering by sortOrder or check against the time window is left
 * to callers.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PostFilterModel extends RealmObject {
    @PrimaryKey
    private int filterSeq;

    /**
     * 필터 ID
     */
    private String filterId;

    /**
     * 포스팅 필터 타입
     */
    private int postFilterType;

    /**
     * 필터 타입
     */
    private int filterType;

    /**
     * 시작 시간
     */
    private long startDatetime;

    /**
     * 종료 시간
     */
    private long endDatetime;

    /**
     * 필터 이미지 경로
     */
    private String imagePath;

    /**
     * 서브 필터 이미지
     */
    private String imagePath2;

    /**
     * 서브 필터 이미지
     */
    private String imagePath3;

    /**
     * 로컬 파일 경로
     */
    private String localFilePath;

    /*
    * 필터 순서
    * */
    private int sortOrder;


    public int getFilterSeq() {
        return filterSeq;
    }

    public void setFilterSeq(int filterSeq) {
        this.filterSeq = filterSeq;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public int getPostFilterType() {
        return postFilterType;
    }

    public void setPostFilterType(int postFilterType) {
        this.postFilterType = postFilterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public long getStartDatetime() {
        return startDatetime;
    }

    /**
     * No check ties the window together: a start later than endDatetime is stored as given.
     */
    public void setStartDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath2() {
        return imagePath2;
    }

    public void setImagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public String getImagePath3() {
        return imagePath3;
    }

    public void setImagePath3(String imagePath3) {
        this.imagePath3 = imagePath3;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * localFilePath is kept apart from the three image paths, so setting it leaves imagePath,
     * imagePath2 and imagePath3 untouched.
     */
    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
