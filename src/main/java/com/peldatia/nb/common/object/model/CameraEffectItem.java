/*
 * Holds a camera effect's type, action type, total duration and sequence list as a sticker item,
 * copied from a StickerItemModel and written back to one by getModel. The model constructor adds
 * each sequence as getNewInstance() returns it rather than the model's own object.
 * getEffectTotalDurationMs turns the float duration into whole milliseconds once and then serves
 * the stored value. makePrimaryKey builds the key from the sticker id and either the item id or
 * the effect fields.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.snow.database.model.CameraEffectSequenceModel;
import com.peldatia.snow.database.model.StickerItemModel;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class CameraEffectItem extends AbsStickerItem {
    private int effectType;
    private int effectActionType;
    private float effectTotalDuration;
    /**
     * Null after the no-argument constructor; the model constructor always sets a list, empty when
     * the model has no sequences.
     */
    private List<CameraEffectSequenceModel> sequences;    // CameraEffectSequenceModel

    /**
     * Cache for getEffectTotalDurationMs; null means it has not been computed yet.
     */
    @Setter
    @Getter
    private Long mEffectTotalDurationMs = null;

    public CameraEffectItem() {
    }

    public CameraEffectItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);

        this.effectType = stickerItemModel.getEffectType();
        this.effectActionType = stickerItemModel.getActionType();
        this.effectTotalDuration = stickerItemModel.getTotalDuration();

        sequences = new ArrayList<>();
        if (stickerItemModel.getSequences() != null && !stickerItemModel.getSequences().isEmpty()) {
            for (CameraEffectSequenceModel item : stickerItemModel.getSequences()) {
                sequences.add(item.getNewInstance());
            }
        }
    }

    public int getEffectActionType() {
        return effectActionType;
    }

    public float getEffectTotalDuration() {
        return effectTotalDuration;
    }

    /**
     * Computes once and then returns the stored value: 2.5 becomes 2500 ms, 0 becomes 1000 ms, and
     * the cast truncates, so 0.0015 becomes 1 ms.
     */
    public long getEffectTotalDurationMs() {
        if(mEffectTotalDurationMs == null){
            float effectTotalDuration = this.effectTotalDuration;

            // a zero duration falls back to one second
            if(this.effectTotalDuration == 0f)
                effectTotalDuration = 1f;

            mEffectTotalDurationMs =  (long)( effectTotalDuration * 1000f );
        }
        return mEffectTotalDurationMs;
    }

    public int getEffectType() {
        return effectType;
    }

    @Override
    public StickerItemModel getModel() {
        final StickerItemModel model = super.getModel();

        model.setEffectType(effectType);
        model.setActionType(effectActionType);
        model.setTotalDuration(effectTotalDuration);

        // Every sequence gets this item's sticker and item ids as its key before being wrapped in
        // a RealmList; a null or empty list clears the model's sequences instead.
        if (sequences != null && !sequences.isEmpty()) {
            for (CameraEffectSequenceModel sequence : sequences) {
                sequence.setPrimaryKey(getStickerId(), getItemId());
            }

            RealmList<CameraEffectSequenceModel> items = new RealmList<>();
            items.addAll(sequences);
            model.setSequences(items);
        } else {
            model.setSequences(null);
        }

        return model;
    }

    public List<CameraEffectSequenceModel> getSequences() {
        return sequences;
    }

    @Override
    protected void makePrimaryKey() {
        // Without an item id the key joins the effect fields, so sticker 12, type 3, action 1 and
        // duration 2.5 give "12:3:1:2.5"; with item id "a" it is "12:a".
        if (TextUtils.isEmpty(getItemId())) {
            setPrimaryKey(getStickerId() + ":" + effectType + ":" + effectActionType + ":" + effectTotalDuration);
        } else {
            setPrimaryKey(getStickerId() + ":" + getItemId());
        }
    }

    public void setEffectActionType(int effectActionType) {
        this.effectActionType = effectActionType;
    }

    public void setEffectTotalDuration(float effectTotalDuration) {
        this.effectTotalDuration = effectTotalDuration;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setSequences(List<CameraEffectSequenceModel> sequences) {
        this.sequences = sequences;
    }
}
