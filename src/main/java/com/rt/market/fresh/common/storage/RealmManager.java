/*
 * Holds one Realm configuration for the app and hands out Realm instances built from it. init must
 * run before getRealm or any helper, because all of them read the shared configuration field. Each
 * write helper opens its own instance, runs one transaction and closes the instance. closeRealm
 * closes the default instance, removes the default configuration and compacts the file.
 */
package com.rt.market.fresh.common.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.RealmResults;

import lib.core.util.AppHolder;

/**
 * realm数据库管理
 *
 */
public class RealmManager {
    public static final String TAG = RealmManager.class.getName();

    private String realmFileName;
    private long schemaVersion;
    private String encryptionKey;
    private Context context;
    private RealmConfiguration configuration;

    public RealmManager() {
        // This is only a placeholder; init replaces it with a name that depends on the
        // environment.
        realmFileName = "EX_REALM_MAIN";
    }

    private static class SingletonHolder {
        private static final RealmManager INSTANCE = new RealmManager();
    }

    public static RealmManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String encryptionKey, long schemaVersion, RealmMigration realmMigration, Object module, Object... modules) {
        this.context = context;
        this.encryptionKey = encryptionKey;
        this.schemaVersion = schemaVersion;
        // One file per environment: an env name of "test" gives "EX_REALM_MAIN_TEST.realm".
        realmFileName = "EX_REALM_MAIN_" + AppHolder.getInstance().getEnvName().toUpperCase() + ".realm";
        // Any failure is printed and leaves configuration null, and getRealm then passes that
        // null on.
        try {
            RealmConfiguration.Builder builder = new RealmConfiguration.Builder(this.context);
            builder.name(realmFileName);
            builder.schemaVersion(this.schemaVersion);
            // modules is a varargs array, which is empty rather than null when only module is
            // passed, so this first branch is the usual path. The second branch runs only when
            // null is passed explicitly.
            if (null != module && null != modules) {
                builder.setModules(module, modules);
            } else if (null != module) {
                builder.setModules(module);
            }
            if (null == realmMigration) {
                // With no migration given, a schema change deletes the stored data instead of
                // migrating it.
                builder.deleteRealmIfMigrationNeeded();
            } else {
                builder.migration(realmMigration);
            }

            if (null != this.encryptionKey && this.encryptionKey.length() > 0) {
                // The key bytes come from String.getBytes with the default charset. Realm expects
                // 64 bytes, and any other length makes build throw into the catch below.
                builder.encryptionKey(this.encryptionKey.getBytes());
            }
            this.configuration = builder.build();
            // This is also made the default, so Realm.getDefaultInstance in closeRealm opens this
            // same file.
            Realm.setDefaultConfiguration(this.configuration);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public Realm getRealm(){
        // Each call returns an instance that the caller must close.
        return Realm.getInstance(this.configuration);
    }

    /**
     * Every write helper follows the same pattern: an error is printed, not thrown, the catch
     * calls cancelTransaction(), and finally always closes the instance. The result is always null.
     */
    public <E extends RealmObject> E insertObject(E bean) {
        Realm realm = null;
        try {
            realm = getRealm();
            realm.beginTransaction();
            // Only a copy of bean is stored, and bean itself stays unmanaged. If an object with
            // the same primary key already exists, this throws and the transaction is cancelled.
            realm.copyToRealm(bean);
            realm.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }

    public <E extends RealmObject> RealmResults<E> clearClass(Class<E> cls) {
        Realm realm = null;
        try {
            realm = getRealm();
            realm.beginTransaction();
            // Removes every stored row of cls.
            realm.allObjects(cls).clear();
            realm.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }

    public <E extends RealmObject> E updateObject(E bean){
        Realm realm = null;
        try {
            realm = getRealm();
            realm.beginTransaction();
            // Inserts bean, or overwrites the row with the same primary key.
            realm.copyToRealmOrUpdate(bean);
            realm.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }

    public void closeRealm(){
        try {
            // Any error from these steps, including compaction, is swallowed without any output.
            Realm.getDefaultInstance().close();
            Realm.removeDefaultConfiguration();
            Realm.compactRealm(this.configuration);
        } catch (Throwable e) {
        }
    }

    /**
     * 删除某些Class列表
     *
     */
    public void deleteClasses(Class<? extends RealmObject>... classes) {
        // A null or empty array returns before any realm is opened. All classes are handled
        // in one transaction, so a failure on any class goes to the catch before the commit.
        if (classes == null || classes.length == 0) {
            return;
        }
        Realm realm = null;
        try {
            realm = getRealm();
            int length = classes.length;
            realm.beginTransaction();
            for (int i = 0; i < length; i++) {
                // Every class is cleared inside the same single transaction.
                realm.clear(classes[i]);
            }
            realm.commitTransaction();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
