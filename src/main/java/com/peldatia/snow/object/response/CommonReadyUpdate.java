package com.peldatia.snow.object.response;

import lombok.Getter;

/**
 * An app update notice: versions below minimumVersion must update; enforce means the app cannot
 * be used before updating.
 */
@Getter
public class CommonReadyUpdate {
    private String minimumVersion;
    private String title;
    private String message;
    private String url;
    private boolean enforce;
}
