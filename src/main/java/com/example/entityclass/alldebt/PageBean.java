/*
 * Holds one page of Page records with int paging counters; every accessor only reads or assigns
 * its field.
 */
package com.example.entityclass.alldebt;

import java.util.List;

 public class PageBean {

    private int pageNum;
    private int startOfPage;
    private int pageSize;
    /**
     * totalPageNum is never derived from this and pageSize; each counter holds only what its
     * setter was given, and an unset one reads 0.
     */
    private int totalNum;
    private int totalPageNum;
    /**
     * setPage keeps the list reference it is given, so later changes to that list show through
     * getPage.
     */
    private List<Page> page;
    public void setPage(List<Page> page){
        this.page = page;
    }
    public List<Page> getPage(){
        return this.page;
    }

    public void setPageNum(int pageNum){
        this.pageNum = pageNum;
    }
    public int getPageNum(){
        return this.pageNum;
    }
    public void setPageSize(int pageSize){
        this.pageSize = pageSize;
    }
    public int getPageSize(){
        return this.pageSize;
    }
    public void setStartOfPage(int startOfPage){
        this.startOfPage = startOfPage;
    }
    public int getStartOfPage(){
        return this.startOfPage;
    }
    public void setTotalNum(int totalNum){
        this.totalNum = totalNum;
    }
    public int getTotalNum(){
        return this.totalNum;
    }
    public void setTotalPageNum(int totalPageNum){
        this.totalPageNum = totalPageNum;
    }
    public int getTotalPageNum(){
        return this.totalPageNum;
    }




}
