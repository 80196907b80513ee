/*
 * Turns each JSON desc object into the concrete ScenarioDesc subclass that its resourceId selects,
 * and writes a desc back using its runtime class. Deserializing passes resourceId to
 * ScenarioDescType.find, then hands the same JSON to the context with that type's data model
 * class.
 */
package com.peldatia.nb.common.object.sticker.scenario;

import com.peldatia.nb.common.object.sticker.scenario.StickerScenarioConstants.ScenarioDescType;
import com.peldatia.nb.common.object.sticker.scenario.preset.ScenarioDesc;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ScenarioDescItemJsonAdapter implements JsonDeserializer<ScenarioDesc>, JsonSerializer<ScenarioDesc> {

    @Override
    public ScenarioDesc deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        // A desc without a resourceId member leaves jsonElement null, so the next line throws.
        JsonElement jsonElement = jsonObject.get("resourceId");
        String resourceId = jsonElement.getAsString();
        ScenarioDescType scenarioDescType = ScenarioDescType.find(resourceId);
        return scenarioDescType == null ? null : context.deserialize(json, scenarioDescType.getDataModelClass());
    }

    @Override
    public JsonElement serialize(ScenarioDesc src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing as the runtime class writes subclass fields such as start and end. No type
        // marker is added, so reading the result back needs resourceId among the written fields.
        return context.serialize(src, src.getClass());
    }
}
