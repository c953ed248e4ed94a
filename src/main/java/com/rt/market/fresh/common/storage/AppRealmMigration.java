package com.rt.market.fresh.common.storage;

import io.realm.internal.Table;
import io.realm.Realm;
import io.realm.RealmMigration;

public class AppRealmMigration implements RealmMigration {

    public static final long INITIAL_VERSION = 0;
    public static final long VERSION = 1;

    @Override
    public long execute(final Realm realm, long oldVersion) {

        // Version 0 needs no step. The method returns VERSION (1) whatever oldVersion is, so a new
        // schema needs its step added here and VERSION raised.
        if (oldVersion == INITIAL_VERSION) {
            // There are no initial migrations
            oldVersion++;
        }

        return VERSION;
    }

    /**
     * This returns the first i where getColumnName(i) equals fieldName, or -1 when none matches.
     */
    private long findColumnIndex(Table table, String fieldName) {
        for (int i=0; i<table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(fieldName)) {
                return i;
            }
        }
        return -1;
    }
}
