package com.peldatia.snow.object;

import lombok.Getter;

/**
 * A friend on a linked SNS account who also uses the app.
 */
@Getter
public class FindSnsFriendInfo {
    private String friendId;
    private String friendName;
    private String profilePath;
}
