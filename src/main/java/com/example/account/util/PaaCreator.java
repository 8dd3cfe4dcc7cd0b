/*
 * Builds the payment request JSON from the merchant-wide PayConfig fields plus the caller's order
 * number, amount, time and user id, then adds signMsg. The signature source lists the same twelve
 * fields in a fixed order and appends the key. MD5Util.md5 hashes it and the result is
 * upper-cased. Any field added to or changed in the JSON must change identically in src, or the
 * signature will not match.
 */
package com.example.account.util;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.tools.MD5Util;

/**
 * 组装通联支付的支付请求数据（JSON）
 */
public class PaaCreator {

	/**
	 * @param userId 用户ID（ext1）
	 * @param orderAmount 订单金额（分）
	 * @param orderNo 订单号
	 * @param orderDatetime 订单时间 yyyyMMddHHmmss
	 */
	public static String constructPayData(String userId, String orderAmount, String orderNo,
			String orderDatetime) throws JSONException {
		JSONObject paa = new JSONObject();
		paa.put("inputCharset", PayConfig.inputCharset);
		paa.put("receiveUrl", PayConfig.receiveUrl);
		paa.put("version", PayConfig.version);
		paa.put("signType", PayConfig.signType);
		paa.put("merchantId", PayConfig.merchantId);
		paa.put("orderNo", orderNo);
		paa.put("orderAmount", orderAmount);
		paa.put("orderCurrency", PayConfig.orderCurrency);
		paa.put("orderDatetime", orderDatetime);
		paa.put("productName", PayConfig.productName);
		paa.put("ext1", userId);
		paa.put("payType", PayConfig.payType);

		// 签名：各字段按上面顺序以&连接，最后加上key，MD5后转大写
		String src = "inputCharset=" + PayConfig.inputCharset
				+ "&receiveUrl=" + PayConfig.receiveUrl
				+ "&version=" + PayConfig.version
				+ "&signType=" + PayConfig.signType
				+ "&merchantId=" + PayConfig.merchantId
				+ "&orderNo=" + orderNo
				+ "&orderAmount=" + orderAmount
				+ "&orderCurrency=" + PayConfig.orderCurrency
				+ "&orderDatetime=" + orderDatetime
				+ "&productName=" + PayConfig.productName
				+ "&ext1=" + userId
				+ "&payType=" + PayConfig.payType
				+ "&key=" + PayConfig.key;
		// Only the signature source contains the key; the JSON that is returned never carries it.
		paa.put("signMsg", MD5Util.md5(src).toUpperCase());
		return paa.toString();
	}
}
