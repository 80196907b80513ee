package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * A recommended friend and how strongly.
 */
@Getter
public class RecommendData {
    private String friendId;
    private int weight;
}
