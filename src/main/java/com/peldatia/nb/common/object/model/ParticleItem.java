/*
 * Sticker item for particles that adds no fields of its own and keeps the parent's model
 * conversion; it only defines its primary key.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.snow.database.model.StickerItemModel;

import lombok.ToString;

@ToString
public class ParticleItem extends AbsStickerItem {


    public ParticleItem() {
    }

    public ParticleItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);
    }

    @Override
    public StickerItemModel getModel() {
        return super.getModel();
    }

    @Override
    protected void makePrimaryKey() {
        if (TextUtils.isEmpty(getItemId())) {
            // Without an itemId the key uses the current time, so two calls in different
            // milliseconds yield different keys, e.g. "s1:" followed by the epoch milliseconds.
            setPrimaryKey(getStickerId() + ":" + System.currentTimeMillis());
        } else {
            // Example: stickerId "s1", itemId "p3" gives "s1:p3".
            setPrimaryKey(getStickerId() + ":" + getItemId());
        }
    }

}
