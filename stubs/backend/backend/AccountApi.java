/*
 * Part of the backend replacement (see Backend.java): the account tab: funds, avatar, messages, red packets, investments.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class AccountApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;
	}
}
