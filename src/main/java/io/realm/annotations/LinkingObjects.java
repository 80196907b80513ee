package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Linking Objects Annotation.
 * <p>
 * Marks a field that holds the "back-links" to the objects linking to the
 * owning object; {@link #value()} names the linking field.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface LinkingObjects {
    // Name of the field on the linking objects whose links are collected into this field.
    String value() default "";
}
