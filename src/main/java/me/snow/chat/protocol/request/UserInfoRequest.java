package me.snow.chat.protocol.request;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.experimental.Accessors;

/** Asks the chat server for the profiles of the given users. */
@Getter
@Accessors(chain = true)
public class UserInfoRequest {
    private List<Long> userIds = new ArrayList<>();

    public UserInfoRequest setUserIds(List<Long> userIds) {
        this.userIds = new ArrayList<>(userIds);
        return this;
    }
}
