// Stands in for Realm's io.realm.DynamicRealmObject (in-memory Realm stand-in, stubs/realm): a
// stored object read and written by field name, as a migration does.
package io.realm;

import java.util.List;

public class DynamicRealmObject {
    final RealmObject row;

    DynamicRealmObject(RealmObject row) {
        this.row = row;
    }

    private Table.Column column(String fieldName, RealmFieldType type) {
        Table.Column c = row.table.column(fieldName);
        if (c.type != type) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.", fieldName, c.type, type));
        }
        return c;
    }

    private Object get(String fieldName, RealmFieldType type) {
        return row.table.get(row, column(fieldName, type));
    }

    private void set(String fieldName, RealmFieldType type, Object value) {
        Table t = row.table;
        t.store.checkWrite();
        synchronized (t.store) {
            Table.Column c = column(fieldName, type);
            boolean key = fieldName.equals(t.primaryKey);
            if (key) {
                RealmObject other = t.findByPrimaryKey(value);
                if (other != null && other != row) {
                    throw new IllegalArgumentException("Primary key value already exists: " + value + " in '" + t.name + "'.");
                }
            }
            t.set(row, c, value);
            if (key) {
                t.rebuildKeyIndex();
            }
        }
    }

    public boolean isNull(String fieldName) {
        return row.table.get(row, row.table.column(fieldName)) == null;
    }

    public String getString(String fieldName) {
        return (String) get(fieldName, RealmFieldType.STRING);
    }

    public int getInt(String fieldName) {
        Object value = get(fieldName, RealmFieldType.INTEGER);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean getBoolean(String fieldName) {
        return Boolean.TRUE.equals(get(fieldName, RealmFieldType.BOOLEAN));
    }

    public DynamicRealmObject getObject(String fieldName) {
        Object linked = get(fieldName, RealmFieldType.OBJECT);
        return linked == null ? null : new DynamicRealmObject((RealmObject) linked);
    }

    /**
     * Returns a new list of wrappers around the linked objects, so adding to or removing from it
     * changes nothing stored. Realm's getList differs: it returns a managed list backed by the
     * object.
     */
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        RealmList<DynamicRealmObject> list = new RealmList<>();
        Object linked = get(fieldName, RealmFieldType.LIST);
        if (linked != null) {
            for (Object object : (List<?>) linked) {
                list.add(new DynamicRealmObject((RealmObject) object));
            }
        }
        return list;
    }

    public void setString(String fieldName, String value) {
        set(fieldName, RealmFieldType.STRING, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, RealmFieldType.INTEGER, (long) value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, RealmFieldType.BOOLEAN, value);
    }

    public void setFloat(String fieldName, float value) {
        set(fieldName, RealmFieldType.FLOAT, value);
    }
}
