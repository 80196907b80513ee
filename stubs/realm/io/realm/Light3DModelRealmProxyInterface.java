// Stands in for the io.realm.Light3DModelRealmProxyInterface that Realm's annotation processor generates
// (in-memory Realm stand-in, stubs/realm): the accessors Light3DModel implements.
package io.realm;

public interface Light3DModelRealmProxyInterface {
    float realmGet$b();
    float realmGet$g();
    String realmGet$primaryKey();
    float realmGet$r();
    float realmGet$x();
    float realmGet$y();
    float realmGet$z();
    void realmSet$b(float b);
    void realmSet$g(float g);
    void realmSet$primaryKey(String primaryKey);
    void realmSet$r(float r);
    void realmSet$x(float x);
    void realmSet$y(float y);
    void realmSet$z(float z);
}
