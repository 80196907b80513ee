// Stands in for Realm's io.realm.RealmQuery (in-memory Realm stand-in, stubs/realm): conditions
// are tested against the stored objects of one class. As in Realm, conditions are joined by AND;
// or() starts an alternative, beginGroup()/endGroup() bracket; a field name may follow links
// ("keywords.keyword"), matching when any linked object matches.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

/**
 * Answers a query by scanning the table's stored objects in Java instead of running a native
 * query. Conditions build up in a stack of Group objects, each holding OR-joined lists of
 * AND-joined conditions. findFirst and rows() test the single root group against every row while
 * holding the store's lock. Sorting happens afterwards with a Java comparator built from the sort
 * fields.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean test(RealmObject row);
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    /** Alternatives joined by OR, each a list of conditions joined by AND. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        void add(Condition c) {
            alternatives.get(alternatives.size() - 1).add(c);
        }

        @Override
        public boolean test(RealmObject row) {
            for (List<Condition> all : alternatives) {
                boolean match = true;
                for (Condition c : all) {
                    if (!c.test(row)) {
                        match = false;
                        break;
                    }
                }
                if (match) return true;
            }
            return false;
        }
    }

    private final BaseRealm realm;
    private final Table table;
    private final boolean dynamic;
    private final Deque<Group> groups = new ArrayDeque<>();
    private String[] sortFields = new String[0];
    private Sort[] sortOrders = new Sort[0];

    RealmQuery(BaseRealm realm, Table table, boolean dynamic) {
        this.realm = realm;
        this.table = table;
        this.dynamic = dynamic;
        groups.push(new Group());
    }

    // ---- conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, final Case casing) {
        return same(fieldName, value, casing, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return same(fieldName, value, Case.SENSITIVE, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return same(fieldName, value, Case.SENSITIVE, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return same(fieldName, value, Case.SENSITIVE, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return same(fieldName, value, Case.SENSITIVE, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Float value) {
        return same(fieldName, value, Case.SENSITIVE, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return same(fieldName, value, Case.SENSITIVE, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return same(fieldName, value, Case.SENSITIVE, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return same(fieldName, value, Case.SENSITIVE, true);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, float value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value, 1, false);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, 1, true);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, float value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compare(fieldName, value, -1, false);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, -1, true);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return anyOf(fieldName, values);
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object value) {
                return value == null;
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        checkType(fieldName, value);
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                return v != null && value != null && fold(v, casing).contains(fold(value, casing));
            }
        });
    }

    public RealmQuery<E> beginsWith(String fieldName, final String value, final Case casing) {
        checkType(fieldName, value);
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                return v != null && value != null && fold(v, casing).startsWith(fold(value, casing));
            }
        });
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup().");
        }
        Group group = groups.pop();
        groups.peek().add(group);
        return this;
    }

    private RealmQuery<E> same(String fieldName, final Object value, final Case casing, final boolean negate) {
        checkType(fieldName, value);
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                return equal(v, value, casing) != negate;
            }
        });
    }

    private RealmQuery<E> compare(String fieldName, final Object value, final int sign, final boolean orEqual) {
        checkType(fieldName, value);
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                if (v == null) return false;
                int c = Integer.signum(compareValues(v, value));
                return c == sign || (orEqual && c == 0);
            }
        });
    }

    private RealmQuery<E> anyOf(String fieldName, final Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        for (Object value : values) {
            checkType(fieldName, value);
        }
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object v) {
                for (Object value : values) {
                    if (equal(v, value, Case.SENSITIVE)) return true;
                }
                return false;
            }
        });
    }

    private RealmQuery<E> add(final String fieldName, final ValueTest test) {
        column(fieldName);
        final String[] path = fieldName.split("\\.");
        groups.peek().add(new Condition() {
            @Override
            public boolean test(RealmObject row) {
                return matches(row, path, 0, test);
            }
        });
        return this;
    }

    private static boolean matches(RealmObject row, String[] path, int i, ValueTest test) {
        Table t = row.table;
        Object value = t.get(row, t.column(path[i]));
        if (i == path.length - 1) {
            return test.test(value);
        }
        if (value instanceof RealmObject) {
            return matches((RealmObject) value, path, i + 1, test);
        }
        if (value instanceof List) {
            for (Object linked : (List<?>) value) {
                if (matches((RealmObject) linked, path, i + 1, test)) return true;
            }
        }
        return false;
    }

    /** The column a field name (or link path) ends at; null past a link of unknown class. */
    private Table.Column column(String fieldName) {
        Table t = table;
        Table.Column c = null;
        String[] path = fieldName.split("\\.");
        for (int i = 0; i < path.length; i++) {
            if (t == null) return null;
            c = t.column(path[i]);
            if (i < path.length - 1) {
                if (c.type != RealmFieldType.OBJECT && c.type != RealmFieldType.LIST) {
                    throw new IllegalArgumentException("'" + path[i] + "' is not a link in '" + fieldName + "'.");
                }
                t = c.target == null ? null : table.store.tables.get(c.target);
            }
        }
        return c;
    }

    /**
     * Any Number fits an integer, float or double field here, so a Double passes against an
     * integer field, whereas Realm throws a type mismatch. A field reached through a link of still
     * unknown class is not checked at all.
     */
    private void checkType(String fieldName, Object value) {
        Table.Column c = column(fieldName);
        if (c == null || value == null) return;
        boolean fits;
        switch (c.type) {
            case STRING: fits = value instanceof String; break;
            case INTEGER:
            case FLOAT:
            case DOUBLE: fits = value instanceof Number; break;
            case BOOLEAN: fits = value instanceof Boolean; break;
            case DATE: fits = value instanceof Date; break;
            default: fits = false;
        }
        if (!fits) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + c.type
                    + ", not " + value.getClass().getSimpleName() + ".");
        }
    }

    /**
     * INSENSITIVE lowercases with Java's full Unicode rules here, and equal uses equalsIgnoreCase,
     * whereas Realm's case-insensitive matching covers only Latin letters.
     */
    private static String fold(Object s, Case casing) {
        return casing == Case.INSENSITIVE ? ((String) s).toLowerCase(Locale.US) : (String) s;
    }

    static boolean equal(Object a, Object b, Case casing) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compareValues(a, b) == 0;
        if (casing == Case.INSENSITIVE && a instanceof String && b instanceof String) {
            return ((String) a).equalsIgnoreCase((String) b);
        }
        return a.equals(b);
    }

    @SuppressWarnings("unchecked")
    static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean isIntegral(Object n) {
        return !(n instanceof Float || n instanceof Double);
    }

    /** Sort order: null first, strings by letters ignoring case and then by case. */
    private static int order(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof String && b instanceof String) {
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        return compareValues(a, b);
    }

    // ---- results

    public long count() {
        return rows().size();
    }

    public Number max(String fieldName) {
        return aggregate(table, rows(), fieldName, 1);
    }

    public Number min(String fieldName) {
        return aggregate(table, rows(), fieldName, -1);
    }

    public Number sum(String fieldName) {
        return aggregate(table, rows(), fieldName, 0);
    }

    /** kind 1: max, -1: min (null without rows), 0: sum. Long for integer fields, else Double. */
    static Number aggregate(Table table, List<RealmObject> rows, String fieldName, int kind) {
        Table.Column c = table.column(fieldName);
        boolean integral = c.type == RealmFieldType.INTEGER;
        if (!integral && c.type != RealmFieldType.FLOAT && c.type != RealmFieldType.DOUBLE) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number.");
        }
        Number result = kind == 0 ? (integral ? (Number) 0L : (Number) 0d) : null;
        for (RealmObject row : rows) {
            Object v = table.get(row, c);
            if (!(v instanceof Number)) continue;
            Number n = integral ? (Number) ((Number) v).longValue() : (Number) ((Number) v).doubleValue();
            if (kind == 0) {
                result = integral ? (Number) (result.longValue() + n.longValue()) : (Number) (result.doubleValue() + n.doubleValue());
            } else if (result == null || Integer.signum(compareValues(n, result)) == kind) {
                result = n;
            }
        }
        return result;
    }

    public E findFirst() {
        realm.checkOpen();
        checkGroups();
        synchronized (table.store) {
            for (RealmObject row : table.rows) {
                if (groups.peek().test(row)) {
                    return wrap(row);
                }
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        return results(false);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return findAllSorted(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        sortBy(fieldNames, sortOrders);
        return results(false);
    }

    /** The results load on this thread's looper; isLoaded() tells when, and listeners are called. */
    public RealmResults<E> findAllAsync() {
        return results(true);
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return findAllSortedAsync(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSortedAsync(String[] fieldNames, Sort[] sortOrders) {
        sortBy(fieldNames, sortOrders);
        return results(true);
    }

    private void sortBy(String[] fieldNames, Sort[] orders) {
        if (fieldNames == null || orders == null || fieldNames.length == 0 || fieldNames.length != orders.length) {
            throw new IllegalArgumentException("Sort needs as many orders as field names, at least one.");
        }
        for (String name : fieldNames) {
            RealmFieldType type = table.column(name).type;
            if (type == RealmFieldType.OBJECT || type == RealmFieldType.LIST || type == RealmFieldType.BINARY) {
                throw new IllegalArgumentException("Field '" + name + "' cannot be used to sort.");
            }
        }
        this.sortFields = fieldNames.clone();
        this.sortOrders = orders.clone();
    }

    private RealmResults<E> results(boolean async) {
        realm.checkOpen();
        checkGroups();
        RealmResults<E> results = new RealmResults<>(realm, this, table);
        if (async) {
            results.loadAsync();
        } else {
            results.load();
        }
        if (!dynamic) {
            table.store.register(results);
        }
        return results;
    }

    private void checkGroups() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup() in the query.");
        }
    }

    /** The matching stored objects, in table order or sorted. */
    List<RealmObject> rows() {
        synchronized (table.store) {
            List<RealmObject> hits = new ArrayList<>();
            Group root = groups.peekLast();
            for (RealmObject row : table.rows) {
                if (root.test(row)) {
                    hits.add(row);
                }
            }
            if (sortFields.length > 0) {
                hits.sort(comparator());
            }
            return hits;
        }
    }

    List<E> run() {
        List<RealmObject> rows = rows();
        List<E> out = new ArrayList<>(rows.size());
        for (RealmObject row : rows) {
            out.add(wrap(row));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private E wrap(RealmObject row) {
        return dynamic ? (E) new DynamicRealmObject(row) : (E) row;
    }

    private Comparator<RealmObject> comparator() {
        Comparator<RealmObject> result = null;
        for (int i = 0; i < sortFields.length; i++) {
            final Table.Column c = table.column(sortFields[i]);
            Comparator<RealmObject> one = new Comparator<RealmObject>() {
                @Override
                public int compare(RealmObject a, RealmObject b) {
                    return order(table.get(a, c), table.get(b, c));
                }
            };
            if (sortOrders[i] == Sort.DESCENDING) {
                one = one.reversed();
            }
            result = result == null ? one : result.thenComparing(one);
        }
        return result;
    }
}
