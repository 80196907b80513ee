/*
 * Stores one light as a Realm object: a position (x, y, z), a colour (r, g, b) and a string
 * primary key. Accessors go through realmGet$/realmSet$ so a RealmObjectProxy can serve them from
 * the database. The two-argument setPrimaryKey builds its key from the six numbers, so those must
 * be set before it is called.
 */
package com.peldatia.snow.database.model;

import io.realm.Light3DModelRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class Light3DModel extends RealmObject implements Light3DModelRealmProxyInterface {

    @PrimaryKey
    @Required
    private String primaryKey;

    private float x;
    private float y;
    private float z;
    private float r;
    private float g;
    private float b;

    /**
     * A plain instance starts with all six floats at 0 and a null key.
     */
    public Light3DModel(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public float getB()
    {
        return realmGet$b();
    }

    public float getG()
    {
        return realmGet$g();
    }

    /**
     * Reads each value through realmGet$, so on a managed object it copies from the row. The copy
     * is built with new and is not a proxy, and later changes to either object do not reach the
     * other.
     */
    public Light3DModel getNewInstance(){
        Light3DModel lightModel = new Light3DModel();
        lightModel.setPrimaryKey(realmGet$primaryKey());
        lightModel.setX(realmGet$x());
        lightModel.setY(realmGet$y());
        lightModel.setZ(realmGet$z());
        lightModel.setR(realmGet$r());
        lightModel.setG(realmGet$g());
        lightModel.setB(realmGet$b());

        return lightModel;
    }

    public String getPrimaryKey()
    {
        return realmGet$primaryKey();
    }

    public float getR()
    {
        return realmGet$r();
    }

    public float getX()
    {
        return realmGet$x();
    }

    public float getY()
    {
        return realmGet$y();
    }

    public float getZ()
    {
        return realmGet$z();
    }

    public void setB(float b)
    {
        realmSet$b(b);
    }

    public void setG(float g)
    {
        realmSet$g(g);
    }

    public void setPrimaryKey(String primaryKey)
    {
        realmSet$primaryKey(primaryKey);
    }

    /**
     * Appends x, y, z, r, g and b to modelName + filterId, each printed with three decimals and no
     * separator. For example, "lamp", "7", x=1, y=0.5, z=-2 and r=g=b=1 give
     * lamp71.0000.500-2.0001.0001.0001.000. Values that round to the same three decimals produce
     * the same key, and String.format uses the default locale for the decimal mark.
     */
    public void setPrimaryKey(String modelName, String filterId)
    {
        String primaryKey = modelName + filterId;
        primaryKey = primaryKey + String.format("%.3f%.3f%.3f%.3f%.3f%.3f", realmGet$x(), realmGet$y(), realmGet$z(),
                realmGet$r(), realmGet$g(), realmGet$b());

        realmSet$primaryKey(primaryKey);
    }

    public void setR(float r)
    {
        realmSet$r(r);
    }

    public void setX(float x)
    {
        realmSet$x(x);
    }

    public void setY(float y)
    {
        realmSet$y(y);
    }

    public void setZ(float z)
    {
        realmSet$z(z);
    }

    /**
     * Field-backed implementations; a proxy subclass overrides them to read and write the stored
     * row.
     */
    @Override
    public float realmGet$b()
    {
        return b;
    }

    @Override
    public float realmGet$g() {
        return g;
    }

    @Override
    public String realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public float realmGet$r() {
        return r;
    }

    @Override
    public float realmGet$x() {
        return x;
    }

    @Override
    public float realmGet$y() {
        return y;
    }

    @Override
    public float realmGet$z() {
        return z;
    }

    @Override
    public void realmSet$b(float b) {
        this.b = b;
    }

    @Override
    public void realmSet$g(float g) {
        this.g = g;
    }

    @Override
    public void realmSet$primaryKey(String primaryKey)
    {
        this.primaryKey = primaryKey;
    }

    @Override
    public void realmSet$r(float r) {
        this.r = r;
    }

    @Override
    public void realmSet$x(float x) {
        this.x = x;
    }

    @Override
    public void realmSet$y(float y) {
        this.y = y;
    }

    @Override
    public void realmSet$z(float z) {
        this.z = z;
    }
}
