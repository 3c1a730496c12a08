/*
 * Jackson-mapped page of results for IPage in which only totalPages is renamed, to totalPage. Page
 * number, total, page size and item list are bound through Jackson's default naming of the
 * accessors. The getters and setters do nothing more than read and write the fields.
 */
package com.elvatra.mvpframework.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PageEntityPhp<T> implements IPage<T> {

    @JsonProperty("totalPages")
    private int totalPage;

    private int pageNum;

    private int total;

    private int pageSize;

    private List<T> data;


    @Override
    public int getTotalPage() {
        return totalPage;
    }

    public int getPage() {
        return pageNum;
    }

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<T> getData() {
        return data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setPage(int page) {
        this.pageNum = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

}
