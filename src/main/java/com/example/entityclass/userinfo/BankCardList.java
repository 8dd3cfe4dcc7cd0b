/*
 * Describes one bank card of a user: id, card number, holder name, bank name, branch, bank code
 * and two status strings. Every field is a string whose getter and setter store and return the
 * value as given, with no validation.
 */
package com.example.entityclass.userinfo;

/**
 * 银行卡
 * <p/>
 * 用户银行卡实体类
 */
public class BankCardList {
    private String id;              //银行卡id
    /**
     * Kept as the full string passed in; this class neither masks nor checks it.
     */
    private String cardNo;          //卡号
    private String cardUserName;    //开户姓名
    /**
     * A second status string kept apart from cardStatus; the two are set independently and this
     * class never keeps them in step.
     */
    private String modifiedCardStatus;//银行卡状态
    private String bankName;        //银行名称
    private String cardStatus;      //银行卡状态
    private String branchBankName;  //开户支行
    /**
     * Stored as given; nothing here links it to bankName.
     */
    private String bankCode;        //银行代号


    public String getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public String getModifiedCardStatus() {
        return modifiedCardStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public void setModifiedCardStatus(String modifiedCardStatus) {
        this.modifiedCardStatus = modifiedCardStatus;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
