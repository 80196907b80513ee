package com.peldatia.snow.database.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.peldatia.nb.common.NbApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * SharedPreferences를 관리하는 클래스
 * 각 설정값에 따른 SharedPreferences의 key와 관리를 담당
 * </pre>
 */
public class BaseSharedPref {
    private String fileName;
    private int mode;

    /**
     * Holds current values, including writes not yet flushed to disk; backupCache only holds
     * values read from disk. Realm pool threads and the main thread use them at once, so the
     * methods that read or write them hold this pref's lock.
     */
    private Map<String, Object> memoryCache;
    private Map<String, Object> backupCache;

    protected BaseSharedPref(String _fileName, int _mode) {
        this.fileName = _fileName;
        this.mode = _mode;
    }

    /**
     * {@link SharedPreferences.Editor}를 이용해 SharedPreferences에 값을 설정해줌.
     */
    private void putValue(Editor editor, String key, Object value) {
        // Double is not handled here, because setValue converts it to long bits first. Sets must
        // hold Strings. Any other type is stored as its toString.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // Set 은 API11(HONEYCOMB)부터 지원
            editor.putStringSet(key, (Set<String>) value);
        } else if (value != null) {
            editor.putString(key, value.toString());
        } else {
            // Passing null to putString removes the key.
            editor.putString(key, null);
        }
    }

    private SharedPreferences getSharedPreferences() {
        return getContext().getSharedPreferences(fileName, mode);
    }

    public Context getContext() {
        return NbApplication.getInstance();
    }

    /**
     * 캐시된 SharedPreferences의 값을 반환한다.
     *
     * @param key 값의 키
     * @return 값이 없다면 null이 반환된다.
     */
    public <T> T getValue(String key) {
        return getValueOrDefault(key, null);
    }

    /**
     * SharedPreferences에 저장된 value를 반환한다.
     *
     * @param key          key - value pair
     * @param defaultValue 값이 없다면 반환될 값
     * @return 값이 존재한다면 해당 값이, 값이 없다면 설정한 값이 반환된다.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getValueOrDefault(String key, T defaultValue) {
        // On a miss, all disk entries are loaded at once, but cached entries are not overwritten,
        // so newer in-memory writes win. If the key is absent from disk, nothing is loaded and the
        // default is returned without being cached.
        if (!getCache().containsKey(key)) {
            SharedPreferences prefs = getSharedPreferences();
            if (prefs.contains(key)) {
                for (Map.Entry<String, ?> m : prefs.getAll().entrySet()) {
                    if (!getCache().containsKey(m.getKey())) {
                        getCache().put(m.getKey(), m.getValue());
                        getBackupCache().put(m.getKey(), m.getValue()); // SharedPreference 에서 값을 가져왔으므로 backup Cache에도 저장함.
                    }
                }
            }
        }

        if (getCache().containsKey(key)) {
            return (T) getCache().get(key);
        }

        return defaultValue;
    }

    public void putDouble(String key, double value) {
        setValue(key, value);
    }

    public void putInt(String key, int value) {
        setValue(key, value);
    }

    public void putLong(String key, long value) {
        setValue(key, value);
    }

    public void putBoolean(String key, boolean value) {
        setValue(key, value);
    }

    /**
     * SharedPreferences의 Cache를 반환함.
     *
     * @return Map. 게터 최초 호출 시 생성되어 반환됨.
     */
    protected Map<String, Object> getCache() {
        if (memoryCache == null) {
            memoryCache = new HashMap<>();
        }

        return memoryCache;
    }

    /**
     * 해당 값을 삭제함
     *
     * @param key 삭제할 key
     */
    public synchronized void remove(String key) {
        SharedPreferences sp = getSharedPreferences();
        // The cache entries are dropped even when the key was never on disk.
        if (sp.contains(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }

        getCache().remove(key);
        getBackupCache().remove(key);
    }

    /**
     * SharedPreferences에 값을 세팅함
     * 저장과 동시에 해당 값을 캐싱한다.
     *
     * @param key   설정할 값의 key
     * @param value 설정할 값의 value
     */
    public synchronized void setValue(String key, Object value) {
        Editor editor = getSharedPreferences().edit();
        if (value instanceof Double) {
            // Stored as raw long bits, e.g. 1.0 becomes 4607182418800017408; reads return that
            // Long, which callers must convert with Double.longBitsToDouble.
            long longValue = Double.doubleToRawLongBits(((Double) value).doubleValue());
            putValue(editor, key, longValue);
            getCache().put(key, longValue);
        } else {
            putValue(editor, key, value);
            getCache().put(key, value);
        }

        // The cache is updated at once; apply writes to disk asynchronously.
        editor.apply();
    }

    /**
     * <pre>
     * prefs의 backup cache를 반환.
     * backup cache: SharedPreferences에서 읽어온 값
     * </pre>
     */
    protected Map<String, Object> getBackupCache() {
        if (backupCache == null) {
            backupCache = new HashMap<>();
        }
        return backupCache;
    }

    /**
     * 설정값들을 모두 지운다.
     */
    public synchronized void clear() {
        // sharedPreferences를 전부 clear한다.
        Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.apply();

        getCache().clear();
        getBackupCache().clear();
    }

}
