/*
 * One selectable bank card as four strings: its id, bank name, card number and bank code. Keeping
 * the card number as a string preserves any leading zeros that a numeric type would drop.
 */
package com.example.entityclass.userinfo;

/**
 * 提现页可选的银行卡(审核通过的卡)。
 */
public class BankCardModel {
	private String bankcardId;	//银行卡id
	private String bankName;	//银行名称
	private String cardNo;	//卡号
	private String bankCode;	//银行代号
	public String getBankcardId() {
		return bankcardId;
	}
	public void setBankcardId(String bankcardId) {
		this.bankcardId = bankcardId;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
}
