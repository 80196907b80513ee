/*
 * Pairs an SnsShare.SnsAppType with a SendingPrepareItem; both are set once in the constructor,
 * and only the prepare item can be read back.
 */
package com.peldatia.snow.bdo.model;

import com.peldatia.nb.common.component.share.SnsShare;

public class ChinaSendingPrepareItem {
    SnsShare.SnsAppType appType;
    SendingPrepareItem sendingPrepareItem;

    public ChinaSendingPrepareItem(SnsShare.SnsAppType appType, SendingPrepareItem sendingPrepareItem) {
        this.appType = appType;
        this.sendingPrepareItem = sendingPrepareItem;
    }

    public SendingPrepareItem getSendingPrepareItem() {
        return sendingPrepareItem;
    }
}
