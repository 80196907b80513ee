package me.snow.chat.extra;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/** The extra of a system (feed) log: which event it tells of. */
@Getter
@Setter
public class ExtraFeed {
    @SerializedName("ft")
    private int eventType;
}
