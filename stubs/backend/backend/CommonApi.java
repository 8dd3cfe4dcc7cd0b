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
			String phone = req.decrypted("mobilePhone");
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
		b.on("checkMobile", req -> {
			String phone = req.decrypted("mobilePhone");
			if (phone.isEmpty()) {
				return Backend.answer("0001", "手机号不能为空");
			}
			if (!phone.matches("1\\d{10}")) {
				return Backend.answer("0002", "手机号格式不正确");
			}
			if (!Backend.where(data.getJSONArray("users"), "mobilePhone", phone).isEmpty()) {
				return Backend.answer("0003", "手机号已存在");
			}
			return Backend.answer("0000", "手机号可用");
		});

		b.on("login", req -> {
			String name = req.gbk("loginName");
			String password = req.decrypted("password");
			if (name.isEmpty()) {
				return Backend.answer("0001", "用户名不能为空");
			}
			if (password.isEmpty()) {
				return Backend.answer("0002", "密码不能为空");
			}
			JSONObject user = null;
			for (String field : new String[] { "username", "mobilePhone", "email" }) {
				for (JSONObject u : Backend.where(data.getJSONArray("users"), field, name)) {
					user = u;
				}
			}
			if (user == null) {
				return Backend.answer("0003", "用户名或密码错误");
			}
			if ("1".equals(user.getString("disabled"))) {
				return Backend.answer("0005", "账户已被禁用");
			}
			int wrong = user.getIntValue("wrongTries");
			if (wrong >= 3) {
				return Backend.answer("0004", "密码错误次数过多");
			}
			if (!password.equals(user.getString("password"))) {
				user.put("wrongTries", wrong + 1);
				return Backend.answer(wrong + 1 >= 3 ? "0004" : "0003", "用户名或密码错误");
			}
			user.put("wrongTries", 0);
			JSONObject o = Backend.answer("0000", "登录成功");
			o.put("userId", DesUtil.encrypt(user.getString("id"), b.miyao));
			o.put("userrole", user.getString("userrole"));
			return o;
		});

		b.on("shareMessage", req -> {
			JSONObject o = (JSONObject) data.getJSONObject("share").clone();
			o.put("shareLinkUrl", b.host + o.getString("shareLinkUrl"));
			o.put("sharePicUrl", b.host + o.getString("sharePicUrl"));
			return o;
		});

		b.on("shareSendCoupon", req -> {
			String type = req.param("shareType");
			if (req.param("userId").isEmpty()) {
				return Backend.answer("0001", "用户id为空");
			}
			if (!type.isEmpty() && !type.equals("1") && !type.equals("2")) {
				return Backend.answer("0002", "分享类型不正确");
			}
			JSONObject user = req.user();
			if (user == null) {
				return Backend.answer("0003", "用户不存在");
			}
			String key = user.getString("id") + "/" + type;
			if (data.getJSONObject("shareRewards").containsKey(key)) {
				return Backend.answer("0004", "红包已送过");
			}
			data.getJSONObject("shareRewards").put(key, "1");
			JSONObject packet = new JSONObject(true);
			packet.put("id", "5" + (data.getJSONArray("redPackets").size() + 50));
			packet.put("userId", user.getString("id"));
			packet.put("type", "1");
			packet.put("money", data.getJSONObject("share").getString("rewardMoney"));
			packet.put("status", "1");
			packet.put("source", "分享奖励");
			packet.put("startDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
			packet.put("endDate", "2099-12-31");
			packet.put("openTime", "");
			data.getJSONArray("redPackets").add(packet);
			return Backend.answer("0000", "分享成功，红包已发放到您的账户");
		});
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
