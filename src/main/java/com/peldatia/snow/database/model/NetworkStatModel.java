/*
 * A Realm-stored record of one network transfer statistic, keyed by the string seq. It holds the
 * URL, transfer size, carrier, country, elapsed time, transmission state and type codes, and a
 * registration time. Each field has a plain getter and setter with no validation, so units, code
 * meanings and the uniqueness of seq are left to the code that fills and reads these records.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class NetworkStatModel extends RealmObject {
    /**
     * seq must be non-null and distinct for each stored record because it is the Realm primary
     * key; nothing in this class generates it.
     */
    @PrimaryKey
    @Required
    private String seq;
    private String url;
    private int messageType;// server 협의 숫자
    private long size;
    private int networkType; // server 협의 숫자
    private String carrier;
    private String country;
    /**
     * elapsedTime and the two transmission codes are stored as given, and any that are never set
     * read back as 0.
     */
    private int elapsedTime;
    private int transmissionState;
    private int transmissionType;
    /**
     * Kept as a raw long with no conversion; its unit is set by whoever fills it.
     */
    private long registeredDatetime;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getTransmissionState() {
        return transmissionState;
    }

    public void setTransmissionState(int transmissionState) {
        this.transmissionState = transmissionState;
    }

    public int getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(int transmissionType) {
        this.transmissionType = transmissionType;
    }

    public long getRegisteredDatetime() {
        return registeredDatetime;
    }

    public void setRegisteredDatetime(long registeredDatetime) {
        this.registeredDatetime = registeredDatetime;
    }
}
