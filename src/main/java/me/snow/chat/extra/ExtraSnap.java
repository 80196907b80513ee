package me.snow.chat.extra;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/** How a snap plays: its media key, text, play time and where it came from. */
@Getter
@Setter
public class ExtraSnap {
    private String snapId;
    private String message;
    private int playTime;
    private int sourceType;
    private Date sourceDatetime;
    private boolean infinite;
}
