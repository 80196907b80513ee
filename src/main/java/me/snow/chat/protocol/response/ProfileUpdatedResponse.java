package me.snow.chat.protocol.response;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import me.snow.chat.struct.security.ProfileUpdatedUser;

/** Users whose profile changed, pushed by the server. */
@Getter
@Setter
public class ProfileUpdatedResponse extends ResponseBase {
    private List<ProfileUpdatedUser> users = new ArrayList<>();
}
