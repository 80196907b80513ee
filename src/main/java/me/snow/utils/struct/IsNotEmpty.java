/*
 * Negated forms of two IsEmpty tests, so null and empty values give false here.
 */
package me.snow.utils.struct;

import java.util.Collection;

/** The negation of {@link IsEmpty}. */
public final class IsNotEmpty {
    private IsNotEmpty() {
    }

    public static boolean check(Object value) {
        return !IsEmpty.check(value);
    }

    public static boolean collection(Collection<?> collection) {
        return !IsEmpty.collection(collection);
    }
}
