/*
 * Maps an entity class to an SQLite table by reflection. The constructor picks the stored fields
 * and the key field once. SqlInfoBuilder turns them into DDL, tableIsExist checks sqlite_master
 * through the DbManager's database, and read fills a new instance from a cursor row. sqlType alone
 * decides which field types are stored, so column selection, the schema and read must all handle
 * the same set of types.
 */
package com.elvatra.db.table;

import android.database.Cursor;

import com.elvatra.db.DbException;
import com.elvatra.db.DbManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Table of one entity class: its simple name, stored fields and primary key field. */
public class TableEntity<T> {

    private final DbManager db;
    private final Class<T> type;
    private final List<Field> columns = new ArrayList<>();
    private Field id;

    public TableEntity(DbManager db, Class<T> type) throws DbException {
        this.db = db;
        this.type = type;
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            // Skips static, transient and compiler-added fields, and any type sqlType rejects, so
            // a Date or List field is never a column.
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
            // Lets read set private fields later without an access error.
            f.setAccessible(true);
            columns.add(f);
            // A field named id always wins, even when it is declared after key; key is taken only
            // while no id has been seen. For example, fields key then id give id, and key alone
            // gives key.
            if (f.getName().equals("id") || (id == null && f.getName().equals("key"))) id = f;
        }
        if (id == null) throw new DbException(new IllegalArgumentException(type + " has no id or key field"));
    }

    public String getName() {
        return type.getSimpleName();
    }

    public Field getId() {
        return id;
    }

    public List<Field> getColumns() {
        return columns;
    }

    public boolean tableIsExist() throws DbException {
        // Looks up the simple class name, the same name CREATE TABLE uses; the resource block
        // closes the cursor on every path.
        try (Cursor c = db.getDatabase().rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{getName()})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** the entity in the cursor's current row */
    public T read(Cursor c) throws Exception {
        // Requires a no-argument constructor; a missing or failing one is thrown to the caller.
        T entity = type.getDeclaredConstructor().newInstance();
        for (Field f : columns) {
            int i = c.getColumnIndex(f.getName());
            // A column absent from the result set or holding NULL keeps the value the constructor
            // left, so a partial SELECT still reads.
            if (i < 0 || c.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == String.class) f.set(entity, c.getString(i));
            else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
            else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
            else f.set(entity, c.getDouble(i));
        }
        return entity;
    }

    /** column type for a field type, null when the type is not stored */
    public static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        // Booleans share the INTEGER type with the whole-number types.
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }
}
