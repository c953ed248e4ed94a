// Stand-in for Realm's io.realm.Realm (0.8x API; the real one needs its native library): a small
// store kept in this process, one per configured file path, holding copies of RealmObject models
// by class. Writes go inside begin/commit transaction; cancel restores the rows as they were.
package io.realm;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm implements Closeable {

    /** Stores by file path. */
    private static final Map<String, Store> STORES = new HashMap<String, Store>();
    private static RealmConfiguration defaultConfiguration;

    static final class Store {
        /** -1 until first opened. */
        long version = -1;
        byte[] key;
        int openInstances;
        Map<Class<?>, List<RealmObject>> tables = new HashMap<Class<?>, List<RealmObject>>();
        /** Rows as they were at beginTransaction, null outside a transaction. */
        Map<Class<?>, List<RealmObject>> snapshot;
    }

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (STORES) {
            Store store = STORES.get(configuration.path);
            if (store == null) {
                store = new Store();
                STORES.put(configuration.path, store);
            }
            if (store.version >= 0 && !Arrays.equals(store.key, configuration.key)) {
                throw new IllegalArgumentException("Wrong key used to open Realm: " + configuration.path);
            }
            // Each call makes a new instance with its own close. Realm instead hands back the
            // instance already open on the calling thread and counts how many times it was opened.
            Realm realm = new Realm(configuration, store);
            store.openInstances++;
            if (store.version < 0) {
                store.version = configuration.schemaVersion;
                store.key = configuration.key;
            } else if (store.version != configuration.schemaVersion) {
                if (configuration.migration != null) {
                    realm.beginTransaction();
                    store.version = configuration.migration.execute(realm, store.version);
                    realm.commitTransaction();
                } else if (configuration.deleteRealmIfMigrationNeeded) {
                    store.tables.clear();
                    store.version = configuration.schemaVersion;
                } else {
                    store.openInstances--;
                    throw new IllegalStateException("Realm on disk needs to migrate from v" + store.version
                            + " to v" + configuration.schemaVersion + ": " + configuration.path);
                }
            }
            return realm;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static void removeDefaultConfiguration() {
        defaultConfiguration = null;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new NullPointerException("No default RealmConfiguration was found. Call setDefaultConfiguration() first");
        }
        return getInstance(defaultConfiguration);
    }

    /**
     * Rows are kept in memory, so there is nothing to shrink; like the real one it fails (false)
     * while an instance of the store is open.
     */
    public static boolean compactRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.path);
            return store == null || store.openInstances == 0;
        }
    }

    public void beginTransaction() {
        checkOpen();
        synchronized (STORES) {
            // The snapshot belongs to the store, which every instance on the path shares. So a
            // second transaction from any instance or thread fails here, where Realm makes the
            // other thread wait.
            if (store.snapshot != null) {
                throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.path);
            }
            // Only the row lists are copied, not the rows. cancelTransaction therefore restores
            // which rows exist but keeps any field changes made to rows, which Realm rolls back.
            Map<Class<?>, List<RealmObject>> copy = new HashMap<Class<?>, List<RealmObject>>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : store.tables.entrySet()) {
                copy.put(e.getKey(), new ArrayList<RealmObject>(e.getValue()));
            }
            store.snapshot = copy;
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        store.snapshot = null;
    }

    public void cancelTransaction() {
        checkInTransaction();
        store.tables = store.snapshot;
        store.snapshot = null;
    }

    /**
     * Stores a copy of object and returns the stored copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkWrite(object);
        // The returned row is the stored object itself, so setting its fields changes the store
        // even outside a transaction; Realm throws there.
        E row = copyOf(object);
        rows(object.getClass()).add(row);
        return row;
    }

    /**
     * Updates a stored object: one already in this Realm is returned as it is. Rows are found for
     * update by a primary key, which none of the models declares, so any other object is refused.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkWrite(object);
        if (!containsRow(rows(object.getClass()), object)) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        checkClass(clazz);
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    /**
     * Deletes every row of clazz.
     */
    public void clear(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        checkClass(clazz);
        rows(clazz).clear();
    }

    @Override
    public void close() {
        if (!closed) {
            closed = true;
            synchronized (STORES) {
                store.openInstances--;
            }
        }
    }

    // ---- used by RealmQuery and RealmResults

    List<RealmObject> rows(Class<?> clazz) {
        List<RealmObject> rows = store.tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<RealmObject>();
            store.tables.put(clazz, rows);
        }
        return rows;
    }

    void remove(RealmObject row) {
        checkInTransaction();
        List<RealmObject> rows = rows(row.getClass());
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                return;
            }
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : storedFields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    /**
     * Only closing is checked here; Realm also throws when an instance is used from a thread other
     * than the one that opened it.
     */
    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (store.snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkWrite(RealmObject object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkClass(object.getClass());
    }

    private void checkClass(Class<?> clazz) {
        if (!configuration.hasClass(clazz)) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    private static boolean containsRow(List<RealmObject> rows, RealmObject object) {
        for (RealmObject row : rows) {
            if (row == object) {
                return true;
            }
        }
        return false;
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field f : storedFields(object.getClass())) {
                f.set(copy, f.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(object.getClass() + " needs a public no-argument constructor", e);
        }
    }
}
