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

		b.on("queryVersion", req -> data.getJSONObject("version"));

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
				invested = invested.add(Backend.money(((JSONObject) x).get("investAmount")));
				interest = interest.add(Backend.money(((JSONObject) x).get("recivedInterest")));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("investAmountNum", Backend.plain(invested));
			o.put("recievedInterestNum", Backend.plain(interest));
			return o;
		});

		b.on("Notice", req -> {
			List<JSONObject> notices = Backend.where(data.getJSONArray("notices"), "type", req.p("type"));
			JSONObject o = Backend.answer("0000", "");
			if (!notices.isEmpty()) {
				for (JSONObject n : notices) {
					n.put("detailUrl", b.host + "page/notice" + n.getString("id") + ".html");
					data.getJSONObject("pages").put("notice" + n.getString("id"), n.getString("title"));
				}
				o.put("pageBean", Backend.pageBean(notices, req.p("page"), req.p("pageSize")));
			}
			return o;
		});
	
		b.on("AppProduct", req -> {
			List<JSONObject> loans = new java.util.ArrayList<JSONObject>();
			for (JSONObject loan : Backend.where(data.getJSONArray("loans"), "productType", req.p("type"))) {
				loans.add(withProgress(data, loan));
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("pageBean", Backend.pageBean(loans, req.p("currentPage"), req.p("pageSize")));
			return o;
		});
	}

	/** The loan with what its investments leave: investAmount (still open) and schedules (percent). */
	static JSONObject withProgress(JSONObject data, JSONObject loan) {
		BigDecimal invested = BigDecimal.ZERO;
		for (JSONObject i : Backend.where(data.getJSONArray("investments"), "borrowId", loan.getString("id"))) {
			invested = invested.add(Backend.money(i.get("investAmount")));
		}
		BigDecimal amount = Backend.money(loan.get("borrowAmount"));
		JSONObject o = (JSONObject) loan.clone();
		o.put("borrowSum", loan.getString("borrowAmount"));
		o.put("investAmount", Backend.plain(amount.subtract(invested)));
		o.put("schedules", invested.multiply(new BigDecimal(100)).divide(amount, 0, BigDecimal.ROUND_DOWN).toPlainString());
		return o;
	}
}
