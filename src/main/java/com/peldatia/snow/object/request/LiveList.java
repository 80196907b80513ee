package com.peldatia.snow.object.request;

import lombok.Builder;
import lombok.Getter;

/**
 * One live asked for in a live story fetch, with the times already seen.
 */
@Getter
@Builder
public class LiveList {
    private String liveId;
    private long publishedTime;
    private long exposedTime;
}
