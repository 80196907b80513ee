package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * How many live and story items to download ahead.
 */
@Getter
public class DownloadItemCount {
    private int live;
    private int story;
}
