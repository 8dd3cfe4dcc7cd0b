/*
 * Groups a message string, a code string and a PageBean from the appproduct package, whose paging
 * counters are Strings rather than the ints used in the alldebt PageBean.
 */
package com.example.entityclass.appproduct;

 public class AppProduct {

    private String message;
    private PageBean pageBean;
    private String code;

    public void setMessage(String message){
        this.message = message;
    }
    public String getMessage(){
        return this.message;
    }
    public void setPageBean(PageBean pageBean){
        this.pageBean = pageBean;
    }
    public PageBean getPageBean(){
        return this.pageBean;
    }
    public void setCode(String code){
        this.code = code;
    }
    public String getCode(){
        return this.code;
    }
}
