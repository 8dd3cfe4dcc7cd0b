/*
 * Wraps a list of Page rows from this package with paging counters. The counters are independent
 * ints that default to 0, and no setter recalculates them or checks them against each other or
 * against the list.
 */
package com.example.entityclass.recomm;

import java.util.List;

public class PageBean  {
    /**
     * Null until setPage runs; getPage returns the same list reference, so callers must check for
     * null before iterating.
     */
    private List<Page> page;
    private int totalPageNum;
    private int pageNum;
    private int pageSize;
    private int startOfPage;
    private int totalNum;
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
