/*
 * Holds a cache key and a frames directory; Lombok adds accessors and field-based equality.
 */
package com.peldatia.nb.common.component.view.tiny;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class TinyVideoInfo {
    private String cacheKey;
    private String framesDirectory;
}
