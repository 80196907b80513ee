/*
 * Sorts a flat list of AbsStickerItem entries into per-type slots and lists by matching each item
 * against StickerItemType, and records whether the group repeats and whether items carry triggers.
 * Both constructors store the schema version and group number, then call setItems once or twice.
 * The four-argument form passes common items first and group items second, so first-wins slots
 * keep a common item, while the lists collect items from both. The repeat flag comes only from
 * checkRepeatable on the group's own items, never from common items.
 */
package com.peldatia.nb.common.object.sticker;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.peldatia.nb.common.object.model.CameraEffectItem;
import com.peldatia.nb.common.object.model.DistortionItem;
import com.peldatia.nb.common.object.model.FaceSkinItem;
import com.peldatia.nb.common.object.model.FaceSwapItem;
import com.peldatia.nb.common.object.model.GallerySkinItem;
import com.peldatia.nb.common.object.model.MusicItem;
import com.peldatia.nb.common.object.model.Object3DItem;
import com.peldatia.nb.common.object.model.StickerItem;
import com.peldatia.nb.common.object.model.StickerLUTFilterItem;
import com.peldatia.nb.common.object.model.StickerReduceItem;
import com.peldatia.nb.common.object.model.VideoStickerItem;
import com.peldatia.nb.common.util.logger.NLog;

import java.util.ArrayList;
import java.util.List;

public class StickerItemsGroup {
    private int itemGroupNo = 0;
    private int schemaVersion;
    private boolean hasMusicTrigger;
    private boolean hasBGTrigger;
    /**
     * Incremented together with each add to distortionItemList in setItems.
     */
    private int distortionItemCount = 0;
    /**
     * Stays false when no items reach checkRepeatable, for example the four-argument constructor
     * with null or empty group items, even when common items exist.
     */
    private boolean repeatable = false;
    /**
     * Set only by a triggered M or B item outside schema 3; nothing here resets it once it is set.
     */
    private boolean clearRepeat = false;

    /**
     * The lists start empty and have no setters, so their getters never return null; single-item
     * slots start null.
     */
    private List<DistortionItem> distortionItemList = new ArrayList<>();
    private GallerySkinItem gallerySkinItem = null;
    private FaceSwapItem faceSwapItem = null;
    private StickerLUTFilterItem lutItem = null;
    private FaceSkinItem faceSkinItem = null;
    private List<CameraEffectItem> cameraEffectItemList = new ArrayList<>();
    private StickerItem frameItem = null;
    private StickerReduceItem reduceItem = null;
    private Object3DItem object3DItem = null;
    private VideoStickerItem videoStickerItem = null;
    private List<StickerItem> floatingStickerItems = new ArrayList<>();
    private List<MusicItem> musicItems = new ArrayList<>();
    private List<StickerItem> stickerItemList = new ArrayList<>();

    public StickerItemsGroup(int schemaVersion, int itemGroupNo, List<AbsStickerItem> items) {
        hasMusicTrigger = false;
        hasBGTrigger = false;
        this.schemaVersion = schemaVersion;
        this.itemGroupNo = itemGroupNo;

        // A null or empty list skips both the repeat check and the sorting, leaving repeatable
        // false and every slot at its initial value.
        if (items != null && !items.isEmpty()) {
            checkRepeatable(items);
            NLog.debug("##", "## StickerItemsGroup.StickerItemsGroup # set group " + itemGroupNo + " , repeatable : " + repeatable );
            setItems(items);
        }

        NLog.debug("##", "## StickerItemsGroup.StickerItemsGroup # #########################");
    }

    public StickerItemsGroup(int schemaVersion, int itemGroupNo, List<AbsStickerItem> commonItems, List<AbsStickerItem> groupItems) {
        hasMusicTrigger = false;
        hasBGTrigger = false;
        this.schemaVersion = schemaVersion;
        this.itemGroupNo = itemGroupNo;

        // Common items go in first, so the first-wins slots and the music and effect guards in
        // setItems favour them over group items.
        if (commonItems != null && !commonItems.isEmpty()) {
            NLog.debug("##","## StickerItemsGroup.StickerItemsGroup # ##### common items #####");
            setItems(commonItems);
        }
        if (groupItems != null && !groupItems.isEmpty()) {
            // repeatable is judged from the first group item only.
            checkRepeatable(groupItems);
            NLog.debug("##", "## StickerItemsGroup.StickerItemsGroup # set group " + itemGroupNo + " , repeatable : " + repeatable );
            setItems(groupItems);
        }

        NLog.debug("##", "## StickerItemsGroup.StickerItemsGroup # #########################");

    }

    private void checkRepeatable(List<AbsStickerItem> items)
    {
        // Reads index 0 only, which relies on the callers' non-empty check. Example: in schema 2,
        // a first item whose isRepeat is false still ends with repeatable true, while in schema 3
        // it stays false.
        repeatable = items.get(0).isRepeat();

        // only schema version 3 honours a non-repeating first item
        if(repeatable == false && schemaVersion != 3)
        {
            repeatable = true;
        }
    }

    private void setItems(List<AbsStickerItem> items)
    {
        // Both flags are taken once, before the loop. If an earlier setItems call already stored
        // music or camera effect items, every such item in this call is skipped, while within a
        // single call all of them are added. Example: one M item among the common items, then two
        // among the group items, leaves musicItems at size 1.
        boolean hasMusicItem = false;
        boolean hasCameraEffectItem = false;
        if (musicItems.size() > 0) hasMusicItem = true;
        if (cameraEffectItemList.size() > 0) hasCameraEffectItem = true;

        for (int i = 0; i < items.size(); i++) {
            AbsStickerItem item = items.get(i);

            NLog.debug("##", "## StickerItemsGroup.setItems # " + item.getType());
            // Items matching none of the checked types fall through every branch and are dropped
            // without notice.
            if (StickerConstants.StickerItemType.M.equalType(item)) {
                if (!hasMusicItem) {
                    // In schema 3 the item's trigger and trigger type are overwritten with the
                    // NONE codes before the check below, which changes the caller's object.
                    if (schemaVersion == 3) {
                        item.setTrigger(StickerConstants.Trigger.NONE.getCode());
                        item.setTriggerType(StickerConstants.TriggerType.NONE.getCode());

                    }

                    // An item counts as triggered only when both its trigger and its trigger type
                    // map to values other than NONE; one NONE is enough to skip the flags.
                    if (StickerConstants.Trigger.valueOf(item.getTrigger()) != StickerConstants.Trigger.NONE
                            && StickerConstants.TriggerType.valueOf(item.getTriggerType()) != StickerConstants.TriggerType.NONE) {

                        if (schemaVersion != 3) clearRepeat = true;
                        hasMusicTrigger = true;
                    }

                    musicItems.add((MusicItem) item);
                }
            } else if (StickerConstants.StickerItemType.G.equalType(item)) {
                // Slots guarded by a null check keep the first matching item across all setItems
                // calls and ignore later ones.
                if (gallerySkinItem == null) gallerySkinItem = (GallerySkinItem) item;
            } else if (StickerConstants.StickerItemType.W.equalType(item)) {
                if (faceSwapItem == null) faceSwapItem = (FaceSwapItem) item;
            } else if (StickerConstants.StickerItemType.L.equalType(item)) {
                if (lutItem == null) lutItem = (StickerLUTFilterItem) item;
            } else if (StickerConstants.StickerItemType.E.equalType(item)) {
                // Tests the flag taken before the loop rather than the list size, so every effect
                // item from a single call is kept.
                if (!hasCameraEffectItem) cameraEffectItemList.add((CameraEffectItem) item);
            } else if (StickerConstants.StickerItemType.V.equalType(item)) {
                if (videoStickerItem == null) videoStickerItem = (VideoStickerItem) item;
            } else if (StickerConstants.StickerItemType.K.equalType(item)) {
                if (faceSkinItem == null) faceSkinItem = (FaceSkinItem) item;
            } else if (StickerConstants.StickerItemType.D.equalType(item)) {
                distortionItemList.add((DistortionItem) item);
                distortionItemCount++;
            } else if (StickerConstants.StickerItemType.O.equalType(item)) {
                // The O, P and R slots are overwritten by each later match, so the last such item
                // wins, unlike the first-wins slots above.
                object3DItem = (Object3DItem) item;
            } else if (StickerConstants.StickerItemType.B.equalType(item)) {
                // Trigger handling is the same as for M items, but with no guard: every B item is
                // added to stickerItemList, triggered or not.
                if (schemaVersion == 3) {
                    item.setTrigger(StickerConstants.Trigger.NONE.getCode());
                    item.setTriggerType(StickerConstants.TriggerType.NONE.getCode());
                }

                if (StickerConstants.Trigger.valueOf(item.getTrigger()) != StickerConstants.Trigger.NONE
                        && StickerConstants.TriggerType.valueOf(item.getTriggerType()) != StickerConstants.TriggerType.NONE) {

                    if (schemaVersion != 3) clearRepeat = true;
                    hasBGTrigger = true;
                }
                stickerItemList.add((StickerItem) item);
            } else if (StickerConstants.StickerItemType.F.equalType(item)) {
                // F and B items share stickerItemList in input order.
                stickerItemList.add((StickerItem) item);
            } else if (StickerConstants.StickerItemType.P.equalType(item)) {
                frameItem = (StickerItem) item;
            } else if (StickerConstants.StickerItemType.R.equalType(item)) {
                reduceItem = (StickerReduceItem) item;
            } else if (StickerConstants.StickerItemType.T.equalType(item)) {
                // T items build up across setItems calls with no limit.
                floatingStickerItems.add((StickerItem) item);
            }
        }
    }

    public List<CameraEffectItem> getCameraEffectItemList() {
        return cameraEffectItemList;
    }

    public int getDistortionItemCount() {
        return distortionItemCount;
    }

    public List<DistortionItem> getDistortionItemList() { return distortionItemList; }

    public FaceSkinItem getFaceSkinItem() {
        return faceSkinItem;
    }

    public FaceSwapItem getFaceSwapItem() {
        return faceSwapItem;
    }

    public List<StickerItem> getFloatingStickerItems() {
        return floatingStickerItems;
    }

    public StickerItem getFrameItem() {
        return frameItem;
    }

    public GallerySkinItem getGallerySkinItem() {
        return gallerySkinItem;
    }

    public int getItemGroupNo(){
        return itemGroupNo;
    }

    public StickerLUTFilterItem getLutItem() {
        return lutItem;
    }

    public List<MusicItem> getMusicItems() {
        return musicItems;
    }

    public Object3DItem getObject3DItem() {
        return object3DItem;
    }

    public StickerReduceItem getReduceItem() {
        return reduceItem;
    }

    public boolean isHasMusicTrigger() { return hasMusicTrigger; }

    public boolean isHasBGTrigger() { return  hasBGTrigger; }

    public boolean isRepeatable() { return repeatable; }

    public VideoStickerItem getVideoStickerItem() {
        return videoStickerItem;
    }

    public List<StickerItem> getStickerItemList() {
        return stickerItemList;
    }

    public boolean isClearRepeat() { return clearRepeat; }

    public int getSchemaVersion() { return schemaVersion;}

}
