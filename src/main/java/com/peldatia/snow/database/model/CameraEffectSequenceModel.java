/*
 * Stores one timed segment as float start and duration values, with a string primary key that can
 * be built from two ids plus those times. The key builder reads the current start and duration, so
 * both must be set before it is called. getNewInstance copies the three fields into a new object.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class CameraEffectSequenceModel extends RealmObject {
    @PrimaryKey
    @Required
    private String primaryKey;

    private float start;
    private float duration;

    /**
     * The key is a plain concatenation, so start and duration must already be set. For example,
     * feedId "f", id "7", start 1.5 and duration 2.0 give "f71.52.0". Changing either time later
     * leaves the key as it was.
     */
    public void setPrimaryKey(String feedId, String id) {
        setPrimaryKey(feedId + id + getStart() + getDuration());
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public float getStart() {
        return start;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Scales by 1000, so a start of 1.5 gives 1500.0.
     */
    public float getStartMs() {
        return start * 1000;
    }

    public float getDurationMs() {
        return duration * 1000;
    }

    /**
     * Copies the existing key as it is rather than rebuilding it from the times.
     */
    public CameraEffectSequenceModel getNewInstance() {
        CameraEffectSequenceModel sequenceModel = new CameraEffectSequenceModel();
        sequenceModel.setPrimaryKey(primaryKey);
        sequenceModel.setStart(start);
        sequenceModel.setDuration(duration);
        return sequenceModel;
    }
}
