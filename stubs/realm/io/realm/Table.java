// Stands in for Realm's storage of one model class (in-memory Realm stand-in, stubs/realm): the
// stored schema of the class (columns, primary key) and its rows, which are the model objects.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Table {

    static final class Column {
        String name;
        final RealmFieldType type;
        boolean required;
        boolean indexed;
        /** Class name of the linked objects, for OBJECT and LIST columns (null until known). */
        String target;
        /** The model field holding the value, or null when the value lives in Table.extras. */
        Field field;

        Column(String name, RealmFieldType type, boolean required, String target) {
            this.name = name;
            this.type = type;
            this.required = required;
            this.target = target;
        }

        Column copy() {
            Column c = new Column(name, type, required, target);
            c.indexed = indexed;
            c.field = field;
            return c;
        }
    }

    final Store store;
    final String name;
    Class<? extends RealmObject> type;
    LinkedHashMap<String, Column> columns = new LinkedHashMap<>();
    String primaryKey;
    List<RealmObject> rows = new ArrayList<>();
    /** Values of columns the model class does not declare (added by a migration). */
    final Map<RealmObject, Map<String, Object>> extras = new IdentityHashMap<>();
    private final Map<Object, RealmObject> keyIndex = new HashMap<>();

    Table(Store store, String name) {
        this.store = store;
        this.name = name;
    }

    /**
     * Maps the columns to the model's fields, adding columns for fields the schema lacks. Runs
     * once, on the first typed use of the class, while the table holds no rows.
     */
    void bind(Class<? extends RealmObject> modelClass) {
        type = modelClass;
        for (Field f : persistedFields(modelClass)) {
            Column c = columns.get(f.getName());
            // A model field that the stored class lacks silently gets a new column. A stored
            // column whose type differs from the field is left unbound (the check just below), so
            // its values stay in extras. Realm treats either mismatch as a schema change that
            // needs a migration.
            if (c == null) {
                c = new Column(f.getName(), typeOf(f.getType()), isRequired(f), targetOf(f));
                c.indexed = f.isAnnotationPresent(Index.class) || f.isAnnotationPresent(PrimaryKey.class);
                columns.put(c.name, c);
            }
            if (c.type == typeOf(f.getType())) {
                c.field = f;
                if (c.target == null) {
                    c.target = targetOf(f);
                }
            }
            if (primaryKey == null && f.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = f.getName();
            }
        }
        for (Column c : columns.values()) {
            if (c.type == RealmFieldType.OBJECT && c.field != null) {
                store.table(c.field.getType().asSubclass(RealmObject.class));
            } else if (c.type == RealmFieldType.LIST && c.field != null && elementClass(c.field) != null) {
                store.table(elementClass(c.field));
            }
        }
    }

    /** Points a column added by a migration at the model field of that name and type, if any. */
    void bindColumn(Column c) {
        if (type == null) return;
        for (Field f : persistedFields(type)) {
            if (f.getName().equals(c.name) && typeOf(f.getType()) == c.type) {
                c.field = f;
            }
        }
    }

    private static List<Field> persistedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean isRequired(Field f) {
        return f.getType().isPrimitive() || f.isAnnotationPresent(Required.class);
    }

    private static String targetOf(Field f) {
        if (RealmObject.class.isAssignableFrom(f.getType())) {
            return f.getType().getSimpleName();
        }
        Class<? extends RealmObject> element = f.getType() == RealmList.class ? elementClass(f) : null;
        return element == null ? null : element.getSimpleName();
    }

    private static Class<? extends RealmObject> elementClass(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
            if (arg instanceof Class && RealmObject.class.isAssignableFrom((Class<?>) arg)) {
                return ((Class<?>) arg).asSubclass(RealmObject.class);
            }
        }
        return null;
    }

    static RealmFieldType typeOf(Class<?> c) {
        if (c == String.class) return RealmFieldType.STRING;
        if (c == int.class || c == long.class || c == short.class || c == byte.class
                || c == Integer.class || c == Long.class || c == Short.class || c == Byte.class) return RealmFieldType.INTEGER;
        if (c == boolean.class || c == Boolean.class) return RealmFieldType.BOOLEAN;
        if (c == float.class || c == Float.class) return RealmFieldType.FLOAT;
        if (c == double.class || c == Double.class) return RealmFieldType.DOUBLE;
        if (c == Date.class) return RealmFieldType.DATE;
        if (c == byte[].class) return RealmFieldType.BINARY;
        if (c == RealmList.class) return RealmFieldType.LIST;
        if (RealmObject.class.isAssignableFrom(c)) return RealmFieldType.OBJECT;
        throw new IllegalArgumentException("Realm doesn't support this field type: " + c.getName());
    }

    /** Null for nullable fields; a primitive model field counts as required. */
    static Object defaultValue(Column c) {
        boolean required = c.required || (c.field != null && c.field.getType().isPrimitive());
        if (!required) return c.type == RealmFieldType.LIST ? new RealmList<>() : null;
        switch (c.type) {
            case INTEGER: return 0L;
            case BOOLEAN: return false;
            case FLOAT: return 0f;
            case DOUBLE: return 0d;
            case STRING: return "";
            case BINARY: return new byte[0];
            case DATE: return new Date(0);
            default: return null;
        }
    }

    Column column(String fieldName) {
        Column c = columns.get(fieldName);
        if (c == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in class '" + name + "'.");
        }
        return c;
    }

    Map<String, Object> extras(RealmObject row) {
        Map<String, Object> m = extras.get(row);
        if (m == null) {
            m = new HashMap<>();
            extras.put(row, m);
        }
        return m;
    }

    Object get(RealmObject row, Column c) {
        try {
            if (c.field != null && c.field.getDeclaringClass().isInstance(row)) {
                return c.field.get(row);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> m = extras.get(row);
        return m != null && m.containsKey(c.name) ? m.get(c.name) : defaultValue(c);
    }

    void set(RealmObject row, Column c, Object value) {
        if (value == null && c.required) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + c.name + "' to null.");
        }
        try {
            if (c.field != null && c.field.getDeclaringClass().isInstance(row)) {
                c.field.set(row, coerce(value, c.field.getType()));
                return;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        extras(row).put(c.name, value);
    }

    private static Object coerce(Object v, Class<?> t) {
        if (!(v instanceof Number)) return v;
        Number n = (Number) v;
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == short.class || t == Short.class) return n.shortValue();
        if (t == byte.class || t == Byte.class) return n.byteValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        if (t == double.class || t == Double.class) return n.doubleValue();
        return v;
    }

    /** Integer keys of any width are the same key. */
    static Object keyOf(Object value) {
        return value instanceof Number && !(value instanceof Float || value instanceof Double)
                ? (Object) ((Number) value).longValue() : value;
    }

    Object primaryKeyOf(RealmObject row) {
        return keyOf(get(row, column(primaryKey)));
    }

    RealmObject findByPrimaryKey(Object value) {
        Object key = keyOf(value);
        RealmObject hit = keyIndex.get(key);
        if (hit != null && !hit.removed && hit.table == this && equal(primaryKeyOf(hit), key)) {
            return hit;
        }
        for (RealmObject row : rows) {
            if (equal(primaryKeyOf(row), key)) {
                keyIndex.put(key, row);
                return row;
            }
        }
        return null;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    void add(RealmObject row) {
        rows.add(row);
        row.table = this;
        row.removed = false;
        if (primaryKey != null) {
            keyIndex.put(primaryKeyOf(row), row);
        }
    }

    void remove(RealmObject row) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i) == row) {
                rows.remove(i);
                break;
            }
        }
        row.removed = true;
        extras.remove(row);
        store.deletedInTransaction = true;
    }

    void clear() {
        for (RealmObject row : rows) {
            row.removed = true;
        }
        rows = new ArrayList<>();
        extras.clear();
        keyIndex.clear();
        store.deletedInTransaction = true;
    }

    void rebuildKeyIndex() {
        keyIndex.clear();
    }

    /** Drops links to deleted objects, as the database does when an object is removed. */
    void purgeDeadLinks() {
        for (Column c : columns.values()) {
            if (c.type != RealmFieldType.OBJECT && c.type != RealmFieldType.LIST) continue;
            for (RealmObject row : rows) {
                Object v = get(row, c);
                if (v instanceof RealmObject && ((RealmObject) v).removed) {
                    set(row, c, null);
                } else if (v instanceof List) {
                    List<?> list = (List<?>) v;
                    for (int i = list.size() - 1; i >= 0; i--) {
                        Object e = list.get(i);
                        if (e instanceof RealmObject && ((RealmObject) e).removed) {
                            list.remove(i);
                        }
                    }
                }
            }
        }
    }
}
