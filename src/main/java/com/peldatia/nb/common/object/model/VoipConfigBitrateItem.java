/*
 * Holds twelve integer bitrate settings and carries them across an Android Parcel. There is a
 * minimum, a maximum and an initial value for each of three network kinds (Wi-Fi, LTE, 3G), plus
 * three values named for video frame sizes. isValid accepts an item only when all twelve are
 * positive. The Parcel constructor and writeToParcel must handle the fields in one fixed order,
 * after the base class state, so the twelve ints land back in the same fields.
 */
package com.peldatia.nb.common.object.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldatia.nb.common.object.BaseObject;

public class VoipConfigBitrateItem extends BaseObject {

    private int minBitrateWifi;
    private int maxBitrateWifi;
    private int initBitrateWifi;

    private int minBitrateLte;
    private int maxBitrateLte;
    private int initBitrateLte;

    private int minBitrate3g;
    private int maxBitrate3g;
    private int initBitrate3g;

    private int qcifBitrate;
    private int qvgaBitrate;
    private int vgaBitrate;

    /**
     * Returns false for null, or when any one of the twelve fields is zero or negative. Only the
     * sign is checked; min, init and max are not compared with each other. For example, an object
     * from the no-argument constructor has every field at 0 and is rejected.
     */
    public static boolean isValid(VoipConfigBitrateItem bitrateItem) {
        return (
                bitrateItem != null &&
                        (bitrateItem.getInitBitrate3g() > 0) &&
                        (bitrateItem.getInitBitrateLte() > 0) &&
                        (bitrateItem.getInitBitrateWifi() > 0) &&
                        (bitrateItem.getMaxBitrate3g() > 0) &&
                        (bitrateItem.getMaxBitrateLte() > 0) &&
                        (bitrateItem.getMaxBitrateWifi() > 0) &&
                        (bitrateItem.getMinBitrate3g() > 0) &&
                        (bitrateItem.getMinBitrateLte() > 0) &&
                        (bitrateItem.getMinBitrateWifi() > 0) &&
                        (bitrateItem.getQcifBitrate() > 0) &&
                        (bitrateItem.getQvgaBitrate() > 0) &&
                        (bitrateItem.getVgaBitrate() > 0)
        );
    }

    /**
     * Leaves all twelve fields at 0, so isValid returns false until every setter has been given a
     * positive value.
     */
    public VoipConfigBitrateItem() {}

    /**
     * super(in) must run first so the base class reads its own data before these reads start. The
     * twelve reads must follow writeToParcel's order exactly, because Parcel ints carry no field
     * names: swapping two lines on one side would silently exchange those values.
     */
    protected VoipConfigBitrateItem(Parcel in) {
        super(in);

        this.minBitrateWifi = in.readInt();
        this.maxBitrateWifi = in.readInt();
        this.initBitrateWifi = in.readInt();
        this.minBitrateLte = in.readInt();
        this.maxBitrateLte = in.readInt();
        this.initBitrateLte = in.readInt();
        this.minBitrate3g = in.readInt();
        this.maxBitrate3g = in.readInt();
        this.initBitrate3g = in.readInt();
        this.qcifBitrate = in.readInt();
        this.qvgaBitrate = in.readInt();
        this.vgaBitrate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes base state before the twelve ints, mirroring the Parcel constructor's read order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.minBitrateWifi);
        dest.writeInt(this.maxBitrateWifi);
        dest.writeInt(this.initBitrateWifi);
        dest.writeInt(this.minBitrateLte);
        dest.writeInt(this.maxBitrateLte);
        dest.writeInt(this.initBitrateLte);
        dest.writeInt(this.minBitrate3g);
        dest.writeInt(this.maxBitrate3g);
        dest.writeInt(this.initBitrate3g);
        dest.writeInt(this.qcifBitrate);
        dest.writeInt(this.qvgaBitrate);
        dest.writeInt(this.vgaBitrate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcelled data holds only ints and base state, with no file
        // descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances. createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Parcelable.Creator<VoipConfigBitrateItem> CREATOR = new Parcelable.Creator<VoipConfigBitrateItem>() {
        @Override
        public VoipConfigBitrateItem createFromParcel(Parcel parcel) {
            return new VoipConfigBitrateItem(parcel);
        }

        @Override
        public VoipConfigBitrateItem[] newArray(int i) {
            return new VoipConfigBitrateItem[i];
        }
    };

    public int getInitBitrate3g() {
        return initBitrate3g;
    }

    public int getInitBitrateLte() {
        return initBitrateLte;
    }

    public int getInitBitrateWifi() {
        return initBitrateWifi;
    }

    public int getMaxBitrate3g() {
        return maxBitrate3g;
    }

    public int getMaxBitrateLte() {
        return maxBitrateLte;
    }

    public int getMaxBitrateWifi() {
        return maxBitrateWifi;
    }

    public int getMinBitrate3g() {
        return minBitrate3g;
    }

    public int getMinBitrateLte() {
        return minBitrateLte;
    }

    public int getMinBitrateWifi() {
        return minBitrateWifi;
    }

    public int getQcifBitrate() {
        return qcifBitrate;
    }

    public int getQvgaBitrate() {
        return qvgaBitrate;
    }

    public int getVgaBitrate() {
        return vgaBitrate;
    }

    /**
     * The setters accept any int, including zero and negative values; only isValid rejects those.
     */
    public void setInitBitrate3g(int initBitrate3g) {
        this.initBitrate3g = initBitrate3g;
    }

    public void setInitBitrateLte(int initBitrateLte) {
        this.initBitrateLte = initBitrateLte;
    }

    public void setInitBitrateWifi(int initBitrateWifi) {
        this.initBitrateWifi = initBitrateWifi;
    }

    public void setMaxBitrate3g(int maxBitrate3g) {
        this.maxBitrate3g = maxBitrate3g;
    }

    public void setMaxBitrateLte(int maxBitrateLte) {
        this.maxBitrateLte = maxBitrateLte;
    }

    public void setMaxBitrateWifi(int maxBitrateWifi) {
        this.maxBitrateWifi = maxBitrateWifi;
    }

    public void setMinBitrate3g(int minBitrate3g) {
        this.minBitrate3g = minBitrate3g;
    }

    public void setMinBitrateLte(int minBitrateLte) {
        this.minBitrateLte = minBitrateLte;
    }

    public void setMinBitrateWifi(int minBitrateWifi) {
        this.minBitrateWifi = minBitrateWifi;
    }

    public void setQcifBitrate(int qcifBitrate) {
        this.qcifBitrate = qcifBitrate;
    }

    public void setQvgaBitrate(int qvgaBitrate) {
        this.qvgaBitrate = qvgaBitrate;
    }

    public void setVgaBitrate(int vgaBitrate) {
        this.vgaBitrate = vgaBitrate;
    }
}
