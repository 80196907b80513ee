package com.peldatia.snow.object.response.livecast;

import com.peldatia.nb.common.object.BaseObject;

import com.peldatia.snow.feature.livecast.model.LiveCast;

import java.util.List;

import lombok.Getter;

/**
 * Live casts on air; liveCastUserType tells whether the user may publish.
 */
@Getter
public class LiveCastListResponse extends BaseObject {
    private int liveCastUserType;
    private List<LiveCast> liveCastList;
}
