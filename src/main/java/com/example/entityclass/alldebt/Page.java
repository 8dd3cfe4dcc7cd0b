/*
 * Describes one record inside an alldebt PageBean list, mixing int, double and String fields with
 * two nested time objects. Every field has one getter and one setter that only read or assign it,
 * so no value is validated or derived. Because most numeric fields are primitives, an unset id,
 * borrowId or isLate reads as 0, which cannot be told apart from a real zero.
 */
package com.example.entityclass.alldebt;

 public class Page {
    private String annualRate;
    /**
     * Stays null until setActionTime is called, as does publishTime until setPublishTime, so
     * readers of either nested object must check for null first.
     */
    private ActionTime actionTime;
    private int publisher;
    private int debtLimit;
    /**
     * The field name starts with a capital letter, unlike the rest, yet its accessors are
     * getBorrowStatus and setBorrowStatus; this status is a String while the other status and mode
     * fields are ints.
     */
    private String BorrowStatus;
    private int id;
    private int alienatorId;
    private int isLate;
    private int borrowId;
    private String alienatorName;
    private String personalHead;
    /**
     * Held as an int while assignBasePrice is a String, so comparing the two base prices needs the
     * String parsed first.
     */
    private int auctionBasePrice;
    private String borrowerName;
    private int creditratingIco;
    private String assignBasePrice;
    private int auctionMode;//债转标类型
    private int auctionDays;
    /**
     * An int code, so the values in the comment are compared as numbers, for example
     * getDebtStatus() == 20; a record never given a value reads 0, which matches neither.
     */
    private int debtStatus;//债转标种类  10 债转  20拍卖

    private String borrowTitle;//标名
    /**
     * A double, so fractional amounts survive but binary rounding applies: adding 0.1 and 0.2 does
     * not give exactly 0.3.
     */
    private double debtSum;//借款总额
    private int borrowWay;
    private PublishTime publishTime;//发布时间

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public double getDebtSum() {
        return debtSum;
    }

    public void setDebtSum(double debtSum) {
        this.debtSum = debtSum;
    }

    public int getBorrowWay() {
        return borrowWay;
    }

    public void setBorrowWay(int borrowWay) {
        this.borrowWay = borrowWay;
    }

    public PublishTime getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(PublishTime publishTime) {
        this.publishTime = publishTime;
    }

    public String getAlienatorName() {
        return alienatorName;
    }

    public void setAlienatorName(String alienatorName) {
        this.alienatorName = alienatorName;
    }

    public int getAuctionMode() {
        return auctionMode;
    }

    public void setAuctionMode(int auctionMode) {
        this.auctionMode = auctionMode;
    }

    public int getAuctionDays() {
        return auctionDays;
    }

    public void setAuctionDays(int auctionDays) {
        this.auctionDays = auctionDays;
    }

    public int getDebtStatus() {
        return debtStatus;
    }

    public void setDebtStatus(int debtStatus) {
        this.debtStatus = debtStatus;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public ActionTime getActionTime() {
        return actionTime;
    }

    public void setActionTime(ActionTime actionTime) {
        this.actionTime = actionTime;
    }

    public int getPublisher() {
        return publisher;
    }

    public void setPublisher(int publisher) {
        this.publisher = publisher;
    }

    public int getDebtLimit() {
        return debtLimit;
    }

    public void setDebtLimit(int debtLimit) {
        this.debtLimit = debtLimit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAlienatorId() {
        return alienatorId;
    }

    public void setAlienatorId(int alienatorId) {
        this.alienatorId = alienatorId;
    }

    public int getIsLate() {
        return isLate;
    }

    public void setIsLate(int isLate) {
        this.isLate = isLate;
    }

    public int getBorrowId() {
        return borrowId;
    }

    public void setBorrowId(int borrowId) {
        this.borrowId = borrowId;
    }

    public String getPersonalHead() {
        return personalHead;
    }

    public void setPersonalHead(String personalHead) {
        this.personalHead = personalHead;
    }

    public int getAuctionBasePrice() {
        return auctionBasePrice;
    }

    public void setAuctionBasePrice(int auctionBasePrice) {
        this.auctionBasePrice = auctionBasePrice;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public int getCreditratingIco() {
        return creditratingIco;
    }

    public void setCreditratingIco(int creditratingIco) {
        this.creditratingIco = creditratingIco;
    }

    public String getAssignBasePrice() {
        return assignBasePrice;
    }

    public void setAssignBasePrice(String assignBasePrice) {
        this.assignBasePrice = assignBasePrice;
    }

    public String getBorrowStatus() {
        return BorrowStatus;
    }

    /**
     * The parameter differs from the field only in case, which is why the assignment needs no this
     * prefix.
     */
    public void setBorrowStatus(String borrowStatus) {
        BorrowStatus = borrowStatus;
    }
}
