/*
 * Stores one face adjustment (rotation, x and y position, scale, bound ratio and name) as a Realm
 * object under a composed string key. Each public getter and setter forwards to a realmGet$ or
 * realmSet$ method, which a managed Realm proxy subclass overrides to reach the database.
 * setPrimaryKey reads the current rotate, xPos and yPos, so those must be set before it.
 * copyInstance depends on that order.
 */
package com.peldatia.snow.database.model;

import com.peldatia.nb.common.NbApplication;

import io.realm.FaceModificationModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class FaceModificationModel extends RealmObject implements FaceModificationModelRealmProxyInterface {
    /**
     * Must be non-null and unique among stored rows before the object is written.
     */
    @PrimaryKey
    @Required
    private String primaryKey;
    private float rotate;
    private float xPos;
    private float yPos;
    private float scale;
    private float boundRatio;
    private String name;

    public float getBoundRatio() {
        return realmGet$boundRatio();
    }

    public void setBoundRatio(float boundRatio) {
        realmSet$boundRatio(boundRatio);
    }

    public String getPrimaryKey() {
        return realmGet$primaryKey();
    }

    public float getRotate() {
        return realmGet$rotate();
    }

    public void setRotate(float rotate) {
        realmSet$rotate(rotate);
    }

    /**
     * Joins label, rotate, xPos and yPos with underscores, then appends the base-36 time in
     * milliseconds and a base-36 random part with no separator. For example, label "eye" with
     * rotate 0.0, xPos 1.5 and yPos 2.0 gives "eye_0.0_1.5_2.0_" plus those parts. The random long
     * times 1000000 wraps on overflow, so that part may begin with "-". A null label becomes
     * "null".
     */
    public void setPrimaryKey(String label) {
        String key = label + "_"
                + realmGet$rotate() + "_"
                + realmGet$xPos() + "_"
                + realmGet$yPos() + "_"
                + Long.toString(System.currentTimeMillis(), 36)
                + Long.toString(1000000L * NbApplication.random.nextLong(), 36);

        realmSet$primaryKey(key);
    }


    public FaceModificationModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // default bound ratio
        realmSet$boundRatio(1.5F);
    }

    /**
     * Builds an unmanaged copy with new. Because the original key is passed as the label after
     * rotate, xPos and yPos are set, "eye_0.0_1.5_2.0_X" becomes "eye_0.0_1.5_2.0_X_0.0_1.5_2.0_Y"
     * with a fresh suffix Y. The copy's key is therefore longer than the original's and differs
     * from it.
     */
    public FaceModificationModel copyInstance() {
        FaceModificationModel copy = new FaceModificationModel();
        copy.setRotate(this.getRotate());
        copy.setXPos(this.getXPos());
        copy.setYPos(this.getYPos());
        copy.setName(this.getName());
        copy.setScale(this.getScale());
        copy.setBoundRatio(this.getBoundRatio());
        copy.setPrimaryKey(this.getPrimaryKey());
        return copy;
    }

    public float getXPos() {
        return realmGet$xPos();
    }

    public void setXPos(float xPos) {
        realmSet$xPos(xPos);
    }

    public float getYPos() {
        return realmGet$yPos();
    }

    public void setYPos(float yPos) {
        realmSet$yPos(yPos);
    }

    public float getScale() {
        return realmGet$scale();
    }

    public void setScale(float scale) {
        realmSet$scale(scale);
    }


    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Plain field access for unmanaged instances.
     */
    public float realmGet$boundRatio() {
        return boundRatio;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$primaryKey() {
        return primaryKey;
    }

    public float realmGet$rotate() {
        return rotate;
    }

    public float realmGet$scale() {
        return scale;
    }

    public float realmGet$xPos() {
        return xPos;
    }

    public float realmGet$yPos() {
        return yPos;
    }

    public void realmSet$boundRatio(float boundRatio) {
        this.boundRatio = boundRatio;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void realmSet$rotate(float rotate) {
        this.rotate = rotate;
    }

    public void realmSet$scale(float scale) {
        this.scale = scale;
    }

    public void realmSet$xPos(float xPos) {
        this.xPos = xPos;
    }

    public void realmSet$yPos(float yPos) {
        this.yPos = yPos;
    }

}
