/*
 * Server answer that carries one live-cast member's profile.
 */
package me.snow.chat.repository.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import me.snow.chat.protocol.response.ResponseBase;

@Getter
@Setter
@ToString(callSuper = true)
public class SnowLiveUserInfoResponse extends ResponseBase {
    private SnowLiveProfile profile;
}
