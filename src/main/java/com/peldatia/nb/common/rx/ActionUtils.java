/*
 * Merges RxJava actions into one that calls each in array order with the same item; an exception
 * skips the remaining actions, and an empty array gives a no-op.
 */
package com.peldatia.nb.common.rx;

import rx.functions.Action1;

public class ActionUtils {
    @SafeVarargs
    public static <T> Action1<T> combine(final Action1<? super T>... actions){

        return new Action1<T>() {
            @Override
            public void call(T item) {
                for (Action1<? super T> action : actions) {
                    action.call(item);
                }
            }
        };
    }
}
