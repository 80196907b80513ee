/*
 * Records, for each sticker, the time it was downloaded, as a Realm record keyed by stickerId. As
 * in the pack model, public accessors go through realmGet$/realmSet$ so a Realm proxy can
 * substitute the stored row.
 */
package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.StickerStatModelRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class StickerStatModel extends RealmObject implements StickerStatModelRealmProxyInterface {

    @Required
    @PrimaryKey
    private String stickerId;

    private long downloadStickerDatetime;

    /**
     * For a proxy instance, the Realm context is attached before anything else runs; plain
     * instances skip this step.
     */
    public StickerStatModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getStickerId() {
        return realmGet$stickerId();
    }

    public void setStickerId(String stickerId) {
        realmSet$stickerId(stickerId);
    }

    public long getDownloadStickerDatetime() {
        return realmGet$downloadStickerDatetime();
    }

    public void setDownloadStickerDatetime(long downloadStickerDatetime) {
        realmSet$downloadStickerDatetime(downloadStickerDatetime);
    }

    public long realmGet$downloadStickerDatetime() {
        return downloadStickerDatetime;
    }

    public String realmGet$stickerId() {
        return stickerId;
    }

    public void realmSet$downloadStickerDatetime(long downloadStickerDatetime) {
        this.downloadStickerDatetime = downloadStickerDatetime;
    }

    public void realmSet$stickerId(String stickerId) {
        this.stickerId = stickerId;
    }
}
