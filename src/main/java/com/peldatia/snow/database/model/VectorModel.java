/*
 * Holds three floats as a Realm row keyed by a required String. Its values can be taken out either
 * as an unmanaged copy with the same key or as a new x, y, z float array.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class VectorModel extends RealmObject {
    @Required @PrimaryKey
    private String primaryKey;
    private float x, y, z;

    public VectorModel() {
    }

    /**
     * Copies through the getters, so a Realm-managed source is read correctly, and the result is a
     * plain unmanaged object.
     */
    public VectorModel getNewInstance() {
        VectorModel newVector = new VectorModel();
        newVector.setPrimaryKey(this.getPrimaryKey());
        newVector.setX(this.getX());
        newVector.setY(this.getY());
        newVector.setZ(this.getZ());

        return newVector;
    }

    public float[] toFloatArray() {
        return new float[] {x, y, z};
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }
}
