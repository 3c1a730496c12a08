/*
 * Null-safe emptiness test: null and a collection without elements both count as empty.
 */
package com.renvaren.base.utils;

import java.util.Collection;

public class EmptyUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
