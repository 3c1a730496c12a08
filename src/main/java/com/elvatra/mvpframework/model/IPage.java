/*
 * One page of a paged result: its items, its page number and the total page count.
 */
package com.elvatra.mvpframework.model;

import java.util.List;

public interface IPage<T> {

    int getTotalPage();

    int getPage();

    List<T> getData();
}
