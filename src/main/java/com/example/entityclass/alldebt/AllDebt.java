/*
 * Groups a message string, a code string and a PageBean from the alldebt package; the setters
 * store exactly what they are given and the getters return it unchanged.
 */
package com.example.entityclass.alldebt;

 public class AllDebt {
    private String message;
    private  PageBean pageBean;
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
