/*
 * Maps a video sticker item to and from StickerItemModel. On top of AbsStickerItem's base fields
 * it adds playback, mesh, skin-tone and face-modification data. Face modifications are loaded into
 * a map keyed by name and turned back into a RealmList on save. Any entry without a primary key
 * gets one generated on save.
 */
package com.peldatia.nb.common.object.model;

import android.text.TextUtils;

import com.peldatia.snow.database.model.FaceModificationModel;
import com.peldatia.snow.database.model.StickerItemModel;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class VideoStickerItem extends AbsStickerItem {

    private String localFilePath;
    private int meshType;
    private int indexType;
    private int frames;
    private boolean hasSound;
    private int playType;
    private boolean adjustSkinTone;
    private int faceMaskBGColor;
    /**
     * Stays null when the model's face modifications are null or empty, because the map is only
     * created inside the loop. If two entries share a name, the later one replaces the earlier.
     */
    private Map<String, FaceModificationModel> faceModification;

    public VideoStickerItem() {
    }

    public VideoStickerItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);
        setLocalFilePath(stickerItemModel.getLocalFilePath());
        setMeshType(stickerItemModel.getMeshType());
        setIndexType(stickerItemModel.getIndexType());
        setFrames(stickerItemModel.getFrames());
        setHasSound(stickerItemModel.isHasSound());
        setPlayType(stickerItemModel.getPlayType());
        setAdjustSkinTone(stickerItemModel.isAdjustSkinTone());
        setFaceMaskBGColor(stickerItemModel.getFaceMaskBGColor());
        if (stickerItemModel.getFaceModifications() != null) {
            for (FaceModificationModel faceModel : stickerItemModel.getFaceModifications()) {
                if (this.faceModification == null) {
                    this.faceModification = new HashMap<>();
                }
                // Stores the result of copyInstance rather than the model's own object.
                this.faceModification.put(faceModel.getName(), faceModel.copyInstance());
            }
        }
    }

    /**
     * Without an itemId the key is stickerId and folder name: "s1" and folder "f" give "s1:f".
     * With itemId "7" the key is "s1:7:f".
     */
    @Override
    protected void makePrimaryKey() {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(getItemId())) {
            sb.append(getStickerId()).append(":").append(getFolderName());
        } else {
            sb.append(getStickerId()).append(":").append(getItemId()).append(":").append(getFolderName());
        }
        setPrimaryKey(sb.toString());
    }

    @Override
    public StickerItemModel getModel() {
        StickerItemModel stickerItemModel = super.getModel();

        stickerItemModel.setLocalFilePath(getLocalFilePath());
        stickerItemModel.setMeshType(getMeshType());
        stickerItemModel.setIndexType(getIndexType());
        stickerItemModel.setFrames(getFrames());
        stickerItemModel.setHasSound(isHasSound());
        stickerItemModel.setPlayType(getPlayType());
        stickerItemModel.setAdjustSkinTone(isAdjustSkinTone());
        stickerItemModel.setFaceMaskBGColor(getFaceMaskBGColor());
        // A null map leaves the model's list unset, while an empty map writes an empty RealmList.
        if (faceModification != null) {
            // The suffix is nanoTime modulo 10000, which lies between -9999 and 9999 because
            // nanoTime may be negative. For stickerId "s1", suffix 4821 and the first entry, the
            // key is "s1_FACEMODIFICATION_4821_0".
            long uniqueNanoTimeSuffix = System.nanoTime() % 10000;
            int faceModIndex = 0;
            RealmList<FaceModificationModel> faceModList = new RealmList<>();
            for (FaceModificationModel faceModel : faceModification.values()) {
                // The key is written into the map's own object, so later getModel calls keep the
                // first key generated instead of making a new one.
                if (faceModel.getPrimaryKey() == null) {
                    faceModel.setPrimaryKey(getStickerId() + "_FACEMODIFICATION_" + uniqueNanoTimeSuffix + "_" + faceModIndex);
                }
                // The index counts every entry, including those already keyed, so each generated
                // key reflects the entry's position in the map's iteration order.
                faceModIndex++;
                faceModList.add(faceModel);
            }
            stickerItemModel.setFaceModifications(faceModList);
        }

        return stickerItemModel;
    }
}
