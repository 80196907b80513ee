package me.snow.chat.extra;

import lombok.Getter;
import lombok.Setter;

/** Part of a push payload, read from its JSON. */
@Getter
@Setter
public class ExtraVoipAcme2 {
    private int pushType;
    private long otherSeq;
    private long tid;
    private String displayName;
    private String profilePath;
    private String filePath;
    private ExtraPPL ppl;
}
