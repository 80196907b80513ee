package com.peldatia.nb.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {

    /**
     * Turns an input into an output. Note the type order: output first, then input.
     */
    public interface Function<O, I> {
        O apply(I input);
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayListOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> HashSet<T> newHashSetOf(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    public static <T> List<T> toList(T[] array) {
        return newArrayListOf(array);
    }

    /**
     * A detached copy (for example of live query results); null gives an empty list.
     */
    public static <T> ArrayList<T> copyOf(Collection<? extends T> source) {
        return source == null ? new ArrayList<T>() : new ArrayList<T>(source);
    }

    /**
     * Applies the function to each element in order; null gives an empty list.
     */
    public static <O, I> ArrayList<O> map(List<I> source, Function<O, I> function) {
        ArrayList<O> result = new ArrayList<>();
        if (source != null) {
            for (I item : source) {
                result.add(function.apply(item));
            }
        }
        return result;
    }

    /**
     * Keys each element by the function's result; a later element replaces an earlier one with
     * the same key. Null gives an empty map.
     */
    public static <K, V> Map<K, V> toMap(Collection<V> source, Function<K, V> keyFunction) {
        Map<K, V> result = new HashMap<>();
        if (source != null) {
            for (V item : source) {
                result.put(keyFunction.apply(item), item);
            }
        }
        return result;
    }
}
