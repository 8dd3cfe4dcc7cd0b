package com.example.account.util;

/**
 * 支付配置
 */
public class PayConfig {

	/**
	 *  字符集
	 */
    public static String inputCharset = "";
    
    /**
	 *  服务器异步通知地址
	 */
    public static String receiveUrl = "";
    

	/**
	 *  版本号
	 */
    public static String version = "";
    
    
	/**
	 *  签名类型
	 */
    public static String signType = "";
    
	/**
	 *  商户号
	 */
    public static String merchantId = "";
    
   
	/**
	 *  订单币种
	 */
    public static String orderCurrency = "";
    
    
	/**
	 *  产品名称
	 */
    public static String productName = "";
    
    
	/**
	 *  支付方式
	 */
    public static String payType = "";
    
 

	/**
	 *  签名密钥
	 */
    
    public static String key = "";
    
 


}
