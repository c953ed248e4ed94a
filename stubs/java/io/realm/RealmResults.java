// Stand-in for Realm's io.realm.RealmResults: the rows a query found; removing one from the
// results (remove, clear) deletes it from the Realm, inside a transaction.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> rows;

    RealmResults(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    @Override
    public E remove(int location) {
        realm.remove(rows.get(location));
        return rows.remove(location);
    }
}
