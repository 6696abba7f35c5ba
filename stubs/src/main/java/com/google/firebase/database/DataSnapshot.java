package com.google.firebase.database;

/**
 * Stands in for com.google.firebase.database.DataSnapshot: the value at a path when it was read.
 * Whole numbers are kept as Long, as Firebase does.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /** Null when nothing is stored there; a Map for a node with children. */
    public Object getValue() {
        return value;
    }

    /**
     * Only Integer is converted; Firebase also maps nodes onto Java classes, which throws here.
     */
    public <T> T getValue(Class<T> valueType) {
        Object v = value;
        if (v instanceof Number && valueType == Integer.class)
            v = ((Number) v).intValue();
        return valueType.cast(v);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public String getKey() {
        return ref.getKey();
    }
}
