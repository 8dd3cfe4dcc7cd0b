/*
 * Holds the detail values for one borrow item as private String fields, each behind its own getter
 * and setter, with no other logic. No method reads one field while setting another. Related values
 * are therefore never kept consistent here, such as the share counts, the tender limits, the two
 * rates or the two remaining-time fields. Whoever fills the object must supply matching values.
 * All values are text, so amounts, rates and times need parsing before arithmetic or comparison,
 * and a field never set reads as null.
 */
package com.example.entityclass.biddetail;

public class BorrowDetailMap {
	
	private String warrant;//保证方式
	
	

	
	/**
	 * remainCirculationNumber, hasCirculationNumber and circulationNumber are three independent
	 * strings. This class does not compute the remaining count from the other two. For example, a
	 * total of "10" with "3" held leaves this field untouched rather than making it "7"; the
	 * caller must set it.
	 */
	private String remainCirculationNumber;//剩余份额
	private String tradeType;//交易类别
	private String paymentMode;//还款方式
	private String borrowInfo;//借款信息
    /**
     * borrowNo and id are separate fields with separate setters, and nothing here links the two.
     */
    private String borrowNo;//项目编号
	private String hasCirculationNumber;
	/**
	 * moneyPurposes and purpose are stored apart and never copied into each other, so reading one
	 * shows nothing that was set through the other.
	 */
	private String moneyPurposes;//资金用途
	private String smallestFlowUnit;//最小流转单位
	private String borrowWay;//合同来源
	private String counterAgent;//合同受托人
	private String borrowSum;//项目规模
	private String borrowShow;//是否显示
	private String purpose;//资金用途
	private String publisher;//发布者
	private String id;//id (可以用于投资 )
	/**
	 * openTenderRemainTime and remainTime are plain strings that are not recomputed from
	 * openTenderTime. They hold whatever was last set and do not count down by themselves.
	 */
	private String openTenderRemainTime;//前台剩余时间
	/**
	 * Being a String rather than a boolean, this gets the accessor getIsDayThe. Its JavaBeans
	 * property name therefore keeps the prefix as isDayThe.
	 */
	private String isDayThe;//是不是新手标
	private String remainTime;//剩余时间？
	private String imgPath;//图片
	/**
	 * The underscore carries into getNid_log and setNid_log. The bean property name comes from
	 * these accessors, so it stays nid_log as long as they keep the underscore.
	 */
	private String nid_log;
	private String borrowType;//借款类别
	/**
	 * hasInvestAmount, schedules and borrowAmount are not derived from one another. For example,
	 * "500" invested against "1000" does not set schedules to 50; the caller must do that.
	 */
	private String hasInvestAmount;//已投资金额
	private String circulationStatus;//股权状态
	private String auditOpinion;//审核意见
	private String borrowStatus;//借款状态
	private String borrowTitle;//借款标题（项目名称）
	private String schedules;//进度 
	private String circulationNumber;//总的份额
	private String investNum;//可流转份额
	private String visitors;//访问人次
	private String excitationSum;//激励标金额
	private String businessDetail;//详情
	/**
	 * minTenderedSum and maxTenderedSum are never compared here, so a minimum above the maximum is
	 * accepted. As strings, "900".compareTo("1000") is positive because '9' follows '1', so parse
	 * both to numbers before checking a bid against them.
	 */
	private String minTenderedSum;//最小投标金额
	private String borrowAmount;//转让金额
	private String agent;//代理人？？
	/**
	 * monthRate is not derived from annualRate. Setting annualRate to "12" leaves monthRate as it
	 * was, not "1".
	 */
	private String annualRate;//预期年化收益率
	private String excitationType;//激励方式？
	private String maxTenderedSum;//最大投标金额
	private String assets;//持有资产
	private String openTenderTime;//投标时间
	private String monthRate;//月利率
	private String investAmount;//投资金额
	private String deadline;//期限
	/**
	 * Its accessors sit at the end of the class. getHasPWD maps to the JavaBeans property hasPWD,
	 * because only the leading H is lowered when the second letter is lower case.
	 */
	private String hasPWD;
	
	
	
	
	
	/**
	 * Each getter returns its field as stored, with no default filled in. A field whose setter
	 * never ran reads as null.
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
	 * Each setter overwrites its field with no check. Null, an empty string or non-numeric text is
	 * kept as given, and a repeat call replaces the earlier value.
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
	public String getHasPWD() {
		return hasPWD;
	}
	public void setHasPWD(String hasPWD) {
		this.hasPWD = hasPWD;
	}
	

}
