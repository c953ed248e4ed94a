// Stand-in for Realm's io.realm.internal.Table: the columns of one model class, which are its
// stored fields in declaration order.
package io.realm.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Table {
    private final List<String> columns = new ArrayList<String>();

    public Table(Class<?> model) {
        for (Field f : model.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                columns.add(f.getName());
            }
        }
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex);
    }
}
