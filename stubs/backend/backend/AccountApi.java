/*
 * Part of the backend replacement (see Backend.java): the account tab: funds, avatar, messages, red packets, investments.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class AccountApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		b.on("queryUnreadMsgNum", req -> {
			JSONObject user = req.user();
			int unread = 0;
			if (user != null) {
				for (JSONObject m : Backend.where(data.getJSONArray("messages"), "userId", user.getString("id"))) {
					if ("1".equals(m.getString("mailStatus"))) {
						unread++;
					}
				}
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("msgnum", String.valueOf(unread));
			return o;
		});

		b.on("PhotoUpload", req -> {
			JSONObject user = req.user();
			if (user == null) {
				return Backend.answer("0001", "用户不存在");
			}
			if (req.file == null || req.file.length == 0) {
				return Backend.answer("0002", "请选择图片");
			}
			String path = "img/head" + user.getString("id") + "-" + (b.uploads.size() + 1) + ".jpg";
			b.uploads.put("/" + path, req.file);
			user.put("headImageUrl", b.host + path);
			JSONObject o = Backend.answer("0000", "上传成功");
			o.put("headImageUrl", user.getString("headImageUrl"));
			return o;
		});

		Backend.Api messages = req -> {
			JSONObject user = req.user();
			List<JSONObject> list = new ArrayList<JSONObject>();
			if (user != null) {
				for (JSONObject m : Backend.where(data.getJSONArray("messages"), "userId", user.getString("id"))) {
					if (req.param("msgType").equals(m.getString("msgType")) && !"2".equals(m.getString("mailStatus"))) {
						JSONObject row = (JSONObject) m.clone();
						for (String field : new String[] { "imgUrl", "jumpUrl" }) {
							if (m.getString(field) != null && !m.getString(field).isEmpty()) {
								row.put(field, b.host + m.getString(field));
							}
						}
						list.add(row);
					}
				}
			}
			list.sort((x, y) -> y.getString("sendTime").compareTo(x.getString("sendTime")));
			return Backend.paged(list, req.param("currentPage"), req.param("pageSize"));
		};
		b.on("Message", messages);
		b.on("queryMessage", messages);

		b.on("updateMessage", req -> {
			JSONObject user = req.user();
			JSONObject m = Backend.byId(data.getJSONArray("messages"), req.param("msgId"));
			if (user == null || m == null || !user.getString("id").equals(m.getString("userId"))) {
				return Backend.answer("0001", "消息不存在");
			}
			m.put("mailStatus", req.param("msgStatus"));
			return Backend.answer("0000", "");
		});

		b.on("queryRedPacket", req -> {
			JSONObject user = req.user();
			List<JSONObject> list = new ArrayList<JSONObject>();
			if (user != null) {
				for (JSONObject r : Backend.where(data.getJSONArray("redPackets"), "userId", user.getString("id"))) {
					if (req.param("status").equals(r.getString("status"))) {
						JSONObject row = (JSONObject) r.clone();
						for (String field : new String[] { "startDate", "endDate" }) {
							if (r.getString(field).length() == 10) {
								row.put(field, r.getString(field) + " 00:00:00");
							}
						}
						if (r.getString("openTime").length() == 19) {
							row.put("openTime", r.getString("openTime") + ".0");
						}
						list.add(row);
					}
				}
			}
			return Backend.paged(list, req.param("currentPage"), req.param("pageSize"));
		});

		b.on("openRedPacket", req -> {
			JSONObject user = req.user();
			JSONObject r = Backend.byId(data.getJSONArray("redPackets"), req.decrypted("redId"));
			if (user == null || r == null || !user.getString("id").equals(r.getString("userId"))) {
				return Backend.answer("0001", "红包不存在");
			}
			if (!"1".equals(r.getString("type")) || !"1".equals(r.getString("status"))) {
				return Backend.answer("0002", "红包不可领取");
			}
			BigDecimal money = Backend.money(r.get("money"));
			user.put("usableAmount", Backend.plain(Backend.money(user.get("usableAmount")).add(money)));
			r.put("status", "2");
			r.put("openTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			b.record(user.getString("id"), "红包领取", money, BigDecimal.ZERO, "领取" + r.getString("source") + "现金红包");
			JSONObject o = Backend.answer("0000", "领取成功");
			o.put("couponMoney", Backend.plain(money));
			return o;
		});

		b.on("BorrowRecycleList", req -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject i : investments(data, req.user())) {
				JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
				if ("4".equals(loan.getString("borrowStatus")) && !"11".equals(i.getString("isDebt"))) {
					JSONObject row = row(loan, i);
					row.put("id", i.getString("id"));
					BigDecimal has = BigDecimal.ZERO;
					BigDecimal due = BigDecimal.ZERO;
					String next = "";
					for (JSONObject d : schedule(data, i)) {
						has = has.add(Backend.money(d.get("hasInterest")));
						due = due.add(Backend.money(d.get("recivedInterest")));
						if (next.isEmpty() && Backend.money(d.get("hasPrincipal")).add(Backend.money(d.get("hasInterest"))).signum() == 0) {
							next = d.getString("repayDate");
						}
					}
					row.put("hasInterest", Backend.plain(has));
					row.put("recivedInterest", Backend.plain(due.subtract(has)));
					row.put("nextRepayDate", next);
					list.add(row);
				}
			}
			return Backend.paged(list, req.param("currentPage"), req.param("pageSize"));
		});

		b.on("BorrowTenderList", req -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject i : investments(data, req.user())) {
				JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
				String status = loan.getString("borrowStatus");
				if ("2".equals(status) || "3".equals(status)) {
					JSONObject row = row(loan, i);
					row.put("id", loan.getString("id"));
					row.put("borrowAmount", loan.getString("borrowAmount"));
					row.put("paymentMode", loan.getString("paymentMode"));
					row.put("schedules", HomeApi.withProgress(data, loan).getString("schedules"));
					row.put("investTime", i.getString("investTime"));
					list.add(row);
				}
			}
			return Backend.paged(list, req.param("currentPage"), req.param("pageSize"));
		});

		b.on("BorrowRecycledList", req -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject i : investments(data, req.user())) {
				JSONObject loan = Backend.byId(data.getJSONArray("loans"), i.getString("borrowId"));
				if ("5".equals(loan.getString("borrowStatus")) || "11".equals(i.getString("isDebt"))) {
					JSONObject row = row(loan, i);
					row.put("investId", i.getString("id"));
					BigDecimal has = BigDecimal.ZERO;
					for (JSONObject d : schedule(data, i)) {
						has = has.add(Backend.money(d.get("hasInterest")));
					}
					row.put("hasInterestTotal", Backend.plain(has));
					list.add(row);
				}
			}
			return Backend.paged(list, req.param("currentPage"), req.param("pageSize"));
		});

		Backend.Api details = req -> {
			JSONObject user = req.user();
			JSONObject i = Backend.byId(data.getJSONArray("investments"), req.decrypted("investId"));
			if (user == null || i == null || !user.getString("id").equals(i.getString("userId"))) {
				return Backend.answer("0001", "投资记录不存在");
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("detailList", schedule(data, i));
			return o;
		};
		b.on("BorrowRecycleInfo", details);
		b.on("BorrowRecycledInfo", details);
	}

	/** The user's investments, newest first. */
	private static List<JSONObject> investments(JSONObject data, JSONObject user) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (user != null) {
			for (JSONObject i : Backend.where(data.getJSONArray("investments"), "userId", user.getString("id"))) {
				list.add(0, i);
			}
		}
		return list;
	}

	/** The fields that every row of the three investment lists shows. */
	private static JSONObject row(JSONObject loan, JSONObject i) {
		JSONObject row = new JSONObject(true);
		row.put("borrowId", loan.getString("id"));
		row.put("isDebt", i.getString("isDebt"));
		row.put("borrowTitle", loan.getString("borrowTitle"));
		row.put("annualRate", loan.getString("annualRate"));
		row.put("isDayThe", loan.getString("isDayThe"));
		row.put("deadline", loan.getString("deadline"));
		row.put("investAmount", i.getString("investAmount"));
		return row;
	}

	/**
	 * The repayment schedule of an investment, from the invest time, the loan's rate, term and
	 * paymentMode ("1" equal monthly installments, "2" monthly interest and the principal at the end,
	 * else all at the end; a loan in days is paid at its end). recived* is what an installment pays,
	 * has* what was paid: all of a repaid loan (borrowStatus "5"), else the installments that the
	 * investment's recivedInterest (interest received so far) covers.
	 */
	static List<JSONObject> schedule(JSONObject data, JSONObject investment) {
		JSONObject loan = Backend.byId(data.getJSONArray("loans"), investment.getString("borrowId"));
		BigDecimal amount = Backend.money(investment.get("investAmount"));
		BigDecimal rate = Backend.money(loan.get("annualRate")).divide(new BigDecimal(100));
		int term = Integer.parseInt(loan.getString("deadline"));
		Calendar day = Calendar.getInstance();
		try {
			day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(investment.getString("investTime")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		List<BigDecimal[]> parts = new ArrayList<BigDecimal[]>();
		List<String> dates = new ArrayList<String>();
		SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd");
		String mode = loan.getString("paymentMode");
		if ("2".equals(loan.getString("isDayThe"))) {
			parts.add(new BigDecimal[] { amount, amount.multiply(rate).multiply(new BigDecimal(term)).divide(new BigDecimal(365), 2, RoundingMode.HALF_UP) });
			day.add(Calendar.DAY_OF_MONTH, term);
			dates.add(ymd.format(day.getTime()));
		} else if ("1".equals(mode) || "2".equals(mode)) {
			BigDecimal monthly = rate.divide(new BigDecimal(12), 10, RoundingMode.HALF_UP);
			BigDecimal left = amount;
			BigDecimal pay = BigDecimal.ZERO;
			if ("1".equals(mode)) {
				BigDecimal grow = BigDecimal.ONE.add(monthly).pow(term);
				pay = amount.multiply(monthly).multiply(grow).divide(grow.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
			}
			for (int k = 1; k <= term; k++) {
				BigDecimal interest = left.multiply(monthly).setScale(2, RoundingMode.HALF_UP);
				BigDecimal principal = k == term ? left : "1".equals(mode) ? pay.subtract(interest) : BigDecimal.ZERO;
				left = left.subtract(principal);
				parts.add(new BigDecimal[] { principal, interest });
				day.add(Calendar.MONTH, 1);
				dates.add(ymd.format(day.getTime()));
			}
		} else {
			parts.add(new BigDecimal[] { amount, amount.multiply(rate).multiply(new BigDecimal(term)).divide(new BigDecimal(12), 2, RoundingMode.HALF_UP) });
			day.add(Calendar.MONTH, term);
			dates.add(ymd.format(day.getTime()));
		}
		boolean repaid = "5".equals(loan.getString("borrowStatus"));
		BigDecimal received = Backend.money(investment.get("recivedInterest")).add(new BigDecimal("0.005"));
		BigDecimal paidInterest = BigDecimal.ZERO;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int k = 0; k < parts.size(); k++) {
			paidInterest = paidInterest.add(parts.get(k)[1]);
			boolean paid = repaid || paidInterest.compareTo(received) <= 0;
			JSONObject row = new JSONObject(true);
			row.put("repayDate", dates.get(k));
			row.put("recivedPrincipal", amount(parts.get(k)[0]));
			row.put("recivedInterest", amount(parts.get(k)[1]));
			row.put("hasPrincipal", amount(paid ? parts.get(k)[0] : BigDecimal.ZERO));
			row.put("hasInterest", amount(paid ? parts.get(k)[1] : BigDecimal.ZERO));
			rows.add(row);
		}
		return rows;
	}

	/** A schedule amount: "0" when nothing (the rows tell an interest-only installment by that). */
	private static String amount(BigDecimal v) {
		return v.signum() == 0 ? "0" : Backend.plain(v);
	}
}
