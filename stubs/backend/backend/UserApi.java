/*
 * Part of the backend replacement (see Backend.java): sign-up, login, password recovery.
 * checkMobile, login, sendSMSCode, voiceCodeVerify and queryUserInfo are in CommonApi.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.tools.DesUtil;

import java.util.Random;

class UserApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		// The code of a sign-up. A phone that asks again while its code is still unused gets the
		// same code once more, with codeType "2" (the screen then points to customer service).
		b.on("sendVerifyCode", req -> {
			String phone = req.decrypted("mobilePhone");
			if (phone.isEmpty()) {
				return Backend.answer("0001", "手机号不能为空");
			}
			if (!phone.matches("1\\d{10}")) {
				return Backend.answer("0002", "手机号格式不正确");
			}
			JSONObject codes = data.getJSONObject("smsCodes");
			String code = codes.getString(phone);
			JSONObject o = Backend.answer("0000", "发送成功");
			o.put("codeType", code == null ? "1" : "2");
			if (code == null) {
				code = String.format("%06d", new Random().nextInt(1000000));
				codes.put(phone, code);
			}
			o.put("randomCode", DesUtil.encrypt(code, b.miyao));
			return o;
		});

		b.on("register", req -> {
			JSONArray users = data.getJSONArray("users");
			String name = req.gbk("username");
			String password = req.decrypted("password");
			String phone = req.decrypted("mobilePhone");
			String refferee = req.gbk("refferee");
			String input = req.decrypted("inputVerifyCode");
			if (name.isEmpty()) {
				return Backend.answer("0001", "用户名不能为空");
			}
			if (!name.matches("[A-Za-z0-9_\u4e00-\u9fa5]+")) {
				return Backend.answer("0002", "用户名不能包含特殊字符");
			}
			if (name.length() < 6 || name.length() > 20) {
				return Backend.answer("0003", "用户名长度应为6-20个字符");
			}
			if (!Backend.where(users, "username", name).isEmpty()) {
				return Backend.answer("0004", "用户名已存在");
			}
			if (password.isEmpty()) {
				return Backend.answer("0005", "密码不能为空");
			}
			if (password.length() < 6 || password.length() > 20) {
				return Backend.answer("0006", "密码长度应为6-20个字符");
			}
			if (phone.isEmpty()) {
				return Backend.answer("0007", "手机号不能为空");
			}
			if (!phone.matches("1\\d{10}")) {
				return Backend.answer("0008", "手机号格式错误");
			}
			if (!Backend.where(users, "mobilePhone", phone).isEmpty()) {
				return Backend.answer("0009", "手机号已存在");
			}
			JSONObject referrer = null;
			for (String field : new String[] { "username", "mobilePhone" }) {
				for (JSONObject u : Backend.where(users, field, refferee)) {
					referrer = u;
				}
			}
			if (!refferee.isEmpty() && referrer == null) {
				return Backend.answer("0010", "推荐人填写错误");
			}
			if (input.isEmpty()) {
				return Backend.answer("0011", "填写的验证码不能为空");
			}
			if (!codeOk(data, phone, input, req.decrypted("receiveVerifyCode"))) {
				return Backend.answer("0013", "验证码错误");
			}
			data.getJSONObject("smsCodes").remove(phone);
			int id = 0;
			for (int i = 0; i < users.size(); i++) {
				id = Math.max(id, users.getJSONObject(i).getIntValue("id"));
			}
			JSONObject user = new JSONObject(true);
			user.put("id", String.valueOf(id + 1));
			user.put("username", name);
			user.put("password", password);
			user.put("mobilePhone", phone);
			for (String field : new String[] { "email", "realName", "idNo", "sex", "dealpwd", "headImageUrl" }) {
				user.put(field, "");
			}
			user.put("hasDealpwd", "0");
			user.put("userrole", "1");
			user.put("usableAmount", "0.00");
			user.put("frozenAmount", "0.00");
			user.put("refferee", referrer == null ? "" : referrer.getString("username"));
			users.add(user);
			JSONObject o = Backend.answer("0000", "注册成功");
			o.put("newUserId", DesUtil.encrypt(user.getString("id"), b.miyao));
			return o;
		});

		b.on("resetPwd", req -> {
			String newPwd = req.decrypted("newPwd");
			String phone = req.decrypted("mobilePhone");
			String input = req.decrypted("inputVerifyCode");
			String received = req.decrypted("receiveVerifyCode");
			if (newPwd.isEmpty()) {
				return Backend.answer("0001", "新密码不能为空");
			}
			if (phone.isEmpty()) {
				return Backend.answer("0002", "接收验证码的手机号不能为空");
			}
			JSONObject user = null;
			for (JSONObject u : Backend.where(data.getJSONArray("users"), "mobilePhone", phone)) {
				user = u;
			}
			if (user == null) {
				return Backend.answer("0003", "接收验证码的手机号与绑定的手机号不一致");
			}
			if (input.isEmpty()) {
				return Backend.answer("0004", "填写的验证码不能为空");
			}
			if (received.isEmpty()) {
				return Backend.answer("0005", "验证码不能为空");
			}
			if (!codeOk(data, phone, input, received)) {
				return Backend.answer("0006", "验证码错误");
			}
			data.getJSONObject("smsCodes").remove(phone);
			user.put("password", newPwd);
			return Backend.answer("0000", "修改成功");
		});
	}

	/** The typed code is the one this backend sent to the phone, and the one the screen got back. */
	static boolean codeOk(JSONObject data, String phone, String input, String received) {
		return input.equals(received) && input.equals(data.getJSONObject("smsCodes").getString(phone));
	}
}
