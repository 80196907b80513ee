/*
 * Base type for the identifier classes. cast is an unchecked downcast, so a wrong target type
 * fails with ClassCastException at the caller's assignment.
 */
package com.peldatia.nb.common.object.model.identifier;

public class ContentIdentifier {

    public static <T extends ContentIdentifier> T cast(ContentIdentifier contentIdentifier) {
        return (T) contentIdentifier;
    }

}
