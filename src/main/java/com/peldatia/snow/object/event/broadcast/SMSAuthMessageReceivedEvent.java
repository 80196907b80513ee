package com.peldatia.snow.object.event.broadcast;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An SMS arrived carrying the auth code, already cut out of the message body.
 */
@Getter
@AllArgsConstructor
public class SMSAuthMessageReceivedEvent {
    private String parsedToken;
}
