package io.realm;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Realm's database (io.realm.Realm), whose real form needs Android-only native code.
 * Objects are kept in memory, one list per class; committing a write refreshes every live
 * {@link RealmResults}, which tells its listeners what changed.
 */
public final class Realm {
    private static Realm defaultInstance = new Realm();

    final Map<Class<?>, List<Object>> tables = new HashMap<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();

    private Realm() {
    }

    /** Starts with an empty database (this one keeps nothing between runs). */
    public static void init(Context context) {
        defaultInstance = new Realm();
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Empty; Realm would throw on writes outside a transaction, this stub doesn't check.
     */
    public void beginTransaction() {
    }

    /** Stores the object, in place of an equal one if there is one. */
    public <E> E copyToRealmOrUpdate(E object) {
        List<Object> table = table(object.getClass());
        // Matches by equals(); Realm matches by primary key and throws for classes without one.
        int index = table.indexOf(object);
        if (index == -1)
            table.add(object);
        else
            table.set(index, object);
        return object;
    }

    public void commitTransaction() {
        for (WeakReference<RealmResults<?>> ref : new ArrayList<>(liveResults)) {
            RealmResults<?> results = ref.get();
            if (results == null)
                liveResults.remove(ref);
            else
                results.refresh();
        }
    }

    List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    void track(RealmResults<?> results) {
        liveResults.add(new WeakReference<>(results));
    }
}
