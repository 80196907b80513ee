/*
 * Stores one geo filter as a Realm object keyed by filterId: its type, up to three image paths, a
 * local file path, start and end times, a post type, a sort order and a list of linked location
 * records. Each public getter and setter forwards to a realmGet$ or realmSet$ method, which a
 * managed proxy overrides to read and write the database. The location records are held as a
 * RealmList link, not as embedded values.
 */
package com.peldatia.snow.database.model;

import io.realm.GeoFilterModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 지오 필터 정보 저장
 */
public class GeoFilterModel extends RealmObject implements GeoFilterModelRealmProxyInterface {
    @PrimaryKey
    private String filterId;    // 지오 필터 식별자
    private int filterType;             // 지오 필터 타입
    private String localFilePath;        // 지오 필터 이미지 로컬 파일 패스

    private int filterSeq;              // 지오 필터 고유번호
    private String imagePath;           // 지오 필터 이미지
    private String imagePath2;          // 지오 필터 이미지
    private String imagePath3;          // 지오 필터 이미지
    /**
     * startDatetime and endDatetime are plain longs with no order enforced between them. Callers
     * that treat them as a range must compare them themselves.
     */
    private long startDatetime;         // 지오 필터 시작 날짜
    private long endDatetime;           // 지오 필터 종료 날짜
    private int postFilterType;           // 지오 필터 포스트 타입
    private int sortOrder;              // 지오 필터 정렬 순서

    /**
     * A to-many link to GeoFilterLocationModel rows. On a new unmanaged object it is null until
     * setLocationList is called.
     */
    private RealmList<GeoFilterLocationModel> locationList; // 지오 필터 위치 정보 리스트

    /**
     * The proxy check attaches Realm's context only when Realm creates a managed subclass. No
     * field gets a default, so every number starts at 0 and every reference at null.
     */
    public GeoFilterModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getStartDatetime() {
        return realmGet$startDatetime();
    }

    public void setStartDatetime(long startDatetime) {
        realmSet$startDatetime(startDatetime);
    }

    public long getEndDatetime() {
        return realmGet$endDatetime();
    }

    public void setEndDatetime(long endDatetime) {
        realmSet$endDatetime(endDatetime);
    }

    public String getFilterId() {
        return realmGet$filterId();
    }

    public void setFilterId(String filterId) {
        realmSet$filterId(filterId);
    }

    public int getFilterSeq() {
        return realmGet$filterSeq();
    }

    public void setFilterSeq(int filterSeq) {
        realmSet$filterSeq(filterSeq);
    }

    public int getFilterType() {
        return realmGet$filterType();
    }

    public void setFilterType(int type) {
        realmSet$filterType(type);
    }

    public String getLocalFilePath() {
        return realmGet$localFilePath();
    }

    public void setLocalFilePath(String localFilePath) {
        realmSet$localFilePath(localFilePath);
    }

    public String getImagePath() {
        return realmGet$imagePath();
    }

    /**
     * The parameter names differ from the field names, but each of these three setters writes to
     * its own imagePath field.
     */
    public void setImagePath(String new_filter_image) {
        realmSet$imagePath(new_filter_image);
    }

    public String getImagePath2() {
        return realmGet$imagePath2();
    }

    public void setImagePath2(String new_filter_image2) {
        realmSet$imagePath2(new_filter_image2);
    }

    public String getImagePath3() {
        return realmGet$imagePath3();
    }

    public void setImagePath3(String new_filter_image3) {
        realmSet$imagePath3(new_filter_image3);
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    /**
     * Returns the list itself, not a copy. On a managed object, adding or removing entries changes
     * the stored links and must happen inside a write transaction.
     */
    public RealmList<GeoFilterLocationModel> getLocationList() {
        return realmGet$locationList();
    }

    /**
     * On an unmanaged object this stores the given list reference, so later changes by the caller
     * to that list show through here.
     */
    public void setLocationList(RealmList<GeoFilterLocationModel> locationList) {
        realmSet$locationList(locationList);
    }

    public int getPostFilterType() {
        return realmGet$postFilterType();
    }

    public void setPostFilterType(int postFilterType) {
        realmSet$postFilterType(postFilterType);
    }

    public long realmGet$endDatetime() {
        return endDatetime;
    }

    public String realmGet$filterId() {
        return filterId;
    }

    public int realmGet$filterSeq() {
        return filterSeq;
    }

    public int realmGet$filterType() {
        return filterType;
    }

    public String realmGet$imagePath() {
        return imagePath;
    }

    public String realmGet$imagePath2() {
        return imagePath2;
    }

    public String realmGet$imagePath3() {
        return imagePath3;
    }

    public String realmGet$localFilePath() {
        return localFilePath;
    }

    /**
     * Backing reader for the link list, used for unmanaged objects.
     */
    public RealmList<GeoFilterLocationModel> realmGet$locationList() {
        return locationList;
    }

    public int realmGet$postFilterType() {
        return postFilterType;
    }

    public int realmGet$sortOrder() {
        return sortOrder;
    }

    public long realmGet$startDatetime() {
        return startDatetime;
    }

    public void realmSet$endDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void realmSet$filterId(String filterId) {
        this.filterId = filterId;
    }

    public void realmSet$filterSeq(int filterSeq) {
        this.filterSeq = filterSeq;
    }

    public void realmSet$filterType(int filterType) {
        this.filterType = filterType;
    }

    public void realmSet$imagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void realmSet$imagePath2(String imagePath2) {
        this.imagePath2 = imagePath2;
    }

    public void realmSet$imagePath3(String imagePath3) {
        this.imagePath3 = imagePath3;
    }

    public void realmSet$localFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Stores the reference as given, with no copy.
     */
    public void realmSet$locationList(RealmList<GeoFilterLocationModel> locationList) {
        this.locationList = locationList;
    }

    public void realmSet$postFilterType(int postFilterType) {
        this.postFilterType = postFilterType;
    }

    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Backing writers assign with no checks.
     */
    public void realmSet$startDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }
}
