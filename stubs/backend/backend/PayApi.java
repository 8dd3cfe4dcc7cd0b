/*
 * Part of the backend replacement (see Backend.java): bank cards, withdraw and recharge.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class PayApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;
	}
}
