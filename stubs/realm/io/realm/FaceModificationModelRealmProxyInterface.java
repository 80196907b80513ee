// Stands in for the io.realm.FaceModificationModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors FaceModificationModel implements.
package io.realm;

public interface FaceModificationModelRealmProxyInterface {
    float realmGet$boundRatio();
    String realmGet$name();
    String realmGet$primaryKey();
    float realmGet$rotate();
    float realmGet$scale();
    float realmGet$xPos();
    float realmGet$yPos();
    void realmSet$boundRatio(float boundRatio);
    void realmSet$name(String name);
    void realmSet$primaryKey(String primaryKey);
    void realmSet$rotate(float rotate);
    void realmSet$scale(float scale);
    void realmSet$xPos(float xPos);
    void realmSet$yPos(float yPos);
}
