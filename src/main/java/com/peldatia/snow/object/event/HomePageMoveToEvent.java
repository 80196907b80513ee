/*
 * Asks the home screen to switch pages, and is passed as a Parcelable. The constructors chain from
 * the fewest arguments to the most, each one setting one more field. A field that is not given
 * keeps its default: false, or null for cid.
 */
package com.peldatia.snow.object.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.snow.feature.HomePageType;

import lombok.Getter;

/**
 * Asks the home screen to show one page. For CHAT it names the chat (cid); fromScheme asks for
 * the chat to be looked up (locally, then on the server) before it opens.
 */
@Getter
public class HomePageMoveToEvent implements Parcelable {
    private HomePageType page;
    private boolean smoothScroll;
    private boolean fromScheme;
    /**
     * Boxed so that null means no chat was named; only the constructors that take cid set it.
     */
    private Long cid;
    private boolean showChatSetting;

    public HomePageMoveToEvent(HomePageType page) {
        this(page, false);
    }

    public HomePageMoveToEvent(HomePageType page, boolean smoothScroll) {
        this(page, smoothScroll, false);
    }

    public HomePageMoveToEvent(HomePageType page, boolean smoothScroll, boolean fromScheme) {
        this.page = page;
        this.smoothScroll = smoothScroll;
        this.fromScheme = fromScheme;
    }

    public HomePageMoveToEvent(HomePageType page, boolean smoothScroll, boolean fromScheme, long cid) {
        this(page, smoothScroll, fromScheme);
        this.cid = cid;
    }

    public HomePageMoveToEvent(HomePageType page, boolean smoothScroll, boolean fromScheme, long cid, boolean showChatSetting) {
        this(page, smoothScroll, fromScheme, cid);
        this.showChatSetting = showChatSetting;
    }

    /**
     * Reads in the order writeToParcel writes. Each boolean is one byte, 1 for true and 0 for
     * false, and any non-zero byte reads as true.
     */
    protected HomePageMoveToEvent(Parcel in) {
        page = (HomePageType) in.readSerializable();
        smoothScroll = in.readByte() != 0;
        fromScheme = in.readByte() != 0;
        cid = (Long) in.readValue(Long.class.getClassLoader());
        showChatSetting = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(page);
        dest.writeByte((byte) (smoothScroll ? 1 : 0));
        dest.writeByte((byte) (fromScheme ? 1 : 0));
        // writeValue records the value's type along with it, so a null cid survives the trip and
        // readValue returns null.
        dest.writeValue(cid);
        dest.writeByte((byte) (showChatSetting ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild the event from a parcel.
     */
    public static final Creator<HomePageMoveToEvent> CREATOR = new Creator<HomePageMoveToEvent>() {
        @Override
        public HomePageMoveToEvent createFromParcel(Parcel in) {
            return new HomePageMoveToEvent(in);
        }

        @Override
        public HomePageMoveToEvent[] newArray(int size) {
            return new HomePageMoveToEvent[size];
        }
    };
}
