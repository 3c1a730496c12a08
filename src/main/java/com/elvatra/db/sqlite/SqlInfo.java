/*
 * Pairs an SQL string with its positional bind values; a null varargs array becomes an empty one,
 * so getBindArgs never returns null.
 */
package com.elvatra.db.sqlite;

/** A statement and the values bound to its '?' placeholders. */
public class SqlInfo {

    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }
}
