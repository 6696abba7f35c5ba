/*
 * Conditions here match only a field declared on the class itself, so a dotted link path fails,
 * unlike Realm, which follows links.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stands in for Realm's query (io.realm.RealmQuery): conditions on the objects of one class.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<Object> condition = o -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps the objects whose field of that name holds the value. */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            condition = condition.and(o -> {
                try {
                    return Objects.equals(field.get(o), value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, condition);
    }

    public E findFirst() {
        for (Object o : realm.table(clazz))
            if (condition.test(o))
                return clazz.cast(o);
        return null;
    }
}
