package me.snow.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Base of the chat layer's JSON values; renders itself as JSON text. */
public abstract class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
