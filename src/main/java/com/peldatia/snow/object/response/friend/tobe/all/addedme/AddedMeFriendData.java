/*
 * Adds when they added the user to the shared BaseTobeFriendData identity fields.
 */
package com.peldatia.snow.object.response.friend.tobe.all.addedme;

import com.peldatia.snow.object.response.friend.tobe.all.BaseTobeFriendData;

import lombok.Getter;

/**
 * Someone who added the user.
 */
@Getter
public class AddedMeFriendData extends BaseTobeFriendData {
    private long registeredDatetime;
}
