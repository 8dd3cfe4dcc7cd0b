/*
 * Describes one record inside an appproduct PageBean list, with every field held as a String,
 * including counts, amounts, rates and times. Each field has one getter and one setter that only
 * read or assign it, so no format is checked and an unset field reads as null. Numeric work on
 * values such as borrowAmount or annualRate therefore needs the caller to parse the text and to
 * handle null or a non-numeric string.
 */
package com.example.entityclass.appproduct;

public class Page {

    /**
     * Declared ahead of the other fields together with its accessors, but otherwise like them.
     * Being a String, its codes must be compared with equals, as in "2".equals(getBorrowWay()),
     * which also returns false instead of failing when the field is null; == compares references,
     * not text.
     */
    private String borrowWay;//1 信用标 2 秒标 3 担保标

    public String getBorrowWay() {
        return borrowWay;
    }

    public void setBorrowWay(String borrowWay) {
        this.borrowWay = borrowWay;
    }

    private String id;
    /**
     * This flag, like isDayThe, investunit and hasPWD, is text too, so a check has to match the
     * exact string the setter received rather than a boolean.
     */
    private String auditStatus;       //是否推荐APP上显示
    private String isDayThe;          //是否支持体验金
    private String investunit;        //是否支持投资单位
    private String imgPath;           //资产抵押类项目 图片路径
    private String hasPWD;        //是否有密码
    private String borrowType;         //借款的标的方式
    private String credit;           //类型
    private String schedules;    //债券进度
    private String sorts;         //标类型
    private String borrowTitle;           //标名
    private String borrowStatus;      //借款的状态
    /**
     * Times here and in openTenderTime are kept as raw text, so ordering records by them compares
     * characters, not instants, unless the caller parses them.
     */
    private String publishTime;   //发布时间
    /**
     * A count stored as text; Integer.parseInt on it throws NumberFormatException when it is null
     * or not a number.
     */
    private String investNum;        //投标人数
    private String creditrating;       //借款人信用等级(图标)
    private String excitationSum;       //激励金额
    private String borrowAmount;        //借款金额
    private String annualRate;       //年利率
    private String excitationType;      //激励类型
    private String openTenderTime;      //开标时间
    private String deadline;         //借款期限
    /**
     * These three fields carry no note; borrowTitle_handle is a separate value from borrowTitle
     * and is never filled from it.
     */
    private String borrowNo;
    private String borrowShow;
    private String borrowTitle_handle;

    /**
     * Getters for every field are grouped here, followed by all setters from setBorrowNo onward,
     * so a new field needs an entry in both groups.
     */
    public String getBorrowNo() {
        return borrowNo;
    }

    public String getBorrowShow() {
        return borrowShow;
    }

    public String getBorrowTitle_handle() {
        return borrowTitle_handle;
    }

    public String getId() {
        return id;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getIsDayThe() {
        return isDayThe;
    }

    public String getInvestunit() {
        return investunit;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getHasPWD() {
        return hasPWD;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public String getCredit() {
        return credit;
    }

    public String getSchedules() {
        return schedules;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public String getBorrowStatus() {
        return borrowStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getInvestNum() {
        return investNum;
    }

    public String getCreditrating() {
        return creditrating;
    }

    public String getExcitationSum() {
        return excitationSum;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public String getExcitationType() {
        return excitationType;
    }

    public String getOpenTenderTime() {
        return openTenderTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getSorts() {
        return sorts;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

    public void setBorrowShow(String borrowShow) {
        this.borrowShow = borrowShow;
    }

    public void setBorrowTitle_handle(String borrowTitle_handle) {
        this.borrowTitle_handle = borrowTitle_handle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setIsDayThe(String isDayThe) {
        this.isDayThe = isDayThe;
    }

    public void setInvestunit(String investunit) {
        this.investunit = investunit;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setHasPWD(String hasPWD) {
        this.hasPWD = hasPWD;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setSchedules(String schedules) {
        this.schedules = schedules;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    public void setCreditrating(String creditrating) {
        this.creditrating = creditrating;
    }

    public void setExcitationSum(String excitationSum) {
        this.excitationSum = excitationSum;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public void setExcitationType(String excitationType) {
        this.excitationType = excitationType;
    }

    public void setOpenTenderTime(String openTenderTime) {
        this.openTenderTime = openTenderTime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

}
