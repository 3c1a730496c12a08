/*
 * Implements DbManager over one SQLiteDatabase per file, cached by absolute path. Statements are
 * SQL text with quoted table and column names and ? placeholders for values. Field values are read
 * by reflection from the columns TableEntity reports, and TableEntity.read turns rows back into
 * objects; one TableEntity is cached per class.
 */
package com.elvatra.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvatra.db.sqlite.SqlInfo;
import com.elvatra.db.table.TableEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DbManagerImpl implements DbManager {

    /**
     * Keyed by absolute file path; entries are only ever added.
     */
    private static final HashMap<String, DbManagerImpl> INSTANCES = new HashMap<>();
    private final HashMap<Class<?>, TableEntity<?>> tables = new HashMap<>();
    private final SQLiteDatabase database;

    private DbManagerImpl(DaoConfig config) {
        File dir = config.dbDir;
        // Missing directories are created first, because opening a file inside one would fail.
        if (dir != null) dir.mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(dir == null ? new File(config.dbName) : new File(dir, config.dbName), null);
        // Stores the configured number as the file's user version.
        if (database.getVersion() != config.dbVersion) database.setVersion(config.dbVersion);
        if (config.dbOpenListener != null) config.dbOpenListener.onDbOpened(this);
    }

    /** one manager per database file */
    public static synchronized DbManager getInstance(DaoConfig config) {
        // A null dbDir gives the same path as the bare name, which matches the constructor. A
        // later config naming the same file gets the first manager, and its own version and
        // listener are not applied.
        String path = new File(config.dbDir, config.dbName).getAbsolutePath();
        DbManagerImpl db = INSTANCES.get(path);
        if (db == null) INSTANCES.put(path, db = new DbManagerImpl(config));
        return db;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        // The cast holds because this method is the only writer and always stores a table under
        // its own class.
        TableEntity<T> table = (TableEntity<T>) tables.get(entityType);
        if (table == null) tables.put(entityType, table = new TableEntity<>(this, entityType));
        return table;
    }

    @Override
    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(getTable(entityType), "SELECT * FROM \"" + getTable(entityType).getName() + "\"");
    }

    @Override
    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = getTable(entityType);
        List<T> list = query(table, "SELECT * FROM \"" + table.getName() + "\" WHERE \"" + table.getId().getName() + "\"=? LIMIT 1", idValue);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        // getClass gives the runtime class, so a subclass instance uses its own table.
        TableEntity<?> table = getTable(entity.getClass());
        StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        try {
            for (Field f : table.getColumns()) {
                Object v = f.get(entity);
                if (v instanceof Boolean) v = (Boolean) v ? 1 : 0;
                // For the columns id and name this builds "id","name" and ?,? with the values in
                // the same order.
                cols.append(cols.length() == 0 ? "\"" : ",\"").append(f.getName()).append('"');
                marks.append(marks.length() == 0 ? "?" : ",?");
                args.add(v);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        // INSERT OR REPLACE deletes any row with the same primary or unique key before inserting,
        // so one call both saves and updates.
        execNonQuery(new SqlInfo("INSERT OR REPLACE INTO \"" + table.getName() + "\" (" + cols + ") VALUES (" + marks + ")", args.toArray()));
    }

    @Override
    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableEntity<?> table = getTable(entityType);
        execNonQuery(new SqlInfo("DELETE FROM \"" + table.getName() + "\" WHERE \"" + table.getId().getName() + "\"=?", idValue));
    }

    private <T> List<T> query(TableEntity<T> table, String sql, Object... args) throws DbException {
        String[] sArgs = new String[args.length];
        // rawQuery takes only String arguments, so each value is converted with String.valueOf,
        // which turns null into the text null.
        for (int i = 0; i < args.length; i++) sArgs[i] = String.valueOf(args[i]);
        List<T> list = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor c = database.rawQuery(sql, sArgs)) {
            while (c.moveToNext()) list.add(table.read(c));
        } catch (Exception e) {
            throw new DbException(e);
        }
        return list;
    }
}
