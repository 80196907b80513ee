/*
 * Lists post filter kinds with their integer codes and maps a stored code back to its constant.
 */
package com.peldatia.nb.common.component.view.decoration.postfilter;

/**
 * 포스트 필터 타입에 대한 enum
 */
public enum PostFilterType {

    REQUEST_LOCATION_PERMISSION(-1),
    NONE(0),
    IMAGE(1),
    CLOCK(2),

    SPEED_CONTROL_HALF(3),
    SPEED_CONTROL_2X(4),
    SPEED_CONTROL_4X(5),

    CLOCK_EX_TYPE_1(6),
    CLOCK_EX_TYPE_2(7),
    CLOCK_EX_TYPE_3(8),
    CLOCK_EX_TYPE_4(9),
    CLOCK_EX_TYPE_5(10),

    GEO_IMAGE_FILTER(10000),
    GEO_COUNTRY_FILTER(10001)
    ;


    private int filterType;

    private PostFilterType(int type) {
        this.filterType = type;
    }

    public int getFilterType() {
        return filterType;
    }


    /**
     * Scans every constant in turn; an unknown code such as 42 yields NONE rather than null, while
     * 10001 yields GEO_COUNTRY_FILTER.
     */
    public static PostFilterType getPostFilterType(int filterType) {
        for (PostFilterType postFilterType : PostFilterType.values()) {
            if (postFilterType.getFilterType() == filterType) {
                return postFilterType;
            }
        }
        return PostFilterType.NONE;
    }
}
