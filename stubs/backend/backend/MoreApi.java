/*
 * Part of the backend replacement (see Backend.java): the more tab: FAQ and feedback.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MoreApi {

	static void register(final Backend b) {
		final JSONObject data = b.data;

		b.on("CommonProblem", req -> {
			JSONArray problems = new JSONArray();
			for (JSONObject p : Backend.where(data.getJSONArray("problems"), "type", req.param("type"))) {
				JSONObject o = new JSONObject(true);
				o.put("questionDescribe", p.getString("questionDescribe"));
				o.put("helpAnswer", p.getString("helpAnswer"));
				problems.add(o);
			}
			JSONObject o = Backend.answer("0000", "");
			o.put("problemList", problems);
			return o;
		});

		b.on("feedback", req -> {
			String content = req.param("content");
			String contact = req.param("contactInfo");
			if (content.isEmpty()) {
				return Backend.answer("0001", "反馈内容不能为空");
			}
			if (content.length() > 200) {
				return Backend.answer("0002", "反馈内容不能超过200字");
			}
			if (contact.isEmpty()) {
				return Backend.answer("0003", "联系方式不能为空");
			}
			if (contact.length() > 100) {
				return Backend.answer("0004", "联系方式不能超过100字");
			}
			JSONObject user = req.user();
			JSONArray feedbacks = data.getJSONArray("feedbacks");
			JSONObject f = new JSONObject(true);
			f.put("id", String.valueOf(feedbacks.size() + 1));
			f.put("userId", user == null ? "" : user.getString("id"));
			f.put("content", content);
			f.put("contactInfo", contact);
			f.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			feedbacks.add(f);
			return Backend.answer("0000", "反馈成功");
		});
	}
}
