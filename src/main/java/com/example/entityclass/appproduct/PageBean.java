/*
 * Holds one page of appproduct Page records with its paging counters stored as Strings; every
 * accessor only reads or assigns its field.
 */
package com.example.entityclass.appproduct;

import java.util.List;

 public class PageBean {
    private List<Page> page;
    /**
     * Because these counters are text, a caller turning pageNum "2" and pageSize "10" into an
     * offset must parse both first, and an unset counter is null rather than 0; no counter is
     * derived from another here.
     */
    private String totalPageNum;
    private String pageSize;
    private String totalNum;
    private String pageNum;
    private String startOfPage;

    public List<Page> getPage() {
        return page;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getStartOfPage() {
        return startOfPage;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalPageNum() {
        return totalPageNum;
    }

    public void setPage(List<Page> page) {
        this.page = page;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartOfPage(String startOfPage) {
        this.startOfPage = startOfPage;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPageNum(String totalPageNum) {
        this.totalPageNum = totalPageNum;
    }
}
