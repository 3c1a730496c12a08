/*
 * Declares the operations of the entity store together with DaoConfig, the chained settings it is
 * opened with. Entities are read and written whole and addressed by their table's primary key, and
 * every failure surfaces as DbException.
 */
package com.elvatra.db;

import android.database.sqlite.SQLiteDatabase;

import com.elvatra.db.sqlite.SqlInfo;
import com.elvatra.db.table.TableEntity;

import java.io.File;
import java.util.List;

/**
 * A small store over SQLite: each entity class is a table named after the class, its fields are
 * the columns, and the field named "id" (else "key") is the primary key.
 */
public interface DbManager {

    SQLiteDatabase getDatabase();

    <T> TableEntity<T> getTable(Class<T> entityType) throws DbException;

    void execNonQuery(SqlInfo sqlInfo) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    <T> T findById(Class<T> entityType, Object idValue) throws DbException;

    void saveOrUpdate(Object entity) throws DbException;

    void deleteById(Class<?> entityType, Object idValue) throws DbException;

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    class DaoConfig {
        File dbDir;
        /**
         * Defaults are version 1 and no directory, in which case the name alone serves as the file
         * path.
         */
        String dbName = "elvatra.db";
        int dbVersion = 1;
        /**
         * Called once, when the manager for this file is first created.
         */
        DbOpenListener dbOpenListener;

        /**
         * Setters return this so calls can be chained.
         */
        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }
    }
}
