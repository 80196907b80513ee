/*
 * Describes one pop entry as a Realm row keyed by popId, with an enable flag, type, quality, host
 * name, default flag and description. PopMappingModel rows point at these entries through the same
 * popId value; this class only stores and returns fields without checks.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class PopInfoModel extends RealmObject {
    /**
     * Primary key and required: popId must be non-null and distinct across stored pops, since it
     * is the value mappings use to find this row.
     */
    @PrimaryKey
    @Required
    private String popId;
    /*
    * 사용 여부
    * */
    private boolean enable;
    /*
    * pop 타입
    * */
    private int popType;
    /*
     * 해상도
     * */
    private String quality;
    /*
    * 호스트 주소
    * */
    private String hostname;
    /*
    * 기본 pop 여부
    * */
    private boolean defaultPop;
    /*
    * pop 설명
    * */
    private String desc;

    public String getPopId() {
        return popId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getPopType() {
        return popType;
    }

    public void setPopType(int popType) {
        this.popType = popType;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }


    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * A plain per-row flag; nothing here keeps only one pop marked as default.
     */
    public boolean isDefaultPop() {
        return defaultPop;
    }

    public void setDefaultPop(boolean defaultPop) {
        this.defaultPop = defaultPop;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
