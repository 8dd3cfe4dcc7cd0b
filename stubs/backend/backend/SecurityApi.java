/*
 * Part of the backend replacement (see Backend.java): the security centre: real name, phone, email, passwords.
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.example.tools.DesUtil;
import com.example.tools.Validator;

import java.util.Random;

class SecurityApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		b.on("certifyRealName", req -> {
			JSONObject user = req.user();
			if (req.param("userId").isEmpty()) {
				return Backend.answer("0001", "用户ID不能为空");
			}
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			String name = req.gbk("realName");
			String idNo = req.decrypted("idNo");
			if (!req.signOk(name, idNo)) {
				return Backend.answer("8888", "签名不正确");
			}
			if (name.isEmpty() || idNo.isEmpty()) {
				return Backend.answer("0002", "姓名和身份证号不能为空");
			}
			if (!user.getString("realName").isEmpty()) {
				return Backend.answer("0003", "您已通过实名认证");
			}
			if (!idNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
				return Backend.answer("0004", "身份证号格式不正确");
			}
			user.put("realName", name);
			user.put("idNo", idNo);
			user.put("sex", req.gbk("sex"));
			return Backend.answer("0000", "认证成功");
		});

		b.on("changeBindMobile", req -> {
			JSONObject user = req.user();
			if (req.param("userId").isEmpty()) {
				return Backend.answer("0001", "用户ID不能为空");
			}
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			String mobile = req.decrypted("newMobile");
			if (!req.signOk(user.getString("id"), mobile)) {
				return Backend.answer("8888", "签名不正确");
			}
			if (mobile.isEmpty()) {
				return Backend.answer("0002", "变更手机号不能为空");
			}
			if (!Validator.isMobile(mobile)) {
				return Backend.answer("0003", "变更手机号格式错误");
			}
			if (req.decrypted("inputVerifyCode").isEmpty()) {
				return Backend.answer("0004", "验证码不能为空");
			}
			if (req.decrypted("receiveVerifyCode").isEmpty()) {
				return Backend.answer("0005", "短信验证码不能为空");
			}
			if (!req.decrypted("inputVerifyCode").equals(data.getJSONObject("smsCodes").getString(mobile))) {
				return Backend.answer("0006", "验证码不正确");
			}
			if (user.getString("mobilePhone").isEmpty()) {
				return Backend.answer("0007", "该用户没有绑定手机号码");
			}
			JSONObject changes = data.getJSONObject("mobileChanges");
			if (changes.containsKey(user.getString("id"))) {
				return Backend.answer("0008", "已有变更申请在审核");
			}
			if (!Backend.where(data.getJSONArray("users"), "mobilePhone", mobile).isEmpty()) {
				return Backend.answer("0009", "手机号码已被绑定");
			}
			for (String other : changes.keySet()) {
				if (mobile.equals(changes.getJSONObject(other).getString("newMobile"))) {
					return Backend.answer("0010", "手机号码已在申请审核");
				}
			}
			JSONObject change = new JSONObject(true);
			change.put("oldMobile", user.getString("mobilePhone"));
			change.put("newMobile", mobile);
			change.put("applyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			changes.put(user.getString("id"), change);
			return Backend.answer("0000", "已提交申请");
		});

		b.on("sendEmailCode", req -> {
			JSONObject user = req.user();
			if (req.param("userId").isEmpty()) {
				return Backend.answer("0001", "用户ID不能为空");
			}
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			String email = req.decrypted("email");
			JSONObject bad = emailRule(data, email, "0002", "0003", "0004");
			if (bad != null) {
				return bad;
			}
			String code = String.format("%06d", new Random().nextInt(1000000));
			JSONObject sent = new JSONObject(true);
			sent.put("email", email);
			sent.put("code", code);
			data.getJSONObject("emailCodes").put(user.getString("id"), sent);
			JSONObject o = Backend.answer("0000", "验证码已发送至" + email);
			o.put("emailCode", DesUtil.encrypt(code, b.miyao));
			return o;
		});

		b.on("checkEmail", req -> {
			JSONObject bad = emailRule(data, req.decrypted("email"), "0001", "0002", "0003");
			return bad != null ? bad : Backend.answer("0000", "邮箱可以绑定");
		});

		b.on("bindEmail", req -> emailChange(b, req, "email", "inputEmailCode", "emailCode", "0006", "0005"));
		b.on("changeEmail", req -> emailChange(b, req, "newEmail", "inputVerifyCode", "receiveVerifyCode", "0005", "0006"));

		b.on("modifyLoginPwd", req -> {
			JSONObject user = req.user();
			JSONObject bad = passwordRule(req, user, "password");
			if (bad != null) {
				return bad;
			}
			if (req.decrypted("newPassword").equals(user.getString("dealpwd"))) {
				return Backend.answer("0008", "登录密码不能与提现密码相同");
			}
			user.put("password", req.decrypted("newPassword"));
			return Backend.answer("0000", "密码修改成功");
		});

		b.on("modifyDealPwd", req -> {
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			JSONObject bad = passwordRule(req, user, "dealpwd");
			if (bad != null) {
				return bad;
			}
			if (req.decrypted("newPassword").equals(user.getString("password"))) {
				return Backend.answer("0008", "提现密码不能与登录密码相同");
			}
			user.put("dealpwd", req.decrypted("newPassword"));
			user.put("hasDealpwd", "1");
			return Backend.answer("0000", "密码修改成功");
		});

		b.on("resetDealPwd", req -> {
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			String pwd = req.decrypted("newPassword");
			if (!req.signOk(user.getString("id"), pwd)) {
				return Backend.answer("8888", "签名不正确");
			}
			if (pwd.isEmpty()) {
				return Backend.answer("0002", "新密码不能为空");
			}
			if (req.decrypted("confirmPassword").isEmpty()) {
				return Backend.answer("0003", "确认密码不能为空");
			}
			if (pwd.length() < 6 || pwd.length() > 20) {
				return Backend.answer("0004", "新密码长度必须6-20字符");
			}
			if (!pwd.equals(req.decrypted("confirmPassword"))) {
				return Backend.answer("0005", "两次密码输入不一致");
			}
			if ("1".equals(user.getString("disabled"))) {
				return Backend.answer("0006", "账号异常");
			}
			if (pwd.equals(user.getString("password"))) {
				return Backend.answer("0007", "提现密码不能与登录密码相同");
			}
			if (!UserApi.codeOk(data, user.getString("mobilePhone"), req.decrypted("inputVerifyCode"), req.decrypted("receiveVerifyCode"))) {
				return Backend.answer("0008", "验证码不正确");
			}
			user.put("dealpwd", pwd);
			user.put("hasDealpwd", "1");
			return Backend.answer("0000", "重置成功");
		});
	}

	/** The code of what is wrong with an email to bind (empty, format, bound to a user), or null. */
	static JSONObject emailRule(JSONObject data, String email, String empty, String format, String bound) {
		if (email.isEmpty()) {
			return Backend.answer(empty, "邮箱不能为空");
		}
		if (!Validator.isEmail(email)) {
			return Backend.answer(format, "邮箱格式错误");
		}
		if (!Backend.where(data.getJSONArray("users"), "email", email).isEmpty()) {
			return Backend.answer(bound, "该邮箱已被绑定");
		}
		return null;
	}

	/**
	 * bindEmail and changeEmail: the email must have had a code sent to it for this user (else the
	 * "server code empty" code), and the typed code must match the code the app sends back.
	 */
	static JSONObject emailChange(Backend b, Backend.Req req, String emailParam, String inputParam, String codeParam,
			String inputEmpty, String codeEmpty) throws Exception {
		JSONObject user = req.user();
		if (!req.tokenOk(user)) {
			return Backend.answer("6666", "用户登录超时");
		}
		String email = req.decrypted(emailParam);
		boolean signed = emailParam.equals("email") ? req.signOk(user.getString("id"), email, req.decrypted(inputParam))
				: req.signOk(user.getString("id"), email);
		if (!signed) {
			return Backend.answer("8888", "签名不正确");
		}
		JSONObject bad = emailRule(b.data, email, "0002", "0003", "0004");
		if (bad != null) {
			return bad;
		}
		JSONObject sent = b.data.getJSONObject("emailCodes").getJSONObject(user.getString("id"));
		if (req.decrypted(codeParam).isEmpty() || sent == null || !email.equals(sent.getString("email"))) {
			return Backend.answer(codeEmpty, "邮箱验证码不能为空");
		}
		if (req.decrypted(inputParam).isEmpty()) {
			return Backend.answer(inputEmpty, "验证码不能为空");
		}
		if (!req.decrypted(inputParam).equals(sent.getString("code"))) {
			return Backend.answer("0007", "验证码不正确");
		}
		b.data.getJSONObject("emailCodes").remove(user.getString("id"));
		user.put("email", email);
		return Backend.answer("0000", "邮箱绑定成功");
	}

	/** The answers modifyLoginPwd and modifyDealPwd share; field is the user's password to change. */
	static JSONObject passwordRule(Backend.Req req, JSONObject user, String field) throws Exception {
		String old = req.decrypted("oldPassword");
		String pwd = req.decrypted("newPassword");
		String confirm = req.decrypted("confirmPassword");
		if (user == null) {
			return Backend.answer("0001", "用户ID不能为空");
		}
		if (!req.signOk(user.getString("id"), old, pwd, confirm)) {
			return Backend.answer("8888", "签名不正确");
		}
		if (old.isEmpty()) {
			return Backend.answer("0002", "原密码不能为空");
		}
		if (pwd.isEmpty()) {
			return Backend.answer("0003", "新密码不能为空");
		}
		if (confirm.isEmpty()) {
			return Backend.answer("0004", "确认密码不能为空");
		}
		if (pwd.length() < 6 || pwd.length() > 20) {
			return Backend.answer("0005", "新密码长度必须6-20字符");
		}
		if (!pwd.equals(confirm)) {
			return Backend.answer("0006", "两次密码输入不一致");
		}
		if ("1".equals(user.getString("disabled"))) {
			return Backend.answer("0007", "账号异常");
		}
		// A user who never set a withdraw password gives the login password as the old one.
		boolean first = "dealpwd".equals(field) && "0".equals(user.getString("hasDealpwd"));
		if (!old.equals(user.getString(first ? "password" : field))) {
			return Backend.answer("0009", "原密码输入错误");
		}
		return null;
	}
}
