package com.peldatia.snow.object.event;

import com.peldatia.snow.object.RegistrationInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One sign-up step is done; carries what that step filled in.
 */
@Getter
@AllArgsConstructor
public class RegisterNextStepEvent {
    private RegistrationInfo registrationInfo;
}
