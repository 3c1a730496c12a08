/*
 * The minimal view of a response envelope: whether it succeeded, and its payload.
 */
package com.elvatra.mvpframework.model;

public interface ICommonEntity<T> {

    boolean isSuccess();

    T getData();
}
