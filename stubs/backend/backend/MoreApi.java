/*
 * Part of the backend replacement (see Backend.java): the more tab: FAQ and feedback.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class MoreApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;
	}
}
