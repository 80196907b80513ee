package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * An age range as an SNS profile gives it; a bound is null when open.
 */
@Getter
public class AgeRange {
    private Integer min;
    private Integer max;
}
