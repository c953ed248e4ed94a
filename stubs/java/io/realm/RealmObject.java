// Stand-in for Realm's io.realm.RealmObject (Realm needs its native library, which can't be had here):
// the base of the model classes the in-process store in Realm keeps.
package io.realm;

/**
 * Base class of stored models. Their fields are read and written by name.
 */
public abstract class RealmObject {
}
