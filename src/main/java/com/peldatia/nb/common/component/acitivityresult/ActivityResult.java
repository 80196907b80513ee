/*
 * handleActivityResult scans the target's public methods, inherited ones included, and calls each
 * one whose OnActivityResult request code matches, passing resultCode and data. Every matching
 * method is called; with no match nothing happens.
 */
package com.peldatia.nb.common.component.acitivityresult;

import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Routes an activity result to the target's public methods annotated with
 * {@link OnActivityResult} whose request code matches.
 */
public class ActivityResult {

    public static void handleActivityResult(Object target, int requestCode, int resultCode, Intent data) {
        for (Method method : target.getClass().getMethods()) {
            OnActivityResult annotation = method.getAnnotation(OnActivityResult.class);
            if (annotation == null || annotation.requestCode() != requestCode) {
                continue;
            }
            try {
                // A matching method must accept an int and an Intent in that order; any other
                // signature makes invoke throw IllegalArgumentException, which is not caught here.
                method.invoke(target, resultCode, data);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // A RuntimeException thrown by the handler is rethrown unchanged; checked
                // exceptions and errors are wrapped in IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
