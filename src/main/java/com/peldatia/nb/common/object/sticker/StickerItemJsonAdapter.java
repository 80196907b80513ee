/*
 * Gson adapter that, when reading, picks the concrete AbsStickerItem subclass from each JSON
 * object's "type" string, and when writing, uses each item's runtime class.
 */
package com.peldatia.nb.common.object.sticker;

import com.peldatia.nb.common.camera.sticker.StickerConstants;
import com.peldatia.nb.common.object.model.AbsStickerItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StickerItemJsonAdapter implements JsonDeserializer<AbsStickerItem>, JsonSerializer<AbsStickerItem> {

    @Override
    public AbsStickerItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObj = json.getAsJsonObject();
        AbsStickerItem stickerItem = null;
        // The object must carry a "type" member with a string value. If find does not recognise
        // the code, type is null and this method returns null instead of an item.
        StickerConstants.StickerItemType type = StickerConstants.StickerItemType.find(jsonObj.get("type").getAsString());
        if (type != null) {
            stickerItem = context.deserialize(json, type.getDataModelClass());
        }
        return stickerItem;
    }

    @Override
    public JsonElement serialize(AbsStickerItem src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing by the runtime class writes the subclass's own fields, not just those
        // declared on AbsStickerItem.
        return context.serialize(src, src.getClass());
    }
}
