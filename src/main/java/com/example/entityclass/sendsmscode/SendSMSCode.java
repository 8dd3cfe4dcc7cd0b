/*
 * Carries an SMS code exchange: a result code, phone number, random code and message. Each is a
 * string stored and returned unchanged by its accessors.
 */
package com.example.entityclass.sendsmscode;

public class SendSMSCode {

    private String code;

    private String mobilePhone;

    /**
     * Stays null until setRandomCode is called; nothing here checks its length or format.
     */
    private String randomCode;

    private String message;


    public void  setMessage(String message){
        this.message=message;
    }

    public String getMessage(){
        return  message;
    }


    public void setMobilePhone(String mobilePhone){
        this.mobilePhone=mobilePhone;
    }


    public String getMobilePhone(){
        return mobilePhone;
    }


    public void setCode(String code){
        this.code=code;
    }

    public String getCode(){
        return code;
    }


    public void setRandomCode(String randomCode){
        this.randomCode=randomCode;
    }

    public String getRandomCode(){
        return randomCode;
    }


}
