package com.peldatia.nb.common.component.acitivityresult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method (int resultCode, Intent data) that ActivityResult.handleActivityResult
 * calls for the given request code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnActivityResult {
    int requestCode();
}
