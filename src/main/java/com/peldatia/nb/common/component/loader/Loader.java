/*
 * Abstract keyed source whose final get always delegates to load.
 */
package com.peldatia.nb.common.component.loader;

@SuppressWarnings("WeakerAccess")
public abstract class Loader<K,V> {

	public abstract int count();
	protected abstract V load(K key);

	public final V get(K key){
		return load(key);
	};

}
