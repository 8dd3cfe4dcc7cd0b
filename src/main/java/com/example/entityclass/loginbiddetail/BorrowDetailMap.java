/*
 * Holds the details of one borrow entry as a flat bean in which every field is a String, each with
 * one getter and one setter and no logic. Amounts, rates, counts, times and flags are all kept as
 * text, so no value is checked, parsed or linked to another when it is set. Callers that compare
 * or add these values have to parse them first, and any field that is never set reads as null. The
 * getters come first and the setters follow, and the hasPWD pair is appended after both blocks.
 */
package com.example.entityclass.loginbiddetail;

public class BorrowDetailMap {
    /**
     * Each field holds exactly the text it was given, with no trimming, checking or default other
     * than null.
     */
    private String warrant;
    private String remainCirculationNumber;
    private String tradeType;
    private String paymentMode;
    private String borrowInfo;
    /**
     * borrowNo and id are separate fields, so setting one never fills the other.
     */
    private String borrowNo;
    private String hasCirculationNumber;
    private String moneyPurposes;
    private String smallestFlowUnit;
    private String borrowWay;
    private String counterAgent;
    /**
     * borrowSum and borrowAmount are stored independently, so a change to one is not reflected in
     * the other.
     */
    private String borrowSum;
    private String borrowShow;
    private String purpose;
    private String publisher;
    /**
     * id is a String here, unlike the int ids in dealrecords.Page, so matching the two needs a
     * conversion such as Integer.parseInt("42"), which gives 42 and throws NumberFormatException
     * on non-digit text.
     */
    private String id;
    /**
     * openTenderRemainTime, remainTime, openTenderTime and deadline are plain text, and no date or
     * duration parsing happens in this class.
     */
    private String openTenderRemainTime;
    private String isDayThe;
    private String remainTime;
    private String imgPath;
    /**
     * The underscore in nid_log carries into its accessor names, giving getNid_log and setNid_log
     * rather than the usual camel-case form.
     */
    private String nid_log;
    private String borrowType;
    /**
     * hasInvestAmount and investAmount are separate strings, and nothing here keeps either in step
     * with borrowAmount.
     */
    private String hasInvestAmount;
    private String circulationStatus;
    private String auditOpinion;
    private String borrowStatus;
    private String borrowTitle;
    /**
     * schedules is text like every other field, so a value such as "50" must be parsed before it
     * can be used as a number.
     */
    private String schedules;
    /**
     * circulationNumber, hasCirculationNumber and remainCirculationNumber are three independent
     * strings, and no subtraction or check ties them together here.
     */
    private String circulationNumber;
    private String investNum;
    private String visitors;
    private String excitationSum;
    private String businessDetail;
    /**
     * minTenderedSum and maxTenderedSum are Strings, so comparing them as text orders by
     * character: "100".compareTo("50") is negative because '1' sorts before '5', while the numbers
     * 100 and 50 order the other way.
     */
    private String minTenderedSum;
    private String borrowAmount;
    private String agent;
    /**
     * annualRate and monthRate are stored independently, so setting one never updates the other.
     */
    private String annualRate;
    private String excitationType;
    private String maxTenderedSum;
    private String assets;
    private String openTenderTime;
    private String monthRate;
    private String investAmount;
    /**
     * deadline is text, so "12" and "12 " are different values and no trimming happens here.
     */
    private String deadline;
    /**
     * hasPWD is a String rather than a boolean, so a test on it has to compare text, and a null
     * value makes "x".equals(hasPWD) return false instead of throwing.
     */
    private String hasPWD;

    /**
     * Each getter returns the stored reference unchanged, so an unset field comes back as null.
     */
    public String getWarrant() {
        return warrant;
    }

    public String getRemainCirculationNumber() {
        return remainCirculationNumber;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getBorrowInfo() {
        return borrowInfo;
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public String getHasCirculationNumber() {
        return hasCirculationNumber;
    }

    public String getMoneyPurposes() {
        return moneyPurposes;
    }

    public String getSmallestFlowUnit() {
        return smallestFlowUnit;
    }

    public String getBorrowWay() {
        return borrowWay;
    }

    public String getCounterAgent() {
        return counterAgent;
    }

    public String getBorrowSum() {
        return borrowSum;
    }

    public String getBorrowShow() {
        return borrowShow;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getId() {
        return id;
    }

    public String getOpenTenderRemainTime() {
        return openTenderRemainTime;
    }

    public String getIsDayThe() {
        return isDayThe;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * getNid_log keeps the field's underscore, so tools that build accessor names from the field
     * name get this form.
     */
    public String getNid_log() {
        return nid_log;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public String getHasInvestAmount() {
        return hasInvestAmount;
    }

    public String getCirculationStatus() {
        return circulationStatus;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public String getBorrowStatus() {
        return borrowStatus;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public String getSchedules() {
        return schedules;
    }

    public String getCirculationNumber() {
        return circulationNumber;
    }

    public String getInvestNum() {
        return investNum;
    }

    public String getVisitors() {
        return visitors;
    }

    public String getExcitationSum() {
        return excitationSum;
    }

    public String getBusinessDetail() {
        return businessDetail;
    }

    public String getMinTenderedSum() {
        return minTenderedSum;
    }

    public String getBorrowAmount() {
        return borrowAmount;
    }

    public String getAgent() {
        return agent;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public String getExcitationType() {
        return excitationType;
    }

    public String getMaxTenderedSum() {
        return maxTenderedSum;
    }

    public String getAssets() {
        return assets;
    }

    public String getOpenTenderTime() {
        return openTenderTime;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public String getDeadline() {
        return deadline;
    }

    /**
     * Each setter replaces the stored value outright and accepts null or empty text without
     * complaint.
     */
    public void setWarrant(String warrant) {
        this.warrant = warrant;
    }

    public void setRemainCirculationNumber(String remainCirculationNumber) {
        this.remainCirculationNumber = remainCirculationNumber;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setBorrowInfo(String borrowInfo) {
        this.borrowInfo = borrowInfo;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

    public void setHasCirculationNumber(String hasCirculationNumber) {
        this.hasCirculationNumber = hasCirculationNumber;
    }

    public void setMoneyPurposes(String moneyPurposes) {
        this.moneyPurposes = moneyPurposes;
    }

    public void setSmallestFlowUnit(String smallestFlowUnit) {
        this.smallestFlowUnit = smallestFlowUnit;
    }

    public void setBorrowWay(String borrowWay) {
        this.borrowWay = borrowWay;
    }

    public void setCounterAgent(String counterAgent) {
        this.counterAgent = counterAgent;
    }

    public void setBorrowSum(String borrowSum) {
        this.borrowSum = borrowSum;
    }

    public void setBorrowShow(String borrowShow) {
        this.borrowShow = borrowShow;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenTenderRemainTime(String openTenderRemainTime) {
        this.openTenderRemainTime = openTenderRemainTime;
    }

    public void setIsDayThe(String isDayThe) {
        this.isDayThe = isDayThe;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setNid_log(String nid_log) {
        this.nid_log = nid_log;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public void setHasInvestAmount(String hasInvestAmount) {
        this.hasInvestAmount = hasInvestAmount;
    }

    public void setCirculationStatus(String circulationStatus) {
        this.circulationStatus = circulationStatus;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public void setSchedules(String schedules) {
        this.schedules = schedules;
    }

    public void setCirculationNumber(String circulationNumber) {
        this.circulationNumber = circulationNumber;
    }

    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    public void setVisitors(String visitors) {
        this.visitors = visitors;
    }

    public void setExcitationSum(String excitationSum) {
        this.excitationSum = excitationSum;
    }

    public void setBusinessDetail(String businessDetail) {
        this.businessDetail = businessDetail;
    }

    public void setMinTenderedSum(String minTenderedSum) {
        this.minTenderedSum = minTenderedSum;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public void setExcitationType(String excitationType) {
        this.excitationType = excitationType;
    }

    public void setMaxTenderedSum(String maxTenderedSum) {
        this.maxTenderedSum = maxTenderedSum;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setOpenTenderTime(String openTenderTime) {
        this.openTenderTime = openTenderTime;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * The hasPWD accessors follow the same pattern as the rest and simply sit after the setter
     * block.
     */
    public String getHasPWD() {
        return hasPWD;
    }

    public void setHasPWD(String hasPWD) {
        this.hasPWD = hasPWD;
    }
}
