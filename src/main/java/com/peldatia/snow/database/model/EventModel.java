package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * An event the server runs (e.g. send N messages): its condition, the count reached so far on
 * this device, the active period in seconds and the banner (image, message, landing page) shown
 * when it is met.
 */
public class EventModel extends RealmObject {
    @PrimaryKey
    private int eventSeq;
    private int conditionType;
    private int conditionCount;
    private int currentCount;
    private long startDatetime;
    private long endDatetime;
    private String receiverId;
    private String imagePath;
    private String endpage;
    private String message;

    public EventModel() {
    }

    public int getEventSeq() {
        return eventSeq;
    }

    public int getConditionType() {
        return conditionType;
    }

    public int getConditionCount() {
        return conditionCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public long getStartDatetime() {
        return startDatetime;
    }

    public long getEndDatetime() {
        return endDatetime;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getEndpage() {
        return endpage;
    }

    public String getMessage() {
        return message;
    }
}
