/*
 * A sticker item that also carries lists of placed objects and particle groups, and converts them
 * to and from a StickerItemModel. The constructor fills the lists from the model. getModel first
 * builds the parent's model, then stamps each list element with this item's sticker and item ids
 * and attaches the lists as RealmLists. In both directions a null or empty list is stored as null.
 */
package com.peldatia.nb.common.object.model;

import com.peldatia.snow.database.model.StickerItemModel;
import com.peldatia.snow.database.model.WorldParticleGroupModel;
import com.peldatia.snow.database.model.WorldPlacedObjectModel;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class WorldItem extends Object3DItem {
    private List<WorldPlacedObjectModel> placedObjects;
    private List<WorldParticleGroupModel> particleGroups;

    public WorldItem() {
    }

    /**
     * For each list element the field holds whatever getNewInstance returns, not the model's
     * element itself. The model must be non-null, because its getters are called directly.
     */
    public WorldItem(StickerItemModel stickerItemModel) {
        super(stickerItemModel);

        // An empty list is treated like a missing one and leaves the field null, so callers of the
        // getters must check for null.
        if (stickerItemModel.getPlacedObjects() != null && !stickerItemModel.getPlacedObjects().isEmpty()) {
            placedObjects = new ArrayList<>();
            for (WorldPlacedObjectModel item : stickerItemModel.getPlacedObjects()) {
                placedObjects.add(item.getNewInstance());
            }
        } else {
            placedObjects = null;
        }

        if (stickerItemModel.getParticleGroups() != null && !stickerItemModel.getParticleGroups().isEmpty()) {
            particleGroups = new ArrayList<>();
            for (WorldParticleGroupModel item : stickerItemModel.getParticleGroups()) {
                particleGroups.add(item.getNewInstance());
            }
        } else {
            particleGroups = null;
        }

    }

    @Override
    public StickerItemModel getModel() {
        // The parent's model is filled in first; the two lists are then set on that same object
        // before it is returned.
        StickerItemModel s = super.getModel();

        if (null != placedObjects && !placedObjects.isEmpty()) {
            // Keys are stamped on the elements held in the field itself, so getStickerId and
            // getItemId must already be set before getModel is called.
            for (WorldPlacedObjectModel item : placedObjects) {
                item.setPrimaryKey(getStickerId(), getItemId());
            }
            // The RealmList holds the same element references as the field, so later changes to
            // those elements are visible through the model.
            RealmList<WorldPlacedObjectModel> ds = new RealmList<WorldPlacedObjectModel>();
            ds.addAll(placedObjects);
            s.setPlacedObjects(ds);
        } else {
            // An empty field list is written as null, so an empty list reads back as null after a
            // round trip through the model.
            s.setPlacedObjects(null);
        }

        if (null != particleGroups && !particleGroups.isEmpty()) {
            for (WorldParticleGroupModel item : particleGroups) {
                item.setPrimaryKey(getStickerId(), getItemId());
            }
            RealmList<WorldParticleGroupModel> ds = new RealmList<WorldParticleGroupModel>();
            ds.addAll(particleGroups);
            s.setParticleGroups(ds);
        } else {
            s.setParticleGroups(null);
        }

        return s;
    }

    /**
     * Returns the field reference itself, so changes made through it affect the next getModel
     * call.
     */
    public List<WorldParticleGroupModel> getParticleGroups() {
        return particleGroups;
    }

    public List<WorldPlacedObjectModel> getPlacedObjects() {
        return placedObjects;
    }

    /**
     * Stores the given reference as-is; null or empty both lead getModel to set null on the model.
     */
    public void setParticleGroups(List<WorldParticleGroupModel> particleGroups) {
        this.particleGroups = particleGroups;
    }

    public void setPlacedObjects(List<WorldPlacedObjectModel> placedObjects) {
        this.placedObjects = placedObjects;
    }
}
