// Stand-in for Realm's io.realm.RealmConfiguration (+Builder): names the store the in-process
// Realm opens, its schema version, model classes (from modules), migration and key.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import io.realm.annotations.RealmModule;

/**
 * Unlike Realm's RealmConfiguration, this stub has no public getters, so the in-process Realm
 * reads these package-private fields directly. An empty class set counts as every RealmObject
 * class in hasClass.
 */
public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean deleteRealmIfMigrationNeeded;
    final byte[] key;
    /** Model classes of the modules; empty means every RealmObject class. */
    final Set<Class<?>> classes;

    RealmConfiguration(Builder builder) {
        this.path = new File(builder.folder, builder.fileName).getAbsolutePath();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.key = builder.key;
        this.classes = builder.classes;
    }

    boolean hasClass(Class<?> clazz) {
        return classes.isEmpty() || classes.contains(clazz);
    }

    public static class Builder {
        private final File folder;
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;
        private byte[] key;
        private final Set<Class<?>> classes = new LinkedHashSet<Class<?>>();

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
            this.folder = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.length() == 0) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null || key.length != 64) {
                throw new IllegalArgumentException("The provided key must be 64 bytes long.");
            }
            this.key = key.clone();
            return this;
        }

        public Builder setModules(Object baseModule, Object... additionalModules) {
            classes.clear();
            addModule(baseModule);
            if (additionalModules != null) {
                for (Object module : additionalModules) {
                    addModule(module);
                }
            }
            return this;
        }

        private void addModule(Object module) {
            // Only the classes list of the module's annotation is read, as the stub annotation has
            // no other member; Realm's RealmModule also has allClasses and library.
            RealmModule annotation = module == null ? null : module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            for (Class<?> clazz : annotation.classes()) {
                classes.add(clazz);
            }
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
