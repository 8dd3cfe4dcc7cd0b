/*
 * Part of the backend replacement (see Backend.java): sign-up, login, password recovery.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class UserApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;
	}
}
