package com.peldatia.snow.object.param;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One address book entry sent to find which contacts use the app.
 */
@Getter
@AllArgsConstructor
public class FriendFindParam {
    private String mobile;
    private String name;
}
