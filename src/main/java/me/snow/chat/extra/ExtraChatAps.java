package me.snow.chat.extra;

import lombok.Getter;
import lombok.Setter;

/** Part of a push payload, read from its JSON. */
@Getter
@Setter
public class ExtraChatAps {
    private String alert;
    private String sound;
}
