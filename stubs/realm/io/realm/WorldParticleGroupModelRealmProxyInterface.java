// Stands in for the io.realm.WorldParticleGroupModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors WorldParticleGroupModel implements.
package io.realm;

import com.peldatia.snow.database.model.Meta3DAnimationModel;
import com.peldatia.snow.database.model.VectorModel;

public interface WorldParticleGroupModelRealmProxyInterface {
    /**
     * For a managed object, Realm returns a live list backed by the store. Here RealmList is a
     * plain ArrayList, so this is the list the stored object holds.
     */
    RealmList<Meta3DAnimationModel> realmGet$animations();
    boolean realmGet$billboard();
    int realmGet$blendMode();
    int realmGet$countPerSecond();
    boolean realmGet$cullFace();
    boolean realmGet$depthTest();
    int realmGet$fadeInDuration();
    int realmGet$fadeOutDuration();
    VectorModel realmGet$genPosition();
    VectorModel realmGet$genRange();
    String realmGet$itemId();
    VectorModel realmGet$maxAcceleration();
    int realmGet$maxDuration();
    VectorModel realmGet$maxRotate();
    float realmGet$maxRotateSpeed();
    float realmGet$maxScale();
    int realmGet$maxUnit();
    VectorModel realmGet$maxVelocity();
    VectorModel realmGet$minAcceleration();
    int realmGet$minDuration();
    VectorModel realmGet$minRotate();
    float realmGet$minRotateSpeed();
    float realmGet$minScale();
    VectorModel realmGet$minVelocity();
    String realmGet$objId();
    float realmGet$opacity();
    int realmGet$order();
    String realmGet$primaryKey();
    boolean realmGet$useRandomPath();
    void realmSet$animations(RealmList<Meta3DAnimationModel> animations);
    void realmSet$billboard(boolean billboard);
    void realmSet$blendMode(int blendMode);
    void realmSet$countPerSecond(int countPerSecond);
    void realmSet$cullFace(boolean cullFace);
    void realmSet$depthTest(boolean depthTest);
    void realmSet$fadeInDuration(int fadeInDuration);
    void realmSet$fadeOutDuration(int fadeOutDuration);
    void realmSet$genPosition(VectorModel genPosition);
    void realmSet$genRange(VectorModel genRange);
    void realmSet$itemId(String itemId);
    void realmSet$maxAcceleration(VectorModel maxAcceleration);
    void realmSet$maxDuration(int maxDuration);
    void realmSet$maxRotate(VectorModel maxRotate);
    void realmSet$maxRotateSpeed(float maxRotateSpeed);
    void realmSet$maxScale(float maxScale);
    void realmSet$maxUnit(int maxUnit);
    void realmSet$maxVelocity(VectorModel maxVelocity);
    void realmSet$minAcceleration(VectorModel minAcceleration);
    void realmSet$minDuration(int minDuration);
    void realmSet$minRotate(VectorModel minRotate);
    void realmSet$minRotateSpeed(float minRotateSpeed);
    void realmSet$minScale(float minScale);
    void realmSet$minVelocity(VectorModel minVelocity);
    void realmSet$objId(String objId);
    void realmSet$opacity(float opacity);
    void realmSet$order(int order);
    void realmSet$primaryKey(String primaryKey);
    void realmSet$useRandomPath(boolean useRandomPath);
}
