package com.peldatia.nb.common.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every server response: the envelope's "code" (0 is success) and "message". Subclasses
 * parcel their own fields after these two.
 */
public class BaseObject implements Parcelable {

    private int code;
    private String message;

    public BaseObject() {
    }

    protected BaseObject(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
