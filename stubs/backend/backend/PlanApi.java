/*
 * Part of the backend replacement (see Backend.java): repayment plan, loans to repay, transactions, bonds, friends.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

class PlanApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;
	}
}
