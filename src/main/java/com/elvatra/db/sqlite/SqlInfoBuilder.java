/*
 * Builds one CREATE TABLE IF NOT EXISTS statement from a TableEntity, with each column name quoted
 * and typed by TableEntity.sqlType, and the id field marked PRIMARY KEY.
 */
package com.elvatra.db.sqlite;

import com.elvatra.db.table.TableEntity;

import java.lang.reflect.Field;

public class SqlInfoBuilder {

    public static SqlInfo buildCreateTableSqlInfo(TableEntity<?> table) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getName()).append("\" (");
        for (Field f : table.getColumns()) {
            sb.append('"').append(f.getName()).append("\" ").append(TableEntity.sqlType(f.getType()));
            if (f == table.getId()) sb.append(" PRIMARY KEY");
            sb.append(',');
        }
        // Swaps the trailing comma for the closing parenthesis; TableEntity always has at least
        // its id column, so a comma is always there.
        sb.setCharAt(sb.length() - 1, ')');
        return new SqlInfo(sb.toString());
    }
}
