/*
 * Holds one record as handleSum and recordTime, both Strings stored and returned exactly as set
 * and null by default.
 */
package com.example.entityclass.recomm;

public class FundList  {
    private String handleSum;
    private String recordTime;
    public void setHandleSum(String handleSum) {
         this.handleSum = handleSum;
     }
     public String getHandleSum() {
         return handleSum;
     }

    public void setRecordTime(String recordTime) {
         this.recordTime = recordTime;
     }
     public String getRecordTime() {
         return recordTime;
     }
}
