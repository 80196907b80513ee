/*
 * Carries the server's answer listing a live-cast chat's members as profiles; the list starts
 * empty rather than null.
 */
package me.snow.chat.protocol.response;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import me.snow.chat.repository.model.SnowLiveProfile;

/** Members of a live-cast chat. */
@Getter
@Setter
public class ChatUsersResponse extends ResponseBase {
    private long chatId;
    private List<SnowLiveProfile> users = new ArrayList<>();
}
