/*
 * Carries paging figures as text plus an ArrayList of this package's Page entries, and Notice
 * holds one. Unlike the PageBean classes typed with List, this one requires an ArrayList, so a
 * caller holding another List implementation must copy it into an ArrayList first.
 */
package com.example.entityclass.notice;

import java.util.ArrayList;

public class PageBean {

    private String pageSize;
    private String startOfPage;
    private String pageNum;
    private String totalNum;
    private String totalPageNum;
    /**
     * setPage keeps the caller's list reference rather than a copy, and null is accepted and
     * returned unchanged by getPage.
     */
    private ArrayList<Page> page;

    public ArrayList<Page> getPage() {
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

    public void setPage(ArrayList<Page> page) {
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
