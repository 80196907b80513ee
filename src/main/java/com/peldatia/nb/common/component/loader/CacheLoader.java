/*
 * Memoizing Loader: the wrapped loader's results are kept per key until clearCache, and count is
 * passed straight through.
 */
package com.peldatia.nb.common.component.loader;

import android.support.v4.util.ArrayMap;

public class CacheLoader<K,V> extends Loader<K,V> {

	private Loader<K, V> loader;

	private ArrayMap<K,V> cache = new ArrayMap<>();

	public CacheLoader(Loader<K, V> loader){
		this.loader = loader;
	}

	@Override
	public int count() {
		return loader.count();
	}

	@Override
	protected V load(K key) {
		// Presence is checked by key, so a cached null value is returned without loading again.
		int index = cache.indexOfKey(key);
		if( index < 0 ){
			V value = loader.get(key);
			cache.put(key, value);
		}
		return cache.get(key);
	}

	public void clearCache(){
		cache.clear();
	}

}
