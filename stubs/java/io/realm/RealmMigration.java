// Stand-in for Realm's io.realm.RealmMigration (0.8x form): called by Realm.getInstance when the
// stored schema version differs from the configured one.
package io.realm;

public interface RealmMigration {

    /**
     * Brings the data of realm from version up, and returns the version reached.
     */
    long execute(Realm realm, long version);
}
