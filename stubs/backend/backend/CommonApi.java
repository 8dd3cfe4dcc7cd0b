/*
 * Part of the backend replacement (see Backend.java): the endpoints that many screens share.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.tools.DesUtil;

import java.math.BigDecimal;
import java.util.Random;

class CommonApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		b.on("queryUserInfo", req -> {
			JSONObject user = req.user();
			if (user == null) {
				return Backend.answer("0001", "用户不存在");
			}
			JSONObject o = Backend.answer("0000", "");
			for (String field : new String[] { "username", "realName", "idNo", "mobilePhone", "email", "hasDealpwd" }) {
				o.put(field, user.getString(field));
			}
			o.put("authStep", user.getString("realName").isEmpty() ? "1" : "2");
			JSONArray cards = new JSONArray();
			cards.addAll(Backend.where(data.getJSONArray("bankCards"), "userId", user.getString("id")));
			o.put("bankCardList", cards);
			return o;
		});

		b.on("AccountFunds", req -> {
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("accountSum", DesUtil.encrypt(Backend.plain(accountSum(data, user)), b.miyao));
			o.put("usableAmount", DesUtil.encrypt(user.getString("usableAmount"), b.miyao));
			o.put("headImageUrl", user.getString("headImageUrl"));
			return o;
		});

		Backend.Api sendCode = req -> {
			String phone = req.d("mobilePhone");
			if (phone.isEmpty()) {
				return Backend.answer("0001", "手机号不能为空");
			}
			if (!phone.matches("1\\d{10}")) {
				return Backend.answer("0002", "手机号格式不正确");
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			data.getJSONObject("smsCodes").put(phone, code);
			JSONObject o = Backend.answer("0000", "发送成功");
			o.put("codeType", "1");
			o.put("randomCode", DesUtil.encrypt(code, b.miyao));
			o.put("mobilePhone", DesUtil.encrypt(phone, b.miyao));
			return o;
		};
		b.on("sendSMSCode", sendCode);
		b.on("voiceCodeVerify", sendCode);
	}

	/** Total assets: the usable and frozen money, and the principal still lent out. */
	static BigDecimal accountSum(JSONObject data, JSONObject user) {
		BigDecimal sum = Backend.money(user.get("usableAmount")).add(Backend.money(user.get("frozenAmount")));
		for (JSONObject i : Backend.where(data.getJSONArray("investments"), "userId", user.getString("id"))) {
			JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
			if (!"5".equals(loan.getString("borrowStatus")) && !"11".equals(i.getString("isDebt"))) {
				sum = sum.add(Backend.money(i.get("investAmount")));
			}
		}
		return sum;
	}
}
