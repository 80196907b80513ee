/*
 * Desc for resourceIds starting with 'O'. It inherits start, end and the 24 frame-rate default,
 * and adds an item id and an int type.
 */
package com.peldatia.nb.common.object.sticker.scenario.preset;

public class ScenarioObj3dDesc extends ScenarioImageDesc {
    private String itemId;
    private int type;

    public String getItemId() {
        return itemId;
    }

    public int getType() {
        return type;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
