package com.example.entityclass.sendVerifyCode;

/**
 * 注册验证码返回。调用方只声明，不读取任何字段。
 */
public class SendVerifyCode {
}
