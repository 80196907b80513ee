// Stands in for Realm's io.realm.RealmObjectSchema (in-memory Realm stand-in, stubs/realm): the
// stored schema of one class, changed by a migration inside its write transaction.
package io.realm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Changes the in-memory Table directly instead of a stored file schema, so each change applies at
 * once to the objects already held in the table's rows. Every changing method except transform
 * first calls the store's checkWrite.
 */
public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    public String getClassName() {
        return table.name;
    }

    public Set<String> getFieldNames() {
        synchronized (table.store) {
            return new LinkedHashSet<>(table.columns.keySet());
        }
    }

    public boolean hasField(String fieldName) {
        synchronized (table.store) {
            return table.columns.containsKey(fieldName);
        }
    }

    public RealmFieldType getFieldType(String fieldName) {
        return table.column(fieldName).type;
    }

    public boolean isRequired(String fieldName) {
        return table.column(fieldName).required;
    }

    public boolean hasIndex(String fieldName) {
        return table.column(fieldName).indexed;
    }

    public boolean hasPrimaryKey() {
        return table.primaryKey != null;
    }

    public boolean isPrimaryKey(String fieldName) {
        table.column(fieldName);
        return fieldName.equals(table.primaryKey);
    }

    public String getPrimaryKey() {
        if (table.primaryKey == null) {
            throw new IllegalStateException(table.name + " does not have a primary key.");
        }
        return table.primaryKey;
    }

    /** A plain field; existing objects get null, or 0/false/"" when the field is required. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type = Table.typeOf(fieldType);
        if (type == RealmFieldType.OBJECT || type == RealmFieldType.LIST) {
            throw new IllegalArgumentException("Use addRealmObjectField or addRealmListField for '" + fieldName + "'.");
        }
        Table.Column c = new Table.Column(fieldName, type, fieldType.isPrimitive(), null);
        boolean primaryKey = false;
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.REQUIRED) c.required = true;
            if (attribute == FieldAttribute.INDEXED) c.indexed = true;
            if (attribute == FieldAttribute.PRIMARY_KEY) primaryKey = true;
        }
        addColumn(c);
        return primaryKey ? addPrimaryKey(fieldName) : this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return addColumn(new Table.Column(fieldName, RealmFieldType.OBJECT, false, linkTarget(objectSchema)));
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return addColumn(new Table.Column(fieldName, RealmFieldType.LIST, false, linkTarget(objectSchema)));
    }

    /**
     * A Realm file holds every model class from its creation; this store adds a class on its first
     * use, so a migration may link to a class it has not created yet (null here). The link's
     * class is then taken from the model field when the class is first used.
     */
    private static String linkTarget(RealmObjectSchema objectSchema) {
        return objectSchema == null ? null : objectSchema.getClassName();
    }

    private RealmObjectSchema addColumn(Table.Column c) {
        table.store.checkWrite();
        synchronized (table.store) {
            if (table.columns.containsKey(c.name)) {
                throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + c.name);
            }
            table.bindColumn(c);
            table.columns.put(c.name, c);
            for (RealmObject row : table.rows) {
                table.set(row, c, Table.defaultValue(c));
            }
        }
        return this;
    }

    /** Values are kept; the field drops its primary key if it had one. */
    public RealmObjectSchema removeField(String fieldName) {
        table.store.checkWrite();
        synchronized (table.store) {
            table.column(fieldName);
            table.columns.remove(fieldName);
            if (fieldName.equals(table.primaryKey)) {
                table.primaryKey = null;
            }
            for (Map<String, Object> values : table.extras.values()) {
                values.remove(fieldName);
            }
        }
        return this;
    }

    /** Values move to the new name. */
    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        table.store.checkWrite();
        synchronized (table.store) {
            Table.Column old = table.column(currentFieldName);
            if (table.columns.containsKey(newFieldName)) {
                throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + newFieldName);
            }
            Table.Column renamed = new Table.Column(newFieldName, old.type, old.required, old.target);
            renamed.indexed = old.indexed;
            table.bindColumn(renamed);
            LinkedHashMap<String, Table.Column> columns = new LinkedHashMap<>();
            for (Table.Column c : table.columns.values()) {
                columns.put(c == old ? newFieldName : c.name, c == old ? renamed : c);
            }
            for (RealmObject row : new ArrayList<>(table.rows)) {
                Object value = table.get(row, old);
                table.extras(row).remove(currentFieldName);
                table.set(row, renamed, value);
            }
            table.columns = columns;
            if (currentFieldName.equals(table.primaryKey)) {
                table.primaryKey = newFieldName;
            }
        }
        return this;
    }

    /** Existing values must be unique (and not null when the field is required). */
    public RealmObjectSchema addPrimaryKey(String fieldName) {
        table.store.checkWrite();
        synchronized (table.store) {
            Table.Column c = table.column(fieldName);
            if (table.primaryKey != null) {
                throw new IllegalStateException(table.name + " already has a primary key: " + table.primaryKey);
            }
            if (c.type != RealmFieldType.STRING && c.type != RealmFieldType.INTEGER) {
                throw new IllegalArgumentException("Field '" + fieldName + "' of type " + c.type + " cannot be a primary key.");
            }
            Set<Object> seen = new HashSet<>();
            for (RealmObject row : table.rows) {
                Object key = Table.keyOf(table.get(row, c));
                if (!seen.add(key)) {
                    throw new IllegalArgumentException("Field '" + fieldName + "' cannot be a primary key, it already contains duplicate values: " + key);
                }
            }
            table.primaryKey = fieldName;
            c.indexed = true;
            table.rebuildKeyIndex();
        }
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        table.store.checkWrite();
        synchronized (table.store) {
            if (table.primaryKey == null) {
                throw new IllegalStateException(table.name + " doesn't have a primary key.");
            }
            table.column(table.primaryKey).indexed = false;
            table.primaryKey = null;
        }
        return this;
    }

    /**
     * Accepts a field of any type and only sets a flag on the column, whereas Realm rejects an
     * index on a type it cannot index, such as float, double or binary.
     */
    public RealmObjectSchema addIndex(String fieldName) {
        table.store.checkWrite();
        Table.Column c = table.column(fieldName);
        if (c.indexed) {
            throw new IllegalStateException(fieldName + " already has an index.");
        }
        c.indexed = true;
        return this;
    }

    /** Making a field required turns its null values into 0/false/"". */
    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        table.store.checkWrite();
        synchronized (table.store) {
            Table.Column c = table.column(fieldName);
            if (required && !c.required) {
                c.required = true;
                for (RealmObject row : table.rows) {
                    if (table.get(row, c) == null) {
                        table.set(row, c, Table.defaultValue(c));
                    }
                }
            }
            c.required = required;
        }
        return this;
    }

    /** Calls the function once for each object of the class. */
    public RealmObjectSchema transform(Function function) {
        for (RealmObject row : new ArrayList<>(table.rows)) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }
}
