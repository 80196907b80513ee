/*
 * Sign-in answer; its settings field reuses the SettingsGetResponse type.
 */
package com.peldatia.snow.object.response;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * The signed-in account and its settings.
 */
@Getter
public class LogInResponse extends BaseObject {
    private String userId;
    /**
     * Boxed, so null is possible, unlike ageType.
     */
    private Long userSeq;
    private String email;
    private String reqToken;
    private int ageType;
    private String gender;
    private SettingsGetResponse settings;
}
