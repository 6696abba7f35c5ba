/*
 * Listeners hear only of insertions here: a write that only changes fields calls none, and
 * deletions come with no ranges, unlike Realm, which reports changes and deletions.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stands in for Realm's live query result (io.realm.RealmResults): a list that follows the
 * database. After each committed write it holds the matching objects again and, if rows came or
 * went, calls its change listeners with the ranges where rows were inserted.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Predicate<Object> condition;
    private List<E> rows;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    RealmResults(Realm realm, Class<E> clazz, Predicate<Object> condition) {
        this.realm = realm;
        this.clazz = clazz;
        this.condition = condition;
        rows = query();
        realm.track(this);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.remove(listener);
    }

    /** Removes this result's objects from the database (in a write, like every change). */
    public boolean deleteAllFromRealm() {
        // No write is required here, unlike Realm, which throws IllegalStateException outside a
        // transaction.
        return realm.table(clazz).removeAll(rows);
    }

    private List<E> query() {
        List<E> result = new ArrayList<>();
        for (Object o : realm.table(clazz))
            if (condition.test(o))
                result.add(clazz.cast(o));
        return result;
    }

    void refresh() {
        List<E> old = rows;
        rows = query();
        List<OrderedCollectionChangeSet.Range> insertions = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (old.contains(rows.get(i)))
                continue;
            int start = i;
            while (i + 1 < rows.size() && !old.contains(rows.get(i + 1)))
                i++;
            insertions.add(new OrderedCollectionChangeSet.Range(start, i - start + 1));
        }
        if (insertions.isEmpty() && old.size() == rows.size())
            return;
        OrderedCollectionChangeSet.Range[] ranges = insertions.toArray(new OrderedCollectionChangeSet.Range[0]);
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners))
            listener.onChange(this, () -> ranges);
    }
}
