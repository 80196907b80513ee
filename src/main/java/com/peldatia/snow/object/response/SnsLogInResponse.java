package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * An SNS sign-in. With doJoin no account exists yet and sessionKey carries the SNS session into the join.
 */
@Getter
public class SnsLogInResponse extends BaseObject {
    private String userId;
    private Long userSeq;
    private String reqToken;
    private int ageType;
    private String gender;
    private String sessionKey;
    private SettingsGetResponse settings;
    private boolean doJoin;

    public boolean getDoJoin() {
        return doJoin;
    }
}
