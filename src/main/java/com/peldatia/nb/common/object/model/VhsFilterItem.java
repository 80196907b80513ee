/*
 * Holds the parameters of a VHS-style filter: contrast plus channel-shift options for direction,
 * color type and size. The constructor sets all of them, and Lombok supplies getters, setters and
 * toString.
 */
package com.peldatia.nb.common.object.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class VhsFilterItem {

    float contrast;
    boolean onlyShiftChannel;
    boolean shiftChannelIsVertical;
    int shiftColorType;
    float shiftChannelSize;

    public VhsFilterItem(float contrast, boolean onlyShiftChannel,
                         boolean shiftChannelIsVertical, int shiftColorType, float shiftChannelSize) {
        this.contrast = contrast;
        this.onlyShiftChannel = onlyShiftChannel;
        this.shiftChannelIsVertical = shiftChannelIsVertical;
        this.shiftColorType = shiftColorType;
        this.shiftChannelSize = shiftChannelSize;
    }

}
