/*
 * The .info/serverTimeOffset stays 0, where Firebase measures it from the server.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stands in for the Firebase realtime database (com.google.firebase.database.FirebaseDatabase):
 * one tree of values kept in memory. Maps are its inner nodes; a write never changes a map that a
 * snapshot already holds. A value listener hears the current value when attached and again each
 * time the value at its path changes.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    // the server clock's offset from the device's is known from the start
    private Object root = Map.of(".info", Map.of("serverTimeOffset", 0L));
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    Object read(String path) {
        Object node = root;
        for (String key : keys(path))
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    /**
     * Listeners run synchronously inside the write, before setValue returns; Firebase raises value
     * events later on the main thread.
     */
    void write(String path, Object value) {
        Map<String, Object> before = new HashMap<>();
        for (String listened : listeners.keySet())
            before.put(listened, read(listened));
        root = with(root, keys(path), 0, value);
        for (Map.Entry<String, Object> old : before.entrySet())
            if (!Objects.equals(old.getValue(), read(old.getKey())))
                for (ValueEventListener listener : new ArrayList<>(listeners.getOrDefault(old.getKey(), List.of())))
                    if (listeners.getOrDefault(old.getKey(), List.of()).contains(listener))
                        listener.onDataChange(new DataSnapshot(new DatabaseReference(this, old.getKey()), read(old.getKey())));
    }

    void addListener(DatabaseReference ref, ValueEventListener listener) {
        listeners.computeIfAbsent(ref.path, p -> new ArrayList<>()).add(listener);
        // The first value arrives during addValueEventListener itself, not afterwards on the main
        // thread as with Firebase.
        listener.onDataChange(new DataSnapshot(ref, read(ref.path)));
    }

    void removeListener(DatabaseReference ref, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(ref.path);
        if (list != null && list.remove(listener) && list.isEmpty())
            listeners.remove(ref.path);
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** A copy of node with value at keys[i..]; empty maps are dropped, as Firebase keeps no empty nodes. */
    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length)
            return value instanceof Integer ? Long.valueOf((Integer) value) : value;
        Map<String, Object> map = new HashMap<>();
        if (node instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet())
                map.put((String) e.getKey(), e.getValue());
        Object child = with(map.get(keys[i]), keys, i + 1, value);
        if (child == null)
            map.remove(keys[i]);
        else
            map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }
}
