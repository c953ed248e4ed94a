package com.rt.market.fresh.common.storage;

import android.content.Context;

import io.realm.h;
import io.realm.j;
import io.realm.k;
import io.realm.m;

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
    private h configuration;

    public RealmManager() {
        // This is the name before init runs; init replaces it with a per-environment file name.
        realmFileName = "EX_REALM_MAIN";
    }

    private static class SingletonHolder {
        private static final RealmManager INSTANCE = new RealmManager();
    }

    public static RealmManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context, String encryptionKey, long schemaVersion, j realmMigration, Object module, Object... modules) {
        this.context = context;
        this.encryptionKey = encryptionKey;
        this.schemaVersion = schemaVersion;
        // Each environment gets its own file, so "test" gives EX_REALM_MAIN_TEST.realm and
        // environments never share data.
        realmFileName = "EX_REALM_MAIN_" + AppHolder.getInstance().getEnvName().toUpperCase() + ".realm";
        // Any failure is swallowed and leaves configuration null, and getRealm then passes that
        // null on.
        try {
            h.a_2 builder = new h.a_2(this.context);
            builder.a(realmFileName);
            builder.a(this.schemaVersion);
            // Extra modules are used only when a first module is given; a null module skips them
            // too.
            if (null != module && null != modules) {
                builder.a(module, modules);
            } else if (null != module) {
                builder.a(module);
            }
            if (null == realmMigration) {
                builder.a();
            } else {
                builder.a(realmMigration);
            }

            // The key is passed only when it is non-null and non-empty, as bytes in the default
            // charset.
            if (null != this.encryptionKey && this.encryptionKey.length() > 0) {
                builder.a(this.encryptionKey.getBytes());
            }
            this.configuration = builder.c();
            io.realm.b_2.b(this.configuration);
        } catch (Throwable e) {
        }
    }

    public io.realm.b_2 getRealm(){
        return io.realm.b_2.a(this.configuration);
    }

    /**
     * Every write helper follows the same pattern: an error is printed, not thrown, the catch
     * calls k(), and finally always closes the instance. The result is always null.
     */
    public <E extends k> E insertObject(E bean) {
        io.realm.b_2 realm = null;
        try {
            realm = getRealm();
            realm.i();
            realm.a(bean);
            realm.j();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.k();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }

    /**
     * This always returns null, whether or not the clear succeeded.
     */
    public <E extends k> m<E> clearClass(Class<E> clsss) {
        io.realm.b_2 realm = null;
        try {
            realm = getRealm();
            realm.i();
            realm.e(clsss).clear();
            realm.j();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.k();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }

    public <E extends k> E updateObject(E bean){
        io.realm.b_2 realm = null;
        try {
            realm = getRealm();
            realm.i();
            realm.b(bean);
            realm.j();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.k();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }

    /**
     * Errors during shutdown are swallowed.
     */
    public void closeRealm(){
        try {
            io.realm.b_2.c().close();
            io.realm.b_2.d();
            io.realm.b_2.d(this.configuration);
        } catch (Throwable e) {
        }
    }

    /**
     * 删除某些Class列表
     *
     */
    public void deleteClasses(Class<? extends k>... classes) {
        // A null or empty array returns before any realm is opened. All classes are handled
        // between one i() and j(), so a failure on any class goes to the catch before j().
        if (classes == null || classes.length == 0) {
            return;
        }
        io.realm.b_2 realm = null;
        try {
            realm = getRealm();
            int length = classes.length;
            realm.i();
            for (int i = 0; i < length; i++) {
                realm.f(classes[i]);
            }
            realm.j();
        } catch (Throwable e) {
            e.printStackTrace();
            if (realm != null) {
                realm.k();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
