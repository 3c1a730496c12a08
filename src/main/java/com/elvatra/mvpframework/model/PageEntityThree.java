package com.elvatra.mvpframework.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Jackson-mapped page whose items sit one level deeper: the JSON key data holds an Entity carrying
 * list and sum. getData unwraps that object so callers such as BPageJController see a flat IPage.
 * getSun exposes the sum, falling back to the string "0" when no data object was received.
 */
public class PageEntityThree<T> implements IPage<T> {

    @JsonProperty("totalPages")
    private int totalPage;

    private int pageNum;

    private int total;

    private int pageSize;

    @JsonProperty("data")
    private Entity<T> entity;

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

    /**
     * A missing data object yields a new empty list. A present Entity whose list was never set
     * still returns null.
     */
    public List<T> getData() {
        if (entity == null) {
            return new ArrayList<>();
        }
        return entity.getList();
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

    public void setEntity(Entity<T> entity) {
        this.entity = entity;
    }

    /**
     * Reads entity.sum directly, so an Entity without a sum returns null rather than "0".
     */
    public String getSun(){
        if (entity != null){
            return entity.sum;
        }
        return "0";
    }

    /**
     * Holder for the nested data object; it is filled only through its setters or by Jackson.
     */
    public static class Entity<T>{
        private List<T> list;
        private String sum;

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
