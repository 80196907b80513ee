package me.snow.json.element;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import me.snow.chat.struct.chatlog.FeedType;
import me.snow.json.Json;

/** A JSON object: named values kept in insertion order; toString gives its JSON text. */
public class Obj extends Json {
    private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, Object>>() { }.getType();

    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    /** Stores the value; a feed type is stored as its code, as it travels in JSON. */
    public Obj put(String name, Object value) {
        values.put(name, value instanceof FeedType ? (Object) ((FeedType) value).getValue() : value);
        return this;
    }

    /** The value as an int, or the default when it is missing or not a number. */
    public int get(String name, int defaultValue) {
        Object value = values.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public Object get(String name) {
        return values.get(name);
    }

    /** The value as text; numbers read from JSON come back without a trailing ".0". */
    public String getString(String name) {
        Object value = values.get(name);
        if (value == null) {
            return null;
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    public Map<String, Object> asMap() {
        return values;
    }

    public static Obj parse(String json) {
        Obj obj = new Obj();
        if (json != null && !json.isEmpty()) {
            Map<String, Object> map = GSON.fromJson(json, MAP_TYPE);
            if (map != null) {
                obj.values.putAll(map);
            }
        }
        return obj;
    }

    @Override
    public String toString() {
        return GSON.toJson(values);
    }
}
