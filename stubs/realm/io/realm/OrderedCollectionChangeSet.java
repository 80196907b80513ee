// Stands in for Realm's io.realm.OrderedCollectionChangeSet (in-memory Realm stand-in, stubs/realm).
package io.realm;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * How results changed in one step: deletion ranges index the old results; insertion and change
 * ranges index the new ones. An object that moved counts as deleted and inserted.
 */
public class OrderedCollectionChangeSet {

    public static class Range {
        public final int startIndex;
        public final int length;

        Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }

    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    private OrderedCollectionChangeSet(Range[] deletions, Range[] insertions, Range[] changes) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    public Range[] getDeletionRanges() {
        return deletions;
    }

    public Range[] getInsertionRanges() {
        return insertions;
    }

    public Range[] getChangeRanges() {
        return changes;
    }

    boolean isEmpty() {
        return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
    }

    /** Objects compare by identity; those kept in place are the longest run keeping their order. */
    static OrderedCollectionChangeSet diff(List<?> before, List<?> after, Set<?> changedObjects) {
        Map<Object, Integer> newIndex = new IdentityHashMap<>();
        for (int i = 0; i < after.size(); i++) {
            newIndex.put(after.get(i), i);
        }
        List<Integer> oldIndices = new ArrayList<>();
        List<Integer> newIndices = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            Integer j = newIndex.get(before.get(i));
            if (j != null) {
                oldIndices.add(i);
                newIndices.add(j);
            }
        }
        boolean[] keptOld = new boolean[before.size()];
        boolean[] keptNew = new boolean[after.size()];
        for (int k : longestIncreasing(newIndices)) {
            keptOld[oldIndices.get(k)] = true;
            keptNew[newIndices.get(k)] = true;
        }
        List<Integer> deleted = new ArrayList<>();
        for (int i = 0; i < keptOld.length; i++) {
            if (!keptOld[i]) deleted.add(i);
        }
        List<Integer> inserted = new ArrayList<>();
        List<Integer> modified = new ArrayList<>();
        for (int j = 0; j < keptNew.length; j++) {
            if (!keptNew[j]) {
                inserted.add(j);
            } else if (changedObjects.contains(after.get(j))) {
                modified.add(j);
            }
        }
        return new OrderedCollectionChangeSet(ranges(deleted), ranges(inserted), ranges(modified));
    }

    /** Positions in values of one longest strictly increasing subsequence. */
    private static List<Integer> longestIncreasing(List<Integer> values) {
        int n = values.size();
        int[] tails = new int[n];
        int[] previous = new int[n];
        int length = 0;
        for (int i = 0; i < n; i++) {
            int lo = 0;
            int hi = length;
            while (lo < hi) {
                int mid = (lo + hi) >>> 1;
                if (values.get(tails[mid]) < values.get(i)) lo = mid + 1;
                else hi = mid;
            }
            previous[i] = lo > 0 ? tails[lo - 1] : -1;
            tails[lo] = i;
            if (lo == length) length++;
        }
        List<Integer> result = new ArrayList<>();
        for (int i = length > 0 ? tails[length - 1] : -1; i >= 0; i = previous[i]) {
            result.add(0, i);
        }
        return result;
    }

    private static Range[] ranges(List<Integer> sortedIndices) {
        List<Range> ranges = new ArrayList<>();
        int i = 0;
        while (i < sortedIndices.size()) {
            int start = sortedIndices.get(i);
            int end = start;
            while (i + 1 < sortedIndices.size() && sortedIndices.get(i + 1) == end + 1) {
                end = sortedIndices.get(++i);
            }
            ranges.add(new Range(start, end - start + 1));
            i++;
        }
        return ranges.toArray(new Range[0]);
    }
}
