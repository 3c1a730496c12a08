/*
 * Checked exception that the database manager uses to wrap any underlying failure as its cause.
 */
package com.elvatra.db;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
