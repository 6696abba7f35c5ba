/*
 * Realm's also reports deletions and changes.
 */
package io.realm;

/**
 * Stands in for Realm's io.realm.OrderedCollectionChangeSet: what changed in a live result.
 */
public interface OrderedCollectionChangeSet {

    /** Where rows were inserted, in the result's new order. */
    Range[] getInsertionRanges();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
