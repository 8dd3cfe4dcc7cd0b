/*
 * Stand-in for the Allinpay billing-service SDK (no registry serves it): startPay takes no
 * payment. It answers unpaid: after startPay returns, the main looper delivers to the calling
 * activity's onActivityResult(1356, RESULT_OK, data), where data's extra "result" is the JSON
 * {allinpay_pay_res, payAmount, payTime, payOrderId} with allinpay_pay_res =
 * "allinpay_pay_fail". Only a test sets paid = true; then it answers "allinpay_pay_success".
 */
package com.allinpay.appayassistex;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class APPayAssistEx {

	private static final int REQUEST_CODE = 1356;

	/** Set only by tests; nothing in the app sets it. */
	public static boolean paid = false;

	public static void startPay(final Activity activity, String payData, String mode) {
		final Intent data = new Intent();
		try {
			JSONObject request = new JSONObject(payData);
			JSONObject result = new JSONObject();
			result.put("allinpay_pay_res", paid ? "allinpay_pay_success" : "allinpay_pay_fail");
			result.put("payAmount", request.optString("orderAmount"));
			result.put("payTime", paid ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : "");
			result.put("payOrderId", request.optString("orderNo"));
			data.putExtra("result", result.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method method = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					method.setAccessible(true);
					method.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
