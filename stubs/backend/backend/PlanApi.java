/*
 * Part of the backend replacement (see Backend.java): repayment plan, loans to repay, transactions, bonds, friends.
 *
 * Nothing here keeps installments of its own: they are computed from the investments of a repaying
 * ("4") or repaid ("5") loan by schedule, the same rows as AccountApi's schedule of an investment (an
 * installment is paid when the investment's recivedInterest covers it, or the loan is repaid). A loan's
 * installment k (repayId "borrowId-k") is the sum of installment k of its investments (a sold one, isDebt
 * "11", no longer takes part); repaying it pays each investment its share and adds it to recivedInterest.
 * "repaidDates" keeps the day an installment was repaid here ("borrowId-k"); by default it is its due day.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class PlanApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		// ---- repayment plan (the investor's side) ----

		b.on("RecivedRepayment", req -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : plans(data, req.user(), "1")) {
				JSONObject row = row(p, "borrowTitle", "investAmount", "annualRate", "repayPeriod", "repayDate");
				row.put("recivedPrincipalInterest", Backend.plain(both(p)));
				row.put("hasPrincipal", zero(Backend.money(p.get("principal"))));
				row.put("type", Backend.money(p.get("principal")).signum() > 0 ? "1" : "2");
				rows.add(row);
			}
			rows.sort(Comparator.comparing((JSONObject r) -> r.getString("repayDate")));
			return Backend.paged(rows, req.param("currentPage"), req.param("pageSize"));
		});

		b.on("WaitRepayTotal", req -> {
			BigDecimal sum = BigDecimal.ZERO;
			for (JSONObject p : plans(data, req.user(), "1")) {
				sum = sum.add(both(p));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("repayTotalAmount", Backend.plain(sum));
			return o;
		});

		b.on("HasRepayment", req -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : plans(data, req.user(), "2")) {
				JSONObject row = row(p, "borrowTitle", "repayPeriod", "realRepayDate");
				row.put("hasPrincipal", zero(Backend.money(p.get("principal"))));
				row.put("hasPrincipalInterest", Backend.plain(both(p)));
				rows.add(row);
			}
			rows.sort(Comparator.comparing((JSONObject r) -> r.getString("realRepayDate")).reversed());
			return Backend.paged(rows, req.param("currentPage"), req.param("pageSize"));
		});

		b.on("ProfitTotal", req -> {
			BigDecimal sum = BigDecimal.ZERO;
			for (JSONObject p : plans(data, req.user(), "2")) {
				sum = sum.add(Backend.money(p.get("interest")));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("profitTotalAmount", Backend.plain(sum));
			return o;
		});

		// ---- loans to repay (the borrower's side) ----

		b.on("MyPayingBorrow", req -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			BigDecimal sum = BigDecimal.ZERO;
			for (JSONObject r : installments(data, req.user(), "1")) {
				JSONObject loan = Backend.byId(data.getJSONArray("loans"), r.getString("borrowId"));
				JSONObject row = row(r, "repayDate", "repayPeriod");
				row.put("repayId", r.getString("id"));
				row.put("borrowTitle", loan.getString("borrowTitle"));
				row.put("borrowAmount", loan.getString("borrowAmount"));
				row.put("stillPI", r.getString("due"));
				rows.add(row);
				sum = sum.add(Backend.money(r.get("due")));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("stillTotalSum", Backend.plain(sum));
			o.put("pageBean", Backend.pageBean(rows, req.param("currentPage"), req.param("pageSize")));
			return o;
		});

		b.on("MyPayedBorrow", req -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			BigDecimal sum = BigDecimal.ZERO;
			for (JSONObject r : installments(data, req.user(), "2")) {
				JSONObject loan = Backend.byId(data.getJSONArray("loans"), r.getString("borrowId"));
				JSONObject row = row(r, "repayDate", "repayPeriod", "realRepayDate");
				row.put("repayId", r.getString("id"));
				row.put("borrowTitle", loan.getString("borrowTitle"));
				row.put("hasPI", r.getString("due"));
				row.put("hasFI", "0.00");
				rows.add(0, row);
				sum = sum.add(Backend.money(r.get("due")));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("hasTotalSum", Backend.plain(sum));
			o.put("pageBean", Backend.pageBean(rows, req.param("currentPage"), req.param("pageSize")));
			return o;
		});

		b.on("MyPayingBorrowInfo", req -> {
			JSONObject user = req.user();
			JSONObject r = installment(data, user, req.decrypted("repayId"));
			if (r == null) {
				return Backend.answer("0002", "还款记录不存在");
			}
			JSONObject info = row(r, "repayDate");
			info.put("usableSum", user.getString("usableAmount"));
			info.put("stillPI", r.getString("due"));
			info.put("lateFI", "0.00");
			info.put("stillTotal", r.getString("due"));
			JSONObject o = Backend.answer("0000", "");
			o.put("payInfo", info);
			return o;
		});

		b.on("MyBorrow", req -> {
			JSONObject user = req.user();
			if (user == null) {
				return Backend.answer("0001", "用户ID不能为空");
			}
			if (req.decrypted("repayId").isEmpty()) {
				return Backend.answer("0002", "还款ID不能为空");
			}
			if (req.decrypted("dealpwd").isEmpty()) {
				return Backend.answer("0003", "交易密码不能为空");
			}
			JSONObject r = installment(data, user, req.decrypted("repayId"));
			if (r == null) {
				return Backend.answer("0002", "还款记录不存在");
			}
			if (!req.decrypted("dealpwd").equals(user.getString("dealpwd"))) {
				return Backend.answer("0004", "提现密码错误");
			}
			if ("2".equals(r.getString("status"))) {
				return Backend.answer("0006", "该期已还款");
			}
			BigDecimal total = Backend.money(r.get("due"));
			BigDecimal usable = Backend.money(user.get("usableAmount"));
			if (usable.compareTo(total) < 0) {
				return Backend.answer("0007", "可用余额不足，请先充值");
			}
			JSONObject loan = Backend.byId(data.getJSONArray("loans"), r.getString("borrowId"));
			String what = "[" + loan.getString("borrowTitle") + "]第" + r.getString("repayPeriod") + "期";
			for (JSONObject i : live(data, loan.getString("id"))) {
				JSONObject p = AccountApi.schedule(data, i).get(r.getIntValue("period") - 1);
				if (!paid(p)) {
					JSONObject holder = b.user(i.getString("userId"));
					holder.put("usableAmount", Backend.plain(Backend.money(holder.get("usableAmount")).add(pi(p))));
					i.put("recivedInterest", Backend.plain(Backend.money(i.get("recivedInterest")).add(Backend.money(p.get("recivedInterest")))));
					b.record(holder.getString("id"), "回款", pi(p), BigDecimal.ZERO, "收到" + what + "回款");
				}
			}
			user.put("usableAmount", Backend.plain(usable.subtract(total)));
			data.getJSONObject("repaidDates").put(r.getString("id"), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			b.record(user.getString("id"), "还款", BigDecimal.ZERO, total, "偿还借款" + what);
			if (installments(data, user, "1").stream().noneMatch(x -> x.getString("borrowId").equals(loan.getString("id")))) {
				loan.put("borrowStatus", "5");
			}
			return Backend.answer("0000", "还款成功");
		});

		// ---- transactions ----

		b.on("DealRecords", req -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONObject user = req.user();
			for (JSONObject f : Backend.where(data.getJSONArray("fundRecords"), "userId", user == null ? "" : user.getString("id"))) {
				JSONObject row = (JSONObject) f.clone();
				// the server's times carry the fraction of a second; a zero amount is "0"
				row.put("recordTime", f.getString("recordTime").length() == 19 ? f.getString("recordTime") + ".0" : f.getString("recordTime"));
				row.put("income", zero(Backend.money(f.get("income"))));
				row.put("spending", zero(Backend.money(f.get("spending"))));
				rows.add(row);
			}
			rows.sort(Comparator.comparing((JSONObject r) -> r.getString("recordTime")).reversed());
			return Backend.paged(rows, req.param("currentPage"), req.param("pageSize"));
		});

		// ---- my bonds ----

		b.on("queryMyDebt", req -> {
			JSONObject user = req.user();
			String id = user == null ? "" : user.getString("id");
			String type = req.param("debtType");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			if ("1".equals(type)) {
				for (JSONObject i : Backend.where(data.getJSONArray("investments"), "userId", id)) {
					if (sellable(data, i)) {
						rows.add(0, holding(data, i, user));
					}
				}
			} else {
				for (Object x : data.getJSONArray("debts")) {
					JSONObject d = (JSONObject) x;
					String s = d.getString("debtStatus");
					boolean mine = id.equals(d.getString("userId"));
					if ("2".equals(type) && mine && "2".equals(s) || "3".equals(type) && mine && "3".equals(s)
							|| "4".equals(type) && mine && java.util.Arrays.asList("4", "5", "6", "7").contains(s)
							|| "5".equals(type) && id.equals(d.getString("assigneeId")) && "3".equals(s)) {
						rows.add(debt(data, d, b));
					}
				}
				rows.sort(Comparator.comparing((JSONObject r) -> r.getString("publishTime")).reversed());
			}
			return Backend.paged(rows, req.param("page"), req.param("pageSize"));
		});

		b.on("assignmentRequest", req -> {
			JSONObject i = Backend.byId(data.getJSONArray("investments"), req.decrypted("investId"));
			JSONObject user = req.user();
			if (i == null || user == null || !user.getString("id").equals(i.getString("userId"))) {
				return Backend.answer("0001", "投资记录不存在");
			}
			if (!sellable(data, i) || active(data, i) != null) {
				return Backend.answer("0002", "该投资不可转让");
			}
			JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
			JSONObject o = Backend.answer("0000", "");
			o.put("borrowTitle", loan.getString("borrowTitle"));
			o.put("debtSum", Backend.plain(principalLeft(data, i)));
			o.put("annualRate", loan.getString("annualRate"));
			o.put("minPrice", Backend.plain(minPrice(data, i)));
			o.put("maxPrice", Backend.plain(principalLeft(data, i)));
			return o;
		});

		b.on("applyCreditAssignment", req -> {
			JSONObject user = req.user();
			if (!req.tokenOk(user)) {
				return Backend.answer("6666", "用户登录超时");
			}
			JSONObject i = Backend.byId(data.getJSONArray("investments"), req.decrypted("investId"));
			if (i == null || !user.getString("id").equals(i.getString("userId"))) {
				return Backend.answer("0001", "投资记录不存在");
			}
			if (!sellable(data, i) || active(data, i) != null) {
				return Backend.answer("0002", "该投资不可转让");
			}
			BigDecimal price = Backend.money(req.decrypted("assignBasePrice"));
			if (price.compareTo(minPrice(data, i)) < 0 || price.compareTo(principalLeft(data, i)) > 0) {
				return Backend.answer("0003", "转让价格须在" + Backend.plain(minPrice(data, i)) + "~"
						+ Backend.plain(principalLeft(data, i)) + "元之间");
			}
			int max = 0;
			for (Object x : data.getJSONArray("debts")) {
				max = Math.max(max, Integer.parseInt(((JSONObject) x).getString("id")));
			}
			JSONObject d = new JSONObject(true);
			d.put("id", String.valueOf(max + 1));
			d.put("investId", i.getString("id"));
			d.put("userId", user.getString("id"));
			d.put("borrowId", i.getString("borrowId"));
			d.put("debtSum", Backend.plain(principalLeft(data, i)));
			d.put("assignBasePrice", Backend.plain(price));
			d.put("debtStatus", "2");
			d.put("debtLimit", String.valueOf(unpaid(data, i).size()));
			d.put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			d.put("remainTime", "259200");
			d.put("assigneeId", "");
			d.put("assignTime", "");
			data.getJSONArray("debts").add(d);
			return Backend.answer("0000", "申请转让成功");
		});

		b.on("revokeCreditAssignment", req -> {
			if (req.param("debtId").isEmpty()) {
				return Backend.answer("0001", "债权ID不能为空");
			}
			JSONObject d = Backend.byId(data.getJSONArray("debts"), req.param("debtId"));
			if (d == null || !"2".equals(d.getString("debtStatus"))) {
				return Backend.answer("0002", "撤回失败");
			}
			d.put("debtStatus", "5");
			return Backend.answer("0000", "撤回成功");
		});

		// ---- friends ----

		b.on("FriendManage", req -> {
			JSONObject user = req.user();
			if (user == null) {
				return Backend.answer("0001", "用户不存在");
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("successRecommendNum", Backend.where(data.getJSONArray("users"), "refferee", user.getString("username")).size());
			BigDecimal total = BigDecimal.ZERO;
			for (JSONObject c : Backend.where(data.getJSONArray("commissions"), "userId", user.getString("id"))) {
				total = total.add(Backend.money(c.get("handleSum")));
			}
			o.put("fundTotal", Backend.plain(total));
			o.put("regLink", b.host + "page/regist.html?refferee=" + user.getString("username"));
			o.put("isShowActivityOne", data.getJSONObject("friendActivities").getString("isShowActivityOne"));
			o.put("isShowActivityTwo", data.getJSONObject("friendActivities").getString("isShowActivityTwo"));
			return o;
		});

		b.on("RecommendUser", req -> {
			JSONObject user = req.user();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject u : Backend.where(data.getJSONArray("users"), "refferee", user == null ? "" : user.getString("username"))) {
				BigDecimal reward = BigDecimal.ZERO;
				for (JSONObject c : Backend.where(data.getJSONArray("commissions"), "fromUserId", u.getString("id"))) {
					reward = reward.add(Backend.money(c.get("handleSum")));
				}
				String time = data.getJSONObject("regTimes").getString(u.getString("id"));
				JSONObject row = new JSONObject(true);
				row.put("username", u.getString("username"));
				row.put("totalAmount", Backend.plain(reward));
				row.put("createTime", time != null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				rows.add(row);
			}
			rows.sort(Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed());
			return Backend.paged(rows, req.param("currentPage"), req.param("pageSize"));
		});

		b.on("queryFundList", req -> {
			JSONObject user = req.user();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : Backend.where(data.getJSONArray("commissions"), "userId", user == null ? "" : user.getString("id"))) {
				rows.add(row(c, "handleSum", "recordTime"));
			}
			rows.sort(Comparator.comparing((JSONObject r) -> r.getString("recordTime")).reversed());
			return Backend.paged(rows, req.param("currentPage"), req.param("pageSize"));
		});
	}

	// ---- schedules ----

	/** A plan entry's principal and interest. */
	private static BigDecimal both(JSONObject p) {
		return Backend.money(p.get("principal")).add(Backend.money(p.get("interest")));
	}

	private static boolean paid(JSONObject row) {
		return Backend.money(row.get("hasPrincipal")).add(Backend.money(row.get("hasInterest"))).signum() > 0;
	}

	private static BigDecimal pi(JSONObject row) {
		return Backend.money(row.get("recivedPrincipal")).add(Backend.money(row.get("recivedInterest")));
	}

	private static boolean repaying(JSONObject loan) {
		return "4".equals(loan.getString("borrowStatus")) || "5".equals(loan.getString("borrowStatus"));
	}

	/** The investments that a loan's installments pay: all but the sold ones. */
	private static List<JSONObject> live(JSONObject data, String borrowId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject i : Backend.where(data.getJSONArray("investments"), "borrowId", borrowId)) {
			if (!"11".equals(i.getString("isDebt"))) {
				out.add(i);
			}
		}
		return out;
	}

	/** The day installment k of a loan was repaid, by default its due day. */
	private static String repaidOn(JSONObject data, String borrowId, int k, String due) {
		String day = data.getJSONObject("repaidDates").getString(borrowId + "-" + k);
		return day == null ? due : day;
	}

	/**
	 * The user's plan: per installment of each investment in a repaying loan, paid ("2") or not ("1"):
	 * {borrowTitle, annualRate, investAmount, repayPeriod, repayDate, realRepayDate, principal, interest}.
	 */
	private static List<JSONObject> plans(JSONObject data, JSONObject user, String status) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (user == null) {
			return out;
		}
		for (JSONObject i : Backend.where(data.getJSONArray("investments"), "userId", user.getString("id"))) {
			JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
			if ("11".equals(i.getString("isDebt")) || !repaying(loan)) {
				continue;
			}
			List<JSONObject> rows = AccountApi.schedule(data, i);
			for (int k = 0; k < rows.size(); k++) {
				JSONObject r = rows.get(k);
				if (paid(r) == "2".equals(status)) {
					JSONObject p = new JSONObject(true);
					p.put("borrowTitle", loan.getString("borrowTitle"));
					p.put("annualRate", loan.getString("annualRate"));
					p.put("investAmount", i.getString("investAmount"));
					p.put("repayPeriod", (k + 1) + "/" + rows.size());
					p.put("repayDate", r.getString("repayDate"));
					p.put("realRepayDate", repaidOn(data, loan.getString("id"), k + 1, r.getString("repayDate")));
					p.put("principal", Backend.plain(Backend.money(r.get("recivedPrincipal"))));
					p.put("interest", Backend.plain(Backend.money(r.get("recivedInterest"))));
					out.add(p);
				}
			}
		}
		return out;
	}

	/**
	 * The installments of a repaying loan: {id "borrowId-k", borrowId, period, repayPeriod, repayDate,
	 * realRepayDate, due, status "1" unpaid / "2" paid}.
	 */
	private static List<JSONObject> installments(JSONObject data, JSONObject loan) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		List<JSONObject> invests = live(data, loan.getString("id"));
		if (!repaying(loan) || invests.isEmpty()) {
			return out;
		}
		List<List<JSONObject>> all = new ArrayList<List<JSONObject>>();
		for (JSONObject i : invests) {
			all.add(AccountApi.schedule(data, i));
		}
		int n = all.get(0).size();
		for (int k = 0; k < n; k++) {
			BigDecimal due = BigDecimal.ZERO;
			boolean paid = true;
			for (List<JSONObject> rows : all) {
				due = due.add(pi(rows.get(k)));
				paid = paid && paid(rows.get(k));
			}
			JSONObject r = new JSONObject(true);
			r.put("id", loan.getString("id") + "-" + (k + 1));
			r.put("borrowId", loan.getString("id"));
			r.put("period", k + 1);
			r.put("repayPeriod", (k + 1) + "/" + n);
			r.put("repayDate", all.get(0).get(k).getString("repayDate"));
			r.put("realRepayDate", repaidOn(data, loan.getString("id"), k + 1, all.get(0).get(k).getString("repayDate")));
			r.put("due", Backend.plain(due));
			r.put("status", paid ? "2" : "1");
			out.add(r);
		}
		return out;
	}

	/** The installments of the user's loans with the given status, by due day. */
	private static List<JSONObject> installments(JSONObject data, JSONObject user, String status) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (user == null) {
			return out;
		}
		for (JSONObject loan : Backend.where(data.getJSONArray("loans"), "borrowerId", user.getString("id"))) {
			for (JSONObject r : installments(data, loan)) {
				if (status.equals(r.getString("status"))) {
					out.add(r);
				}
			}
		}
		out.sort(Comparator.comparing((JSONObject r) -> r.getString("repayDate")));
		return out;
	}

	/** One installment of the user's loans, or null. */
	private static JSONObject installment(JSONObject data, JSONObject user, String repayId) {
		for (String status : new String[] { "1", "2" }) {
			for (JSONObject r : installments(data, user, status)) {
				if (r.getString("id").equals(repayId)) {
					return r;
				}
			}
		}
		return null;
	}

	// ---- bonds ----

	static List<JSONObject> unpaid(JSONObject data, JSONObject i) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject p : AccountApi.schedule(data, i)) {
			if (!paid(p)) {
				out.add(p);
			}
		}
		return out;
	}

	private static BigDecimal principalLeft(JSONObject data, JSONObject i) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject p : unpaid(data, i)) {
			sum = sum.add(Backend.money(p.get("recivedPrincipal")));
		}
		return sum;
	}

	private static BigDecimal minPrice(JSONObject data, JSONObject i) {
		return principalLeft(data, i).multiply(new BigDecimal("0.9"));
	}

	/** An investment may be sold while its loan repays and it is neither sold nor sold off. */
	private static boolean sellable(JSONObject data, JSONObject i) {
		JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
		if (!"4".equals(loan.getString("borrowStatus")) || "11".equals(i.getString("isDebt")) || unpaid(data, i).isEmpty()) {
			return false;
		}
		for (JSONObject d : Backend.where(data.getJSONArray("debts"), "investId", i.getString("id"))) {
			if ("3".equals(d.getString("debtStatus"))) {
				return false;
			}
		}
		return true;
	}

	/** The investment's transfer in progress, or null. */
	private static JSONObject active(JSONObject data, JSONObject i) {
		for (JSONObject d : Backend.where(data.getJSONArray("debts"), "investId", i.getString("id"))) {
			if ("2".equals(d.getString("debtStatus"))) {
				return d;
			}
		}
		return null;
	}

	/** A row of the sellable tab: the investment, debtStatus "1" (and its debtId) while a transfer of it runs. */
	private static JSONObject holding(JSONObject data, JSONObject i, JSONObject user) {
		JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
		List<JSONObject> plan = AccountApi.schedule(data, i);
		BigDecimal all = BigDecimal.ZERO;
		BigDecimal has = BigDecimal.ZERO;
		for (JSONObject p : plan) {
			all = all.add(pi(p));
			has = paid(p) ? has.add(pi(p)) : has;
		}
		List<JSONObject> left = unpaid(data, i);
		JSONObject d = active(data, i);
		JSONObject row = row(loan, "borrowTitle", "annualRate", "deadline", "borrowAmount", "paymentMode", "borrowStatus");
		row.put("id", i.getString("id"));
		row.put("borrowId", loan.getString("id"));
		row.put("investId", i.getString("id"));
		row.put("investor", user.getString("username"));
		row.put("realAmount", i.getString("investAmount"));
		row.put("recievedPI", Backend.plain(all));
		row.put("hasPI", Backend.plain(has));
		row.put("remainBorrowLimit", left.size() + ("2".equals(loan.getString("isDayThe")) ? "天" : "个月"));
		row.put("nextRemainDay", left.get(0).getString("repayDate") + " 00:00:00");
		row.put("debtStatus", d == null ? "0" : "1");
		row.put("debtId", d == null ? "" : d.getString("id"));
		return row;
	}

	/** A row of the other tabs: the debt with its loan. */
	private static JSONObject debt(JSONObject data, JSONObject d, Backend b) {
		JSONObject loan = Backend.byId(data.getJSONArray("loans"), d.getString("borrowId"));
		JSONObject row = row(d, "id", "borrowId", "investId", "debtSum", "assignBasePrice", "debtStatus", "debtLimit",
				"publishTime", "remainTime", "assignTime");
		row.putAll(row(loan, "borrowTitle", "annualRate", "deadline", "borrowAmount", "paymentMode", "borrowStatus"));
		row.put("debtId", d.getString("id"));
		row.put("publisher", b.user(d.getString("userId")).getString("username"));
		JSONObject assignee = b.user(d.getString("assigneeId"));
		row.put("assigneeName", assignee == null ? "" : assignee.getString("username"));
		return row;
	}

	// ---- small helpers ----

	private static JSONObject row(JSONObject from, String... fields) {
		JSONObject row = new JSONObject(true);
		for (String f : fields) {
			row.put(f, from.getString(f));
		}
		return row;
	}

	/** An amount as the server writes it: "0" when nothing, else two decimals. */
	private static String zero(BigDecimal v) {
		return v.signum() == 0 ? "0" : Backend.plain(v);
	}
}
