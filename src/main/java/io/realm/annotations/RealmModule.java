package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Groups a set of model classes into a module.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmModule {
    /**
     * The model classes that will be included.
     */
    Class<?>[] classes();

    /**
     * True if the module should include all model classes.
     */
    boolean allClasses() default false;

    /**
     * True if this is a library module.
     */
    boolean library() default false;
}
