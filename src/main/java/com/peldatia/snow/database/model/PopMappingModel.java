/*
 * Maps a region code to a pop ID and quality as a Realm row; with regionCode as primary key, each
 * region holds at most one mapping.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class PopMappingModel extends RealmObject {
    @PrimaryKey
    @Required
    private String regionCode;
    //PopInfoModel과 연결 시키는 키
    private String popId;
    /**
     * Stored per region, separately from the quality field of the linked PopInfoModel row.
     */
    private String quality;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getPopId() {
        return popId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
