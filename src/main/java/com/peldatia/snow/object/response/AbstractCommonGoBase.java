package com.peldatia.snow.object.response;

import android.os.Parcel;

import com.peldatia.nb.common.object.BaseObject;

import lombok.Getter;

/**
 * A part of the go sync: its data and the checksum the server computed for it. A part whose
 * checksum equals the stored one is skipped.
 */
@Getter
public abstract class AbstractCommonGoBase extends BaseObject {
    private String checksum;

    public AbstractCommonGoBase() {
        super();
    }

    /**
     * Reads the base fields, then the checksum, the order writeToParcel writes them. With a null
     * src the checksum stays null.
     */
    public AbstractCommonGoBase(Parcel src) {
        super(src);
        if (src != null) {
            checksum = src.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(checksum);
    }
}
