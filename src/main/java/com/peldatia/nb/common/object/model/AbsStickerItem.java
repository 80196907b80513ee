/*
 * In-memory form of a sticker item that converts to and from the database StickerItemModel. The
 * model constructor copies the model's fields, turning the int camera type into an enum and adding
 * the copyInstance() result of each reference index. getModel goes the other way, writing the
 * camera type as its ordinal and placing the indices in a RealmList. Subclasses supply
 * makePrimaryKey, which getPrimaryKey calls lazily when no key is set before adding the camera
 * type name. Trigger and trigger type are kept as ints and turned into enum objects only on first
 * request.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.snow.database.model.ReferenceIndexModel;
import com.peldatia.snow.database.model.StickerItemModel;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsStickerItem  implements IAbsStickerItem{

    private String itemId;
    private String primaryKey;
    private String stickerId;

    private String type; // stickerItemType name
    private int schemaVersion;
    /**
     * These defaults (repeat true, and -1 for position, trigger, triggerType, z and order) apply
     * to items made with the no-argument constructor. The model constructor overwrites each of
     * them.
     */
    private int itemGroupNo = 0;
    private boolean repeat = true;
    private long modifiedDatetime;
    private int position = -1;
    private int trigger = -1;
    private int triggerType = -1;
    private int x;
    private int y;
    private int z = -1;
    private int order = -1;
    private String folderName;

    /**
     * Lazily filled enum caches of trigger and triggerType. setTrigger and setTriggerType leave
     * them untouched, so once filled they keep the enum derived from the earlier int.
     */
    private StickerConstants.Trigger triggerObj = null;
    private StickerConstants.TriggerType triggerTypeObj = null;
    /**
     * Defaults to ALL. Its name becomes the suffix that getPrimaryKey appends to the key.
     */
    private StickerConstants.StickerCameraType cameraType = StickerConstants.StickerCameraType.ALL;
    private List<ReferenceIndexModel> referenceIndices;

    /**
     * Subclasses set the key through setPrimaryKey here. getPrimaryKey then appends the camera
     * type name to whatever value this leaves.
     */
    protected abstract void makePrimaryKey();

    public StickerConstants.StickerCameraType getCameraType() {
        return cameraType;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getItemGroupNo() {
        return itemGroupNo;
    }

    public String getItemId() {
        return itemId;
    }

    public long getModifiedDatetime() {
        return modifiedDatetime;
    }

    public int getOrder() {
        return order;
    }

    public int getPosition() {
        return position;
    }

    public String getPrimaryKey() {
        // Builds the key only when StringUtils.isEmpty reports it empty; after that the stored key
        // is returned unchanged. Example: an AudioItem with sticker id s1, item id 3 and camera
        // type ALL gets s1:3 from makePrimaryKey, then s1:3ALL.
        if(StringUtils.isEmpty(primaryKey)) {
            makePrimaryKey();
            primaryKey = primaryKey + cameraType.name();
        }
        return primaryKey;
    }

    public List<ReferenceIndexModel> getReferenceIndices() {
        return referenceIndices;
    }

    public int getSchemaVersion() {
        return schemaVersion;
    }

    public String getStickerId() {
        return stickerId;
    }

    public int getTrigger() {
        return trigger;
    }

    public StickerConstants.Trigger getTriggerObj() {
        if (triggerObj == null) {
            // Converted on the first call through Trigger.valueOf(int) and cached, so later calls
            // skip the conversion.
            triggerObj = StickerConstants.Trigger.valueOf(trigger);
        }
        return triggerObj;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public StickerConstants.TriggerType getTriggerTypeObj() {
        if (triggerTypeObj == null) {
            // Uses the same lazy conversion as getTriggerObj, based on the triggerType int.
            triggerTypeObj = StickerConstants.TriggerType.valueOf(triggerType);
        }
        return triggerTypeObj;
    }

    public String getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setCameraType(StickerConstants.StickerCameraType cameraType) {
        this.cameraType = cameraType;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setItemGroupNo(int mItemGroupNo) {
        this.itemGroupNo = mItemGroupNo;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setModifiedDatetime(long modifiedDatetime) {
        this.modifiedDatetime = modifiedDatetime;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setReferenceIndices(List<ReferenceIndexModel> referenceIndices) {
        this.referenceIndices = referenceIndices;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setSchemaVersion(int schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setTrigger(int trigger) {
        this.trigger = trigger;
    }

    public void setTriggerObj(StickerConstants.Trigger triggerObj) {
        this.triggerObj = triggerObj;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setTriggerTypeObj(StickerConstants.TriggerType triggerTypeObj) {
        this.triggerTypeObj = triggerTypeObj;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public AbsStickerItem() {
	}

	/**
	 * Copies the model's stored primary key first, so getPrimaryKey rebuilds the key only when the
	 * model had an empty one. The int camera type is converted with StickerCameraType.valueOf, and
	 * getModel writes it back as an ordinal.
	 */
	public AbsStickerItem(StickerItemModel stickerItemModel) {
        setPrimaryKey(stickerItemModel.getPrimaryKey());
        setItemId(stickerItemModel.getItemId());
        setStickerId(stickerItemModel.getStickerId());
        setType(stickerItemModel.getType());

        setModifiedDatetime(stickerItemModel.getModifiedDatetime());
        setPosition(stickerItemModel.getPosition());
        setTrigger(stickerItemModel.getTrigger());
        setTriggerType(stickerItemModel.getTriggerType());
        setRepeat(stickerItemModel.isRepeatable());
        setItemGroupNo(stickerItemModel.getItemGroupNo());
        setSchemaVersion(stickerItemModel.getSchemaVersion());

        setX(stickerItemModel.getX());
        setY(stickerItemModel.getY());
        setZ(stickerItemModel.getZ());
        setOrder(stickerItemModel.getOrder());
        setCameraType(StickerConstants.StickerCameraType.valueOf(stickerItemModel.getCameraType()));

        setFolderName(stickerItemModel.getFolderName());

        // A null list on the model leaves referenceIndices null. Otherwise the copyInstance()
        // result of each entry is added to the list, not the entry itself.
        if(stickerItemModel.getReferenceIndices() != null) {
            if(referenceIndices == null) {
                referenceIndices = new ArrayList<>();
            }
            for(ReferenceIndexModel referenceIndexModel : stickerItemModel.getReferenceIndices()) {
                referenceIndices.add(referenceIndexModel.copyInstance());
            }
        }
    }

    /**
     * Builds a new StickerItemModel from the current fields. Calling getPrimaryKey here can build
     * and store the key as a side effect.
     */
    public StickerItemModel getModel() {
        StickerItemModel itemModel = new StickerItemModel();

        itemModel.setItemId(getItemId());
        itemModel.setPrimaryKey(getPrimaryKey());
        itemModel.setStickerId(getStickerId());
        itemModel.setType(getType());

        itemModel.setModifiedDatetime(getModifiedDatetime());
        itemModel.setPosition(getPosition());
        itemModel.setTrigger(getTrigger());
        itemModel.setTriggerType(getTriggerType());

        itemModel.setX(getX());
        itemModel.setY(getY());
        itemModel.setZ(getZ());

        itemModel.setItemGroupNo(getItemGroupNo());
        itemModel.setRepeatable(isRepeat());
        itemModel.setSchemaVersion(getSchemaVersion());
        itemModel.setOrder(getOrder());
        // Written as the enum ordinal, so reordering the StickerCameraType constants changes the
        // values stored.
        itemModel.setCameraType(cameraType.ordinal());
        itemModel.setFolderName(getFolderName());

        // A reference index without a key gets stickerId_index_t, where t is System.nanoTime()
        // modulo 10000, read once and shared by every index in this call. For example, sticker s1,
        // index 2 and t 4821 give s1_2_4821. The item's own index objects go into the RealmList,
        // keeping the keys assigned to them here.
        if(getReferenceIndices() != null) {
            long currentTime = System.nanoTime() % 10000;
            RealmList<ReferenceIndexModel> referenceIndexRealmLists = new RealmList<>();
            for(ReferenceIndexModel referenceIndexModel : getReferenceIndices()) {
                if(referenceIndexModel.getPrimaryKey() == null ) {
                    referenceIndexModel.setPrimaryKey(getStickerId() + "_" + referenceIndexModel.getIndex() + "_" + currentTime);
                }
                referenceIndexRealmLists.add(referenceIndexModel);
            }
            itemModel.setReferenceIndices(referenceIndexRealmLists);
        }

        return itemModel;
    }

    @Override
    public String toString() {
        // Calls getPrimaryKey, getTriggerObj and getTriggerTypeObj, so printing an item can build
        // and cache the key and both enum objects.
        return "AbsStickerItem(itemId=" + this.getItemId() + ", primaryKey=" + this.getPrimaryKey() + ", stickerId=" + this.getStickerId() + ", type=" + this.getType() + ", schemaVersion=" + this.getSchemaVersion() + ", itemGroupNo=" + this.getItemGroupNo() + ", repeat=" + this.isRepeat() + ", modifiedDatetime=" + this.getModifiedDatetime() + ", position=" + this.getPosition() + ", trigger=" + this.getTrigger() + ", triggerType=" + this.getTriggerType() + ", x=" + this.getX() + ", y=" + this.getY() + ", z=" + this.getZ() + ", order=" + this.getOrder() + ", folderName=" + this.getFolderName() + ", triggerObj=" + this.getTriggerObj() + ", triggerTypeObj=" + this.getTriggerTypeObj() + ", cameraType=" + this.getCameraType() + ", referenceIndices=" + this.getReferenceIndices() + ")";
    }
}
