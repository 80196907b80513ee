package com.peldatia.nb.common.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

public class SnowJsonUtil {

    private static Gson gson;


    /**
     * Built lazily on first call and reused afterwards.
     */
    public static Gson getGson() {
        // Realm 사용하기 위해, Gson 만들때 Exclusion 규칙 추가
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setExclusionStrategies(new ExclusionStrategy[] {new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes f) {
                    // A field is skipped when f.getDeclaringClass() is RealmObject.class. No whole class is ever
                    // skipped.
                    return f.getDeclaringClass().equals(RealmObject.class);
                }

                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }});

            gson = builder.create();
        }
        return gson;
    }
}
