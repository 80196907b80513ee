// Stand-in for icepick's Injector (icepick is not served by Maven Central): the base of the
// Target$$Icepick classes that save and restore a target's @State fields in a Bundle.
package icepick;

import android.os.Bundle;

public class Injector {

    /**
     * The root of the injector chain: a subclass's injector calls super for the fields its
     * superclasses declare; here there are none left.
     */
    public static class Object<T> extends Injector {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Reads and writes values under keys prefixed with the injector's name, so fields of
     * different classes sharing one Bundle do not collide.
     */
    public static class Helper {
        private final String baseKey;

        public Helper(String baseKey) {
            this.baseKey = baseKey;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(baseKey + key, value);
        }
    }
}
