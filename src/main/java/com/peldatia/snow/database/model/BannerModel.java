/*
 * Holds one banner record stored in Realm, with a field and a getter and setter pair for each
 * value, keyed by bannerSeq. No method computes anything: each accessor reads or writes only its
 * own field, so the stored values mean whatever the calling code puts in them.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BannerModel extends RealmObject {
    /**
     * The accessor pair for this flag is isShow() and setIsShow(), not getIsShow(), so callers and
     * mappers must use those names.
     */
    private boolean isShow;
    /**
     * Realm treats this as the primary key, so two stored banners can't share a bannerSeq. A new
     * instance starts at 0 until setBannerSeq is called.
     */
    @PrimaryKey
    private int bannerSeq;
    /**
     * The start and end times are plain ints, and nothing here checks that the start comes before
     * the end.
     */
    private int startDatetime;
    private int endDatetime;
    private int bannerType;
    private String endpage;
    private String imagePath;
    private int bannerHeight;
    /**
     * Kept as the raw string supplied, with no parsing or format check.
     */
    private String backgroundColor;
    /**
     * The two values below are independent ints, and no method in this class combines them.
     */
    private int popupBlockHours;
    private int lastDisplayTime;

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public int getBannerSeq() {
        return bannerSeq;
    }

    public void setBannerSeq(int bannerSeq) {
        this.bannerSeq = bannerSeq;
    }

    public int getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(int startDatetime) {
        this.startDatetime = startDatetime;
    }

    public int getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(int endDatetime) {
        this.endDatetime = endDatetime;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getEndpage() {
        return endpage;
    }

    public void setEndpage(String endpage) {
        this.endpage = endpage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPopupBlockHours() {
        return popupBlockHours;
    }

    public void setPopupBlockHours(int popupBlockHours) {
        this.popupBlockHours = popupBlockHours;
    }

    public int getLastDisplayTime() {
        return lastDisplayTime;
    }

    public void setLastDisplayTime(int lastDisplayTime) {
        this.lastDisplayTime = lastDisplayTime;
    }
}
