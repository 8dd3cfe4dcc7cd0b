/*
 * Holds one page of dealrecords.Page rows with its paging numbers. The class only stores what it
 * is given and never derives totalPageNum or startOfPage from the other fields, so whoever fills
 * it keeps them consistent.
 */
package com.example.entityclass.dealrecords;

import java.util.List;

public class PageBean {
    private int pageNum;
    private int pageSize;
    /**
     * startOfPage is independent of pageNum, so setting pageNum to 3 leaves startOfPage at its
     * earlier value, which is 0 if it was never set.
     */
    private int startOfPage;
    private int totalNum;
    private int totalPageNum;
    /**
     * The setter keeps the list reference as passed. If it is never called, page is null rather
     * than empty, so iterating it without a check throws.
     */
    private List<Page> page;

    public void setPage(List<Page> page) {
        this.page = page;
    }

    public List<Page> getPage() {
        return page;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setStartOfPage(int startOfPage) {
        this.startOfPage = startOfPage;
    }

    public int getStartOfPage() {
        return startOfPage;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }
}
