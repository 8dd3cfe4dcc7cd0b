/*
 * Holds one flat record of text-only values, grouped by blank lines into four field blocks, that
 * CreditAssignmentDetail carries beside a CreditAssMap. Every accessor just stores or returns its
 * field, so nothing parses, validates or relates one value to another, and any field left unset
 * reads back as null. Amounts, rates, counts and times all arrive and leave as strings, which
 * means callers own any conversion, comparison or formatting. Several names repeat fields also
 * found in CreditAssMap, and the two copies are never kept in step.
 */
package com.example.entityclass.creditassignmentdetail;

public class BorrowDetailMap {
    private String borrowTitle;
    /**
     * Stored as text: comparing two rates with String.compareTo orders them by characters, so
     * "9.5" sorts after "12.0"; parse to a number before comparing.
     */
    private String annualRate ;
    private String tradeType ;
    private String smallestFlowUnit;
    private String borrowShow ;
    private String assets;
    private String counterAgent ;
    private String moneyPurposes ;
    /**
     * remainCirculationNumber, circulationNumber and hasCirculationNumber are separate strings;
     * nothing checks any sum or relation between them, so callers must not assume one.
     */
    private String remainCirculationNumber ;
    private String auditOpinion;
    private String circulationNumber;
    private String borrowNo;
    private String borrowSum;
    /**
     * excitationType and excitationSum are stored independently; nothing ties a sum to a type or
     * checks that the sum is numeric.
     */
    private String excitationType;
    private String investNum;
    private String borrowType;
    private String visitors;
    private String agent;
    private String hasCirculationNumber;
    private String schedules;
    /**
     * Status fields such as borrowStatus and circulationStatus accept any text; no set of allowed
     * values is enforced here, so a misspelled status is stored without complaint.
     */
    private String borrowStatus ;
    private String circulationStatus;
    private String hasInvestAmount;
    private String businessDetail;
    private String excitationSum;
    /**
     * minTenderedSum and maxTenderedSum are independent; a min of "500" with a max of "100" is
     * stored unchanged, so any range check must happen in calling code.
     */
    private String minTenderedSum;
    private String maxTenderedSum;

    /**
     * Second block of loan values, again text only; borrowAmount here and borrowSum above are
     * separate fields with no link between them.
     */
    private String borrowAmount;
    private String monthRate;
    private String openTenderTime;
    private String paymentMode;
    private String borrowInfo;
    private String borrowWay;
    private String deadline;
    /**
     * isDayThe is kept as any string rather than a boolean, so callers decide how to read it.
     */
    private String isDayThe;
    /**
     * A date kept as text; no format is imposed, so parsing must match whatever string was stored.
     */
    private String nextRepayDate;

    /**
     * Third block; id is a String, so equality checks must use equals rather than ==, and an empty
     * string is a distinct value from null.
     */
    private String id;
    private String publisher;
    private String imgPath;
    private String purpose;
    private String warrant;
    /**
     * openTenderRemainTime and remainTime are plain strings; nothing counts them down, so a stored
     * value stays as set until replaced.
     */
    private String openTenderRemainTime;
    private String remainTime;
    /**
     * hasPWD is text, not a boolean, and no value is rejected or normalized.
     */
    private String hasPWD;
    private String investAmount;

    /**
     * Its accessors keep the underscore as getNid_log and setNid_log, so code calling them by name
     * must use that exact spelling.
     */
    private String nid_log;




    /**
     * Getters return the stored reference directly and setters overwrite it with no checks, so
     * passing null clears a field; the same holds for every pair below.
     */
    public String getBorrowTitle() {
        return borrowTitle;
    }

    public void setBorrowTitle(String borrowTitle) {
        this.borrowTitle = borrowTitle;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getSmallestFlowUnit() {
        return smallestFlowUnit;
    }

    public void setSmallestFlowUnit(String smallestFlowUnit) {
        this.smallestFlowUnit = smallestFlowUnit;
    }

    public String getBorrowShow() {
        return borrowShow;
    }

    public void setBorrowShow(String borrowShow) {
        this.borrowShow = borrowShow;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getCounterAgent() {
        return counterAgent;
    }

    public void setCounterAgent(String counterAgent) {
        this.counterAgent = counterAgent;
    }

    public String getMoneyPurposes() {
        return moneyPurposes;
    }

    public void setMoneyPurposes(String moneyPurposes) {
        this.moneyPurposes = moneyPurposes;
    }

    public String getRemainCirculationNumber() {
        return remainCirculationNumber;
    }

    public void setRemainCirculationNumber(String remainCirculationNumber) {
        this.remainCirculationNumber = remainCirculationNumber;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getCirculationNumber() {
        return circulationNumber;
    }

    public void setCirculationNumber(String circulationNumber) {
        this.circulationNumber = circulationNumber;
    }

    public String getBorrowNo() {
        return borrowNo;
    }

    public void setBorrowNo(String borrowNo) {
        this.borrowNo = borrowNo;
    }

    public String getBorrowSum() {
        return borrowSum;
    }

    public void setBorrowSum(String borrowSum) {
        this.borrowSum = borrowSum;
    }

    public String getExcitationType() {
        return excitationType;
    }

    public void setExcitationType(String excitationType) {
        this.excitationType = excitationType;
    }

    public String getInvestNum() {
        return investNum;
    }

    public void setInvestNum(String investNum) {
        this.investNum = investNum;
    }

    public String getBorrowType() {
        return borrowType;
    }

    public void setBorrowType(String borrowType) {
        this.borrowType = borrowType;
    }

    public String getVisitors() {
        return visitors;
    }

    public void setVisitors(String visitors) {
        this.visitors = visitors;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getHasCirculationNumber() {
        return hasCirculationNumber;
    }

    public void setHasCirculationNumber(String hasCirculationNumber) {
        this.hasCirculationNumber = hasCirculationNumber;
    }

    public String getSchedules() {
        return schedules;
    }

    public void setSchedules(String schedules) {
        this.schedules = schedules;
    }

    public String getBorrowStatus() {
        return borrowStatus;
    }

    public void setBorrowStatus(String borrowStatus) {
        this.borrowStatus = borrowStatus;
    }

    public String getCirculationStatus() {
        return circulationStatus;
    }

    public void setCirculationStatus(String circulationStatus) {
        this.circulationStatus = circulationStatus;
    }

    public String getHasInvestAmount() {
        return hasInvestAmount;
    }

    public void setHasInvestAmount(String hasInvestAmount) {
        this.hasInvestAmount = hasInvestAmount;
    }

    public String getBusinessDetail() {
        return businessDetail;
    }

    public void setBusinessDetail(String businessDetail) {
        this.businessDetail = businessDetail;
    }

    public String getExcitationSum() {
        return excitationSum;
    }

    public void setExcitationSum(String excitationSum) {
        this.excitationSum = excitationSum;
    }

    public String getMinTenderedSum() {
        return minTenderedSum;
    }

    public void setMinTenderedSum(String minTenderedSum) {
        this.minTenderedSum = minTenderedSum;
    }

    public String getMaxTenderedSum() {
        return maxTenderedSum;
    }

    public void setMaxTenderedSum(String maxTenderedSum) {
        this.maxTenderedSum = maxTenderedSum;
    }
    public String getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(String borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }

    public String getOpenTenderTime() {
        return openTenderTime;
    }

    public void setOpenTenderTime(String openTenderTime) {
        this.openTenderTime = openTenderTime;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getBorrowInfo() {
        return borrowInfo;
    }

    public void setBorrowInfo(String borrowInfo) {
        this.borrowInfo = borrowInfo;
    }

    public String getBorrowWay() {
        return borrowWay;
    }

    public void setBorrowWay(String borrowWay) {
        this.borrowWay = borrowWay;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getIsDayThe() {
        return isDayThe;
    }

    public void setIsDayThe(String isDayThe) {
        this.isDayThe = isDayThe;
    }

    /**
     * Returns the raw id text; nothing trims whitespace, so " 12" and "12" compare as different
     * ids.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getWarrant() {
        return warrant;
    }

    public void setWarrant(String warrant) {
        this.warrant = warrant;
    }

    public String getOpenTenderRemainTime() {
        return openTenderRemainTime;
    }

    public void setOpenTenderRemainTime(String openTenderRemainTime) {
        this.openTenderRemainTime = openTenderRemainTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getHasPWD() {
        return hasPWD;
    }

    public void setHasPWD(String hasPWD) {
        this.hasPWD = hasPWD;
    }

    /**
     * This investAmount is separate from the one in CreditAssMap; setting one leaves the other
     * untouched.
     */
    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getNid_log() {
        return nid_log;
    }

    public void setNid_log(String nid_log) {
        this.nid_log = nid_log;
    }
    /**
     * Declared last although its field sits in the second block; like the rest, it returns null
     * until setNextRepayDate is called.
     */
    public String getNextRepayDate() {
        return nextRepayDate;
    }

    public void setNextRepayDate(String nextRepayDate) {
        this.nextRepayDate = nextRepayDate;
    }
}
