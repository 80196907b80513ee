/*
 * Builds one shared Gson instance when the class loads. Its exclusion strategy skips every field
 * declared directly on RealmObject, so serialized Realm models keep only the fields their own
 * classes declare.
 */
package com.peldatia.nb.common.network;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;

public class GsonProvider {
	public static Gson gson = null;
	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getDeclaringClass().equals(RealmObject.class);
			}
			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		});
		gson = gsonBuilder.create();
	}

}
