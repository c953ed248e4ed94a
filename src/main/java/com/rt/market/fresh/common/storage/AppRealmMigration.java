package com.rt.market.fresh.common.storage;

import io.realm.internal.Table;
import io.realm.j;

public class AppRealmMigration implements j {

    public static final long INITIAL_VERSION = 0;
    public static final long VERSION = 1;

    @Override
    public long a(final io.realm.b_2 realm, long oldVersion) {

        // Version 0 needs no step. The method returns VERSION (1) whatever oldVersion is, so a new
        // schema needs its step added here and VERSION raised.
        if (oldVersion == INITIAL_VERSION) {
            // There are no initial migrations
            oldVersion++;
        }

        return VERSION;
    }

    /**
     * This returns the first i where a(i) equals fieldName, or -1 when none matches.
     */
    private long findColumnIndex(Table table, String fieldName) {
        for (int i=0; i<table.f(); i++) {
            if (table.a(i).equals(fieldName)) {
                return i;
            }
        }
        return -1;
    }
}
