/*
 * Keeps two lists in step, where reference i belongs to listener i: addValueListener appends to
 * both and attaches the listener, and removeAllListeners detaches each pair and then empties both
 * lists, so the manager can be reused.
 */
package com.devlomi.fireapp.utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Attaches value listeners and remembers where, so that all of them can be removed together.
 */
public class ListenerManager {
    private final List<DatabaseReference> references = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public void addValueListener(DatabaseReference reference, ValueEventListener listener) {
        references.add(reference);
        listeners.add(listener);
        reference.addValueEventListener(listener);
    }

    public void removeAllListeners() {
        for (int i = 0; i < references.size(); i++)
            references.get(i).removeEventListener(listeners.get(i));
        references.clear();
        listeners.clear();
    }
}
