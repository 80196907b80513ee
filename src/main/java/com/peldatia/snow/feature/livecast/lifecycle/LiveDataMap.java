/*
 * Exposes a mutable map as LiveData. The class is itself a Map: reads go straight to the stored
 * map, and each mutating method changes that same map and then re-publishes it so observers are
 * notified. Observers receive the stored map instance itself, so they see its contents as they are
 * at delivery time.
 */
package com.peldatia.snow.feature.livecast.lifecycle;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class LiveDataMap<K, V> extends LiveData<Map<K, V>> implements Map<K, V> {

    /**
     * The map class is instantiated by reflection, so it needs an accessible no-argument
     * constructor, as HashMap has.
     */
    public LiveDataMap(Class<? extends Map> aClass) {
        super();
        try {
            setValue(aClass.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void dispatchUpdate() {
        // setValue is allowed only on the main thread. From other threads, postValue hands the map
        // to the main thread, and several posts made before it runs reach observers once.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setValue(getMap());
        } else {
            postValue(getMap());
        }
    }

    public Map<K, V> getMap() {
        return super.getValue();
    }

    @Override
    public void clear() {
        getMap().clear();
        dispatchUpdate();
    }

    @Override
    public boolean containsKey(Object key) {
        return getMap().containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return getMap().containsValue(value);
    }

    /**
     * Changes made through the returned entry, key or value views skip dispatchUpdate, so
     * observers are not told of them.
     */
    @Override
    public Set<Entry<K, V>> entrySet() {
        return getMap().entrySet();
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode follow the stored map, so this object compares equal to any map with
        // the same entries.
        return getMap().equals(o);
    }

    @Override
    public V get(Object key) {
        return getMap().get(key);
    }

    @Override
    public Map<K, V> getValue() {
        return getMap();
    }

    @Override
    public int hashCode() {
        return getMap().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return getMap().isEmpty();
    }

    @Override
    public Set<K> keySet() {
        return getMap().keySet();
    }

    @Override
    public V put(K key, V value) {
        // Every put notifies observers, even when the key already held an equal value.
        V result = getMap().put(key, value);
        dispatchUpdate();
        return result;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        getMap().putAll(map);
        dispatchUpdate();
    }

    @Override
    public V remove(Object key) {
        V remove = getMap().remove(key);
        dispatchUpdate();
        return remove;
    }

    @Override
    public int size() {
        return getMap().size();
    }

    @Override
    public Collection<V> values() {
        return getMap().values();
    }
}
