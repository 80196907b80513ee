// Stands in for the io.realm.WorldPlacedObjectModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors WorldPlacedObjectModel implements.
package io.realm;

import com.peldatia.snow.database.model.Meta3DAnimationModel;
import com.peldatia.snow.database.model.VectorModel;

public interface WorldPlacedObjectModelRealmProxyInterface {
    /**
     * Here this is a plain ArrayList, not the live, store-backed list that Realm returns for a
     * managed object.
     */
    RealmList<Meta3DAnimationModel> realmGet$animations();
    boolean realmGet$billboard();
    int realmGet$blendMode();
    boolean realmGet$cullFace();
    boolean realmGet$depthTest();
    String realmGet$itemId();
    String realmGet$objId();
    float realmGet$opacity();
    int realmGet$order();
    VectorModel realmGet$position();
    String realmGet$primaryKey();
    float realmGet$scale();
    boolean realmGet$useRotateSensor();
    void realmSet$animations(RealmList<Meta3DAnimationModel> animations);
    void realmSet$billboard(boolean billboard);
    void realmSet$blendMode(int blendMode);
    void realmSet$cullFace(boolean cullFace);
    void realmSet$depthTest(boolean depthTest);
    void realmSet$itemId(String itemId);
    void realmSet$objId(String objId);
    void realmSet$opacity(float opacity);
    void realmSet$order(int order);
    void realmSet$position(VectorModel position);
    void realmSet$primaryKey(String primaryKey);
    void realmSet$scale(float scale);
    void realmSet$useRotateSensor(boolean useRotateSensor);
}
