package com.peldatia.snow.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * The edge of a color division cell. Its key is derived from the cell's key when the cell's is set.
 */
public class ColorDivisionEdgeModel extends RealmObject {
    @PrimaryKey
    @Required
    private String primaryKey;

    public ColorDivisionEdgeModel() {
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * The copy keeps the same primary key, so it refers to the same stored row as the source.
     */
    public ColorDivisionEdgeModel copyInstance() {
        ColorDivisionEdgeModel model = new ColorDivisionEdgeModel();
        model.setPrimaryKey(getPrimaryKey());
        return model;
    }
}
