package com.peldatia.snow.object;

import com.google.gson.JsonSyntaxException;
import com.peldatia.nb.common.network.GsonProvider;
import com.peldatia.snow.object.response.AgeRange;

import lombok.Getter;
import lombok.Setter;

/**
 * What the sign-up screens collect before the join request. ageRange is kept as the SNS
 * profile gave it (a JSON object such as {"min":21}).
 */
@Getter
@Setter
public class RegistrationInfo {
    private String userId;
    private String name;
    private String email;
    private String password;
    private String gender;
    private String ageRange;
    private String profileUrl;
    private String sessionKey;
    private String snsAccessToken;
    private int snsType;

    public void setMale(boolean male) {
        gender = male ? "male" : "female";
    }

    /**
     * Null when no age range was given or it is not a JSON object.
     */
    public AgeRange getAgeRange() {
        if (ageRange == null || ageRange.isEmpty()) {
            return null;
        }
        try {
            return GsonProvider.gson.fromJson(ageRange, AgeRange.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
