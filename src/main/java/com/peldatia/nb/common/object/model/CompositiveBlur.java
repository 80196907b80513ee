/*
 * Groups blur radius, downsample factor and texel spacing multiplier, set together through the
 * all-arguments constructor or one at a time.
 */
package com.peldatia.nb.common.object.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@AllArgsConstructor
public class CompositiveBlur {
    @Getter
    @Setter
    float blurRadius;
    @Getter
    @Setter
    float downsampleFactor;
    @Getter
    @Setter
    float texelSpacingMultiplier;
}
