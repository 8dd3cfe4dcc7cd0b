/*
 * Part of the backend replacement (see Backend.java): the security centre: real name, phone, email, passwords.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class SecurityApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;
	}
}
