/*
 * Part of the backend replacement (see Backend.java): bank cards, withdraw and recharge.
 *
 * Rules kept here:
 * - bindBankCard: a user holds at most 2 cards; the card's name must be the user's real name and
 *   the withdraw password must be set and right. A card that passes is verified at once
 *   (cardStatus "1"), since its name is the checked real name.
 * - withdraw: the amount must be in (100, 500000], and the amount plus its fee within the usable
 *   balance; the code must be the one last sent to the user's phone (smsCodes): 0009 when the code the
 *   app relays isn't it (or none was sent), 0010 when the typed one isn't. A withdrawal
 *   takes amount + fee from the usable balance, writes fund records and stays in progress
 *   (withdrawals, status "1"): no back office pays it out here, so its card can't be deleted.
 * - the fee: seed.json "withdrawFee" (amount × rate, at least min, rounded to cents).
 * - recharge: userId and rechargeMoney come encrypted with the app's AppDesUtil key; an order is
 *   stored unpaid (payResult "0"). The app asks PayOrderResult only after the pay service reported
 *   the order paid, so that question is what pays it here: the order becomes paid (payResult "1")
 *   and the balance grows by its amount, once.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.account.util.AppDesUtil;
import com.example.tools.DesUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;

class PayApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		b.on("bindBankCard", req -> {
			if (req.param("userId").isEmpty()) {
				return Backend.answer("0001", "用户ID不能为空");
			}
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			String name = req.gbk("realName");
			String cardNo = req.decrypted("bankCard");
			if (!req.signOk(name, cardNo)) {
				return Backend.answer("8888", "签名不正确");
			}
			String[][] required = { { "0002", name }, { "0003", req.decrypted("bankCode") }, { "0004", req.gbk("bankName") },
					{ "0005", req.gbk("subBankName") }, { "0006", cardNo }, { "0007", req.decrypted("dealpwd") } };
			for (String[] r : required) {
				if (r[1].isEmpty()) {
					return Backend.answer(r[0], "参数不能为空");
				}
			}
			JSONArray cards = data.getJSONArray("bankCards");
			if (Backend.where(cards, "userId", user.getString("id")).size() >= 2) {
				return Backend.answer("0011", "已经绑定两张银行卡");
			}
			if ("0".equals(user.getString("hasDealpwd"))) {
				return Backend.answer("0009", "未设置提现密码");
			}
			if (!req.decrypted("dealpwd").equals(user.getString("dealpwd"))) {
				return Backend.answer("0010", "提现密码错误");
			}
			if (!name.equals(user.getString("realName"))) {
				return Backend.answer("0008", "开户名与实名认证姓名不一致");
			}
			int id = 0;
			for (int i = 0; i < cards.size(); i++) {
				id = Math.max(id, cards.getJSONObject(i).getIntValue("id"));
			}
			JSONObject card = new JSONObject(true);
			card.put("id", String.valueOf(id + 1));
			card.put("userId", user.getString("id"));
			card.put("cardNo", cardNo);
			card.put("cardUserName", name);
			card.put("bankName", req.gbk("bankName"));
			card.put("bankCode", req.decrypted("bankCode"));
			card.put("cardStatus", "1");
			card.put("modifiedCardStatus", "");
			card.put("branchBankName", req.gbk("subBankName"));
			cards.add(card);
			return Backend.answer("0000", "银行卡添加成功");
		});

		b.on("delBankCard", req -> {
			if (req.param("userId").isEmpty()) {
				return Backend.answer("0001", "用户ID不能为空");
			}
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			String cardId = req.decrypted("bankcardId");
			if (cardId.isEmpty()) {
				return Backend.answer("0002", "银行卡ID不能为空");
			}
			JSONObject card = Backend.byId(data.getJSONArray("bankCards"), cardId);
			if (card == null || !card.getString("userId").equals(user.getString("id"))) {
				return Backend.answer("0004", "删除失败");
			}
			for (JSONObject w : Backend.where(data.getJSONArray("withdrawals"), "bankcardId", cardId)) {
				if ("1".equals(w.getString("status"))) {
					return Backend.answer("0003", "正在提现中不允许删除");
				}
			}
			data.getJSONArray("bankCards").remove(card);
			return Backend.answer("0000", "删除成功");
		});

		b.on("WithdrawFee", req -> {
			JSONObject o = Backend.answer("0000", "");
			o.put("withDrawFee", Backend.plain(fee(data, amount(req.decrypted("dealMoney")))));
			return o;
		});

		b.on("withdraw", req -> {
			if (req.param("userId").isEmpty()) {
				return Backend.answer("0001", "用户ID不能为空");
			}
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			String money = req.decrypted("dealMoney");
			String cardId = req.decrypted("bankcardId");
			if (!req.signOk(user.getString("id"), money, cardId)) {
				return Backend.answer("8888", "签名不正确");
			}
			if (money.isEmpty()) {
				return Backend.answer("0002", "提现金额不能为空");
			}
			JSONObject card = Backend.byId(data.getJSONArray("bankCards"), cardId);
			if (card == null || !card.getString("userId").equals(user.getString("id"))
					|| !"1".equals(card.getString("cardStatus"))) {
				return Backend.answer("0003", "请选择或设置银行卡信息");
			}
			if (req.decrypted("dealpwd").isEmpty()) {
				return Backend.answer("0004", "提现密码不能为空");
			}
			if (user.getString("realName").isEmpty()) {
				return Backend.answer("0005", "您还没有实名认证");
			}
			if ("0".equals(user.getString("hasDealpwd"))) {
				return Backend.answer("0006", "您还没有修改提现密码");
			}
			if ("1".equals(user.getString("disabled"))) {
				return Backend.answer("0007", "你的账号出现异常");
			}
			String input = req.decrypted("inputVerifyCode");
			if (input.isEmpty()) {
				return Backend.answer("0008", "用户填写的验证码不能为空");
			}
			String sent = data.getJSONObject("smsCodes").getString(user.getString("mobilePhone"));
			if (sent == null || !sent.equals(req.decrypted("receiveVerifyCode"))) {
				return Backend.answer("0009", "验证码不正确");
			}
			if (!input.equals(sent)) {
				return Backend.answer("0010", "验证码不正确");
			}
			BigDecimal amount = amount(money);
			if (amount.compareTo(new BigDecimal("100")) <= 0 || amount.compareTo(new BigDecimal("500000")) > 0) {
				return Backend.answer("0012", "提现金额需大于100元且不超过500000元");
			}
			BigDecimal fee = fee(data, amount);
			BigDecimal usable = Backend.money(user.get("usableAmount"));
			if (amount.add(fee).compareTo(usable) > 0) {
				return Backend.answer("0011", "提现金额不能大于可用余额");
			}
			if (!req.decrypted("dealpwd").equals(user.getString("dealpwd"))) {
				return Backend.answer("0013", "提现密码错误");
			}
			user.put("usableAmount", Backend.plain(usable.subtract(amount).subtract(fee)));
			data.getJSONObject("smsCodes").remove(user.getString("mobilePhone"));
			JSONArray withdrawals = data.getJSONArray("withdrawals");
			JSONObject w = new JSONObject(true);
			w.put("id", String.valueOf(withdrawals.size() + 1));
			w.put("userId", user.getString("id"));
			w.put("bankcardId", cardId);
			w.put("amount", Backend.plain(amount));
			w.put("fee", Backend.plain(fee));
			w.put("status", "1");
			withdrawals.add(w);
			String cardNo = card.getString("cardNo");
			b.record(user.getString("id"), "提现", BigDecimal.ZERO, amount,
					"提现到" + card.getString("bankName") + "尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)));
			if (fee.signum() > 0) {
				b.record(user.getString("id"), "提现手续费", BigDecimal.ZERO, fee, "提现手续费");
			}
			return Backend.answer("0000", "申请提现成功");
		});

		b.on("PayConfig", req -> {
			JSONObject o = (JSONObject) data.getJSONObject("payConfig").clone();
			o.put("receiveUrl", b.host + o.getString("receiveUrl"));
			o.put("code", "0000");
			return o;
		});

		b.on("recharge", req -> {
			JSONObject user = b.user(appDecrypt(req.param("userId")));
			if (user == null) {
				return Backend.answer("0001", "用户不存在");
			}
			BigDecimal amount = amount(appDecrypt(req.param("rechargeMoney")));
			if (amount.signum() <= 0) {
				return Backend.answer("0002", "充值金额不正确");
			}
			JSONArray orders = data.getJSONArray("orders");
			JSONObject order = new JSONObject(true);
			order.put("orderNo", req.param("orderDatetime") + String.format("%04d", orders.size() + 1));
			order.put("orderDatetime", req.param("orderDatetime"));
			order.put("userId", user.getString("id"));
			order.put("rechargeMoney", Backend.plain(amount));
			order.put("rechargeType", req.param("rechargeType"));
			order.put("payResult", "0");
			orders.add(order);
			JSONObject o = Backend.answer("0000", "订单已生成");
			o.put("paynumber", order.getString("orderNo"));
			return o;
		});

		b.on("PayOrderResult", req -> {
			List<JSONObject> found = Backend.where(data.getJSONArray("orders"), "orderNo", req.param("orderNo"));
			if (found.isEmpty() || !found.get(0).getString("orderDatetime").equals(req.param("orderDatetime"))) {
				return Backend.answer("0001", "订单不存在");
			}
			JSONObject order = found.get(0);
			if (!"1".equals(order.getString("payResult"))) {
				order.put("payResult", "1");
				JSONObject user = b.user(order.getString("userId"));
				BigDecimal amount = Backend.money(order.get("rechargeMoney"));
				user.put("usableAmount", Backend.plain(Backend.money(user.get("usableAmount")).add(amount)));
				b.record(user.getString("id"), "充值", amount, BigDecimal.ZERO, "充值订单" + order.getString("orderNo"));
			}
			JSONObject o = Backend.answer("0000", "充值成功");
			o.put("payResult", "1");
			return o;
		});
	}

	/** The money the app typed; "" or what isn't a number counts as 0. */
	private static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	/** The fee of a withdrawal: the seed's withdrawFee rule (amount × rate, at least min). */
	static BigDecimal fee(JSONObject data, BigDecimal amount) {
		if (amount.signum() <= 0) {
			return BigDecimal.ZERO;
		}
		JSONObject rule = data.getJSONObject("withdrawFee");
		BigDecimal fee = amount.multiply(Backend.money(rule.get("rate"))).setScale(2, BigDecimal.ROUND_HALF_UP);
		return fee.max(Backend.money(rule.get("min")));
	}

	/** Decrypts with the key the app's AppDesUtil encrypts with (read from that class, so it's written once). */
	private static String appDecrypt(String s) {
		try {
			Field key = AppDesUtil.class.getDeclaredField("KEY");
			key.setAccessible(true);
			return DesUtil.decrypt(s, (String) key.get(null));
		} catch (Exception e) {
			return "";
		}
	}
}
