/*
 * Carries this package's paging figures as text beside a list of its own Page rows, and
 * MyPayingBorrow holds one. Nothing here computes or cross-checks totalNum, totalPageNum,
 * startOfPage or pageNum, so whoever fills the object decides their consistency.
 */
package com.example.entityclass.mypayingborrow;

import java.util.List;

public class PageBean {

    private String pageSize;
    private String startOfPage;
    private String pageNum;
    private String totalNum;
    private String totalPageNum;
    /**
     * The list is null until setPage is called, and it shares the caller's list reference, so
     * edits made to either side are visible through the other.
     */
    private List<Page> page;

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
