/*
 * Part of the backend replacement (see Backend.java): the start, the home tab and the invest tab.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

class HomeApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		b.on("queryVersion", req -> {
			JSONObject version = (JSONObject) data.getJSONObject("version").clone();
			version.put("downloadUrl", b.host + version.getString("downloadUrl"));
			return version;
		});

		b.on("BannerList", req -> {
			JSONObject o = Backend.answer("0000", "");
			JSONArray banners = new JSONArray();
			for (Object x : data.getJSONArray("banners")) {
				JSONObject banner = (JSONObject) ((JSONObject) x).clone();
				banner.put("companyImg", b.host + banner.getString("companyImg"));
				banner.put("companyURL", b.host + banner.getString("companyURL"));
				banners.add(banner);
			}
			o.put("bannerList", banners);
			return o;
		});

		b.on("StatisticsData", req -> {
			BigDecimal invested = BigDecimal.ZERO;
			BigDecimal interest = BigDecimal.ZERO;
			for (Object x : data.getJSONArray("investments")) {
				if (!"2".equals(((JSONObject) x).getString("isDebt"))) {
					invested = invested.add(Backend.money(((JSONObject) x).get("investAmount")));
				}
				interest = interest.add(Backend.money(((JSONObject) x).get("recivedInterest")));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("investAmountNum", Backend.plain(invested));
			o.put("recievedInterestNum", Backend.plain(interest));
			return o;
		});

		b.on("Notice", req -> {
			List<JSONObject> notices = Backend.where(data.getJSONArray("notices"), "type", req.param("type"));
			JSONObject o = Backend.answer("0000", "");
			if (!notices.isEmpty()) {
				for (JSONObject n : notices) {
					n.put("detailUrl", b.host + "page/notice" + n.getString("id") + ".html");
					data.getJSONObject("pages").put("notice" + n.getString("id"), n.getString("title"));
				}
				o.put("pageBean", Backend.pageBean(notices, req.param("page"), req.param("pageSize")));
			}
			return o;
		});
	
		b.on("AppProduct", req -> {
			List<JSONObject> loans = new java.util.ArrayList<JSONObject>();
			for (JSONObject loan : Backend.where(data.getJSONArray("loans"), "productType", req.param("type"))) {
				loans.add(withProgress(data, loan));
			}
			return Backend.paged(loans, req.param("currentPage"), req.param("pageSize"));
		});

		// The loan; with a userId (OnceBidActivity) also the user's balance and unused invest red packets.
		b.on("BidDetail", req -> {
			JSONObject loan = Backend.byId(data.getJSONArray("loans"), req.decrypted("borrowId"));
			if (loan == null) {
				return Backend.answer("0001", "借款不存在");
			}
			JSONObject o = Backend.answer("0000", "");
			JSONObject detail = withProgress(data, loan);
			detail.remove("bidPassword");
			o.put("borrowDetailMap", detail);
			JSONObject user = req.user();
			if (user != null) {
				JSONObject balance = new JSONObject(true);
				balance.put("usableSum", user.getString("usableAmount"));
				balance.put("totalSum", Backend.plain(CommonApi.accountSum(data, user)));
				o.put("balanceMap", balance);
				JSONArray coupons = new JSONArray();
				for (JSONObject r : Backend.where(data.getJSONArray("redPackets"), "userId", user.getString("id"))) {
					if ("2".equals(r.getString("type")) && "1".equals(r.getString("status"))) {
						JSONObject c = new JSONObject(true);
						for (String f : new String[] { "id", "money", "investAmount", "investDeadline" }) {
							c.put(f, r.getString(f));
						}
						// the server's time format; the seed keeps dates only
						c.put("startDate", r.getString("startDate") + (r.getString("startDate").length() == 10 ? " 00:00:00" : ""));
						c.put("endDate", r.getString("endDate") + (r.getString("endDate").length() == 10 ? " 23:59:59" : ""));
						coupons.add(c);
					}
				}
				o.put("investCouponsList", coupons);
			}
			return o;
		});

		b.on("BidInvestorCount", req -> {
			java.util.Set<String> investors = new java.util.HashSet<String>();
			for (JSONObject i : holdings(data, req.decrypted("borrowId"))) {
				investors.add(i.getString("userId"));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("investorCount", String.valueOf(investors.size()));
			return o;
		});

		b.on("BidInvestMsg", req -> {
			JSONArray list = new JSONArray();
			for (JSONObject i : holdings(data, req.decrypted("borrowId"))) {
				String name = b.user(i.getString("userId")).getString("realName");
				JSONObject m = new JSONObject(true);
				m.put("realName", name.isEmpty() ? "" : name.charAt(0) + "**");
				m.put("investTime", i.getString("investTime"));
				m.put("investAmount", i.getString("investAmount"));
				m.put("isDebt", i.getString("isDebt"));
				list.add(0, m);
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("investMsgList", list);
			return o;
		});

		b.on("investBid", req -> {
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			JSONObject loan = Backend.byId(data.getJSONArray("loans"), req.decrypted("borrowId"));
			if (loan == null) {
				return Backend.answer("0001", "借款不存在");
			}
			BigDecimal amount = Backend.money(req.decrypted("investAmount"));
			BigDecimal left = Backend.money(withProgress(data, loan).get("investAmount"));
			BigDecimal usable = Backend.money(user.get("usableAmount"));
			BigDecimal min = Backend.money(loan.get("minTenderedSum"));
			BigDecimal max = Backend.money(loan.get("maxTenderedSum"));
			JSONObject coupon = req.decrypted("couponId").isEmpty() ? null
					: Backend.byId(data.getJSONArray("redPackets"), req.decrypted("couponId"));
			if (!"2".equals(loan.getString("borrowStatus"))) {
				return Backend.answer("0002", "该借款不在招标中");
			}
			if ("1".equals(loan.getString("hasPWD")) && !req.decrypted("investPWD").equals(loan.getString("bidPassword"))) {
				return Backend.answer("0003", "投标密码错误");
			}
			if (user.getString("id").equals(loan.getString("borrowerId"))) {
				return Backend.answer("0004", "不能投标自己发布的借款");
			}
			if (amount.compareTo(usable) > 0) {
				return Backend.answer("0005", "可用余额不足");
			}
			if (amount.compareTo(min) < 0 && min.compareTo(left) < 0) {
				return Backend.answer("0006", "投标金额不足最低投标金额");
			}
			if (amount.compareTo(left) > 0) {
				return Backend.answer("0007", "投资金额超过本轮剩余投资金额");
			}
			if (max.signum() > 0 && amount.compareTo(max) > 0) {
				return Backend.answer("0009", "投标金额超过本轮最多投标金额");
			}
			if (!req.decrypted("couponId").isEmpty() && (coupon == null || !user.getString("id").equals(coupon.getString("userId"))
					|| !"2".equals(coupon.getString("type")) || !"1".equals(coupon.getString("status"))
					|| amount.compareTo(Backend.money(coupon.get("investAmount"))) < 0)) {
				return Backend.answer("0008", "红包不可用");
			}
			boolean first = Backend.where(data.getJSONArray("investments"), "userId", user.getString("id")).isEmpty();
			String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			user.put("usableAmount", Backend.plain(usable.subtract(amount)));
			addInvestment(data, user.getString("id"), loan.getString("id"), amount, now, "1");
			if (coupon != null) {
				coupon.put("status", "2");
				coupon.put("openTime", now);
			}
			if (amount.compareTo(left) == 0) {
				loan.put("borrowStatus", "3");
			}
			b.record(user.getString("id"), "投资", BigDecimal.ZERO, amount, "投资[" + loan.getString("borrowTitle") + "]");
			JSONObject o = Backend.answer("0000", "投资成功");
			o.put("isFirstInvest", first ? "1" : "0");
			return o;
		});

		// Bonds for sale and sold ones, newest first, each with its loan.
		Backend.Api allDebt = req -> {
			List<JSONObject> rows = new java.util.ArrayList<JSONObject>();
			for (Object x : data.getJSONArray("debts")) {
				JSONObject d = (JSONObject) x;
				if ("2".equals(d.getString("debtStatus")) || "3".equals(d.getString("debtStatus"))) {
					JSONObject loan = Backend.byId(data.getJSONArray("loans"), d.getString("borrowId"));
					JSONObject row = new JSONObject(true);
					row.put("id", d.getIntValue("id"));
					row.put("borrowId", d.getIntValue("borrowId"));
					row.put("borrowTitle", loan.getString("borrowTitle"));
					row.put("annualRate", loan.getString("annualRate"));
					row.put("debtSum", d.getDoubleValue("debtSum"));
					row.put("assignBasePrice", d.getString("assignBasePrice"));
					row.put("debtLimit", d.getIntValue("debtLimit"));
					row.put("debtStatus", d.getIntValue("debtStatus"));
					row.put("borrowStatus", loan.getString("borrowStatus"));
					row.put("alienatorId", d.getIntValue("userId"));
					row.put("alienatorName", b.user(d.getString("userId")).getString("username"));
					JSONObject time = new JSONObject();
					time.put("time", java.sql.Timestamp.valueOf(d.getString("publishTime")).getTime());
					row.put("publishTime", time);
					rows.add(row);
				}
			}
			rows.sort((x, y) -> Long.compare(y.getJSONObject("publishTime").getLongValue("time"),
					x.getJSONObject("publishTime").getLongValue("time")));
			return Backend.paged(rows, req.param("page"), req.param("pageSize"));
		};
		b.on("AllDebt", allDebt);
		b.on("queryAllDebt", allDebt);

		b.on("CreditAssignmentDetail", req -> {
			JSONObject debt = Backend.byId(data.getJSONArray("debts"), req.param("debtId"));
			if (debt == null) {
				return Backend.answer("0001", "该债权不存在");
			}
			JSONObject loan = withProgress(data, Backend.byId(data.getJSONArray("loans"), debt.getString("borrowId")));
			loan.remove("bidPassword");
			List<JSONObject> unpaid = PlanApi.unpaid(data, Backend.byId(data.getJSONArray("investments"), debt.getString("investId")));
			loan.put("nextRepayDate", unpaid.isEmpty() ? "" : unpaid.get(0).getString("repayDate"));
			JSONObject ass = (JSONObject) debt.clone();
			ass.put("alienatorId", debt.getString("userId"));
			ass.put("borrowTitle", loan.getString("borrowTitle"));
			ass.put("annualRate", loan.getString("annualRate"));
			JSONObject o = Backend.answer("0000", "");
			o.put("borrowDetailMap", loan);
			o.put("creditAssMap", ass);
			return o;
		});

		b.on("buyCreditAssignment", req -> {
			if (req.param("debtId").isEmpty()) {
				return Backend.answer("0001", "债权ID不能为空");
			}
			JSONObject user = req.user();
			if (user == null) {
				return Backend.answer("0002", "用户ID不能为空");
			}
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			JSONObject debt = Backend.byId(data.getJSONArray("debts"), req.param("debtId"));
			if (debt == null) {
				return Backend.answer("0011", "该债权不存在");
			}
			if (user.getString("realName").isEmpty()) {
				return Backend.answer("0003", "未实名认证");
			}
			JSONObject loan = Backend.byId(data.getJSONArray("loans"), debt.getString("borrowId"));
			String status = debt.getString("debtStatus");
			BigDecimal price = Backend.money(debt.get("assignBasePrice"));
			if (user.getString("id").equals(debt.getString("userId"))) {
				return Backend.answer("0010", "不能购买自己转让的债权");
			}
			if (user.getString("id").equals(loan.getString("borrowerId"))) {
				return Backend.answer("0009", "不能购买自己发布的借款所涉及的债权产品");
			}
			if ("3".equals(status)) {
				return Backend.answer("0005", "当前债权已成交结束");
			}
			if ("4".equals(status) || "2".equals(status) && debt.getLongValue("remainTime") <= 0) {
				return Backend.answer("0006", "当前债权已过期");
			}
			if ("5".equals(status)) {
				return Backend.answer("0007", "当前债权已被撤销");
			}
			if (!"2".equals(status)) {
				return Backend.answer("0008", "购买失败");
			}
			if (Backend.money(user.get("usableAmount")).compareTo(price) < 0) {
				return Backend.answer("0004", "可用余额不足");
			}
			String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			JSONObject seller = b.user(debt.getString("userId"));
			user.put("usableAmount", Backend.plain(Backend.money(user.get("usableAmount")).subtract(price)));
			seller.put("usableAmount", Backend.plain(Backend.money(seller.get("usableAmount")).add(price)));
			debt.put("debtStatus", "3");
			debt.put("assigneeId", user.getString("id"));
			debt.put("assignTime", now);
			Backend.byId(data.getJSONArray("investments"), debt.getString("investId")).put("isDebt", "11");
			addInvestment(data, user.getString("id"), debt.getString("borrowId"), Backend.money(debt.get("debtSum")), now, "2");
			b.record(user.getString("id"), "购买债权", BigDecimal.ZERO, price, "购买债权[" + loan.getString("borrowTitle") + "]");
			b.record(seller.getString("id"), "债权转让", price, BigDecimal.ZERO, "转让债权[" + loan.getString("borrowTitle") + "]");
			return Backend.answer("0000", "购买成功");
		});
	}

	/** The investments that hold a part of the loan now: bought bonds in, transferred ones ("11") out. */
	static List<JSONObject> holdings(JSONObject data, String borrowId) {
		List<JSONObject> out = new java.util.ArrayList<JSONObject>();
		for (JSONObject i : Backend.where(data.getJSONArray("investments"), "borrowId", borrowId)) {
			if (!"11".equals(i.getString("isDebt"))) {
				out.add(i);
			}
		}
		return out;
	}

	static void addInvestment(JSONObject data, String userId, String borrowId, BigDecimal amount, String time, String isDebt) {
		JSONObject i = new JSONObject(true);
		int id = 0;
		for (Object x : data.getJSONArray("investments")) {
			id = Math.max(id, ((JSONObject) x).getIntValue("id"));
		}
		i.put("id", String.valueOf(id + 1));
		i.put("userId", userId);
		i.put("borrowId", borrowId);
		i.put("investAmount", Backend.plain(amount));
		i.put("investTime", time);
		i.put("recivedInterest", "0.00");
		i.put("isDebt", isDebt);
		data.getJSONArray("investments").add(i);
	}

	/** The loan with what its investments leave: investAmount (still open) and schedules (percent). */
	static JSONObject withProgress(JSONObject data, JSONObject loan) {
		BigDecimal invested = BigDecimal.ZERO;
		for (JSONObject i : Backend.where(data.getJSONArray("investments"), "borrowId", loan.getString("id"))) {
			if (!"2".equals(i.getString("isDebt"))) {
				invested = invested.add(Backend.money(i.get("investAmount")));
			}
		}
		BigDecimal amount = Backend.money(loan.get("borrowAmount"));
		if (loan.getString("borrowStatus").matches("[345]")) {
			invested = amount; // past bidding: the loan was fully invested
		}
		JSONObject o = (JSONObject) loan.clone();
		o.put("borrowSum", loan.getString("borrowAmount"));
		o.put("investAmount", Backend.plain(amount.subtract(invested)));
		o.put("schedules", invested.multiply(new BigDecimal(100)).divide(amount, 0, BigDecimal.ROUND_DOWN).toPlainString());
		return o;
	}
}
