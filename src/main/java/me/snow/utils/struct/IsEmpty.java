/*
 * Null-tolerant emptiness tests: check handles text, collections, maps and object arrays, while
 * collection, of and text each take one type.
 */
package me.snow.utils.struct;

import java.util.Collection;
import java.util.Map;

/** Emptiness checks; null counts as empty. */
public final class IsEmpty {
    private IsEmpty() {
    }

    public static boolean check(Object value) {
        // Null is checked first, so the casts below never receive it.
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof Object[]) {
            return ((Object[]) value).length == 0;
        }
        // Any other type, including a number or a primitive array such as int[], counts as
        // non-empty here.
        return false;
    }

    public static boolean collection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean of(Collection<?> collection) {
        return collection(collection);
    }

    public static boolean text(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
