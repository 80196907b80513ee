/*
 * Stores one open live entry as a Realm object keyed by liveUserId. It holds the entry's name,
 * preview image path, end time, user sequence, edit order and a list of linked
 * GeoFilterLocationModel rows. Each public getter and setter forwards to a realmGet$ or realmSet$
 * method rather than touching the field. A RealmObjectProxy subclass overrides those methods to
 * read and write the stored row, while a plain instance simply uses the fields below.
 */
package com.peldatia.snow.database.model;

import io.realm.GeoOpenLiveInfoModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class GeoOpenLiveInfoModel extends RealmObject implements GeoOpenLiveInfoModelRealmProxyInterface {

    // LIVE 번호
    @PrimaryKey
    @Required
    private String liveUserId;

    /**
     * No uniqueness is enforced on liveId, so several rows may carry the same value; only
     * liveUserId identifies a row.
     */
    private String liveId;

    // LIVE 이름
    private String liveName;

    // LIVE 프리뷰 썸네일
    private String profilePath;

    // LIVE 종료 시간
    private long endDatetime;

    // LIVE 유저 시퀀스
    private long liveUserSeq;

    // LIVE 편집 순서
    private int sortOrder;

    /**
     * To-many link to GeoFilterLocationModel rows; on a plain new instance it stays null until
     * setLocationList is called.
     */
    private RealmList<GeoFilterLocationModel> locationList;

    /**
     * Only a proxy instance gets its Realm context attached here; a plain instance starts with
     * null strings, zero numbers and a null list.
     */
    public GeoOpenLiveInfoModel(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters below return the matching realmGet$ value; on a managed object that read comes from
     * the database row, not the field.
     */
    public long getEndDatetime() {
        return realmGet$endDatetime();
    }

    public String getLiveId() {
        return realmGet$liveId();
    }

    public String getLiveName() {
        return realmGet$liveName();
    }

    public String getLiveUserId() {
        return realmGet$liveUserId();
    }

    public long getLiveUserSeq() {
        return realmGet$liveUserSeq();
    }

    public RealmList<GeoFilterLocationModel> getLocationList() {
        return realmGet$locationList();
    }

    public String getProfilePath() {
        return realmGet$profilePath();
    }

    /**
     * Setters forward to realmSet$; on a managed object that writes the row, which Realm only
     * allows inside a write transaction.
     */
    public void setEndDatetime(long endDatetime) {
        realmSet$endDatetime(endDatetime);
    }

    public void setLiveId(String liveId) {
        realmSet$liveId(liveId);
    }

    public void setLiveName(String liveName) {
        realmSet$liveName(liveName);
    }

    public void setLiveUserId(String liveUserId) {
        realmSet$liveUserId(liveUserId);
    }

    public void setLiveUserSeq(long liveUserSeq) {
        realmSet$liveUserSeq(liveUserSeq);
    }

    public void setLocationList(RealmList<GeoFilterLocationModel> locationList) {
        realmSet$locationList(locationList);
    }

    public void setProfilePath(String profilePath) {
        realmSet$profilePath(profilePath);
    }

    /**
     * sortOrder defaults to 0, so rows that are never given an order all share 0 and tie.
     */
    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    /**
     * Field-backed implementations of the proxy interface; a proxy subclass overrides each one, so
     * reading these fields directly on a managed object would miss the stored values.
     */
    @Override
    public long realmGet$endDatetime() {
        return endDatetime;
    }

    @Override
    public String realmGet$liveId() {
        return liveId;
    }

    @Override
    public String realmGet$liveName() {
        return liveName;
    }

    @Override
    public String realmGet$liveUserId() {
        return liveUserId;
    }

    @Override
    public long realmGet$liveUserSeq() {
        return liveUserSeq;
    }

    /**
     * Typed with a raw RealmList to match the interface; on a plain instance the setter stores the
     * given list reference as is.
     */
    @Override
    public RealmList realmGet$locationList() {
        return locationList;
    }

    @Override
    public String realmGet$profilePath() {
        return profilePath;
    }

    @Override
    public void realmSet$endDatetime(long endDatetime) {
        this.endDatetime = endDatetime;
    }

    @Override
    public void realmSet$liveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public void realmSet$liveName(String liveName) {
        this.liveName = liveName;
    }

    @Override
    public void realmSet$liveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    @Override
    public void realmSet$liveUserSeq(long liveUserSeq) {
        this.liveUserSeq = liveUserSeq;
    }

    @Override
    public void realmSet$locationList(RealmList locationList) {
        this.locationList = locationList;
    }

    /**
     * The parameter name differs, but the value goes into profilePath, the same field that
     * getProfilePath reads.
     */
    @Override
    public void realmSet$profilePath(String profileThumbnail) {
        this.profilePath = profileThumbnail;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
