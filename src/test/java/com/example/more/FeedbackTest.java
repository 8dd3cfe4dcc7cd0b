/*
 * Submits the feedback form through send(), which clears toasts, types both fields, taps submit
 * and waits for the given toast. One test logs in and expects the trimmed content, the contact and
 * the user id to be stored. The other runs each rejection and checks that none is stored. It then
 * sends a 200-character message while logged out, which is stored with an empty user id.
 */
package com.example.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brabeza.mobile.app.R;
import com.example.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback is sent and stored; the backend's codes show their messages. */
public class FeedbackTest extends JobTest {

	@Test
	public void feedbackIsStored() throws Exception {
		loginAs("1", "abc12345");
		AdviceFeedbackActivity a = open(AdviceFeedbackActivity.class);
		// The padded spaces must be trimmed before storage, since the stored content is compared
		// without them.
		send(a, "  投资页面希望能显示更多项目信息  ", "13800000001", "反馈成功");
		assertTrue(a.isFinishing());
		assertEquals(1, backend.data.getJSONArray("feedbacks").size());
		JSONObject f = backend.data.getJSONArray("feedbacks").getJSONObject(0);
		assertEquals("1", f.getString("userId"));
		assertEquals("投资页面希望能显示更多项目信息", f.getString("content"));
		assertEquals("13800000001", f.getString("contactInfo"));
	}

	@Test
	public void rejectedFeedbackShowsItsCodesMessage() {
		AdviceFeedbackActivity a = open(AdviceFeedbackActivity.class);
		send(a, "   ", "13800000001", "反馈内容不能为空");
		// 201 characters is one over the limit, while the 200-character send below is accepted.
		send(a, new String(new char[201]).replace('\0', '好'), "13800000001", "反馈内容太多，不应该超过200字");
		send(a, "建议", " ", "联系方式不能为空");
		send(a, "建议", new String(new char[101]).replace('\0', '1'), "联系方式输入太多，不应该超过100字");
		assertEquals(0, backend.data.getJSONArray("feedbacks").size());
		send(a, new String(new char[200]).replace('\0', '好'), "a@b.cn", "反馈成功");
		assertEquals("", backend.data.getJSONArray("feedbacks").getJSONObject(0).getString("userId"));
	}

	private static void send(AdviceFeedbackActivity a, String content, String contact, String toast) {
		// Resetting first keeps a toast left from the previous send from ending the wait.
		ShadowToast.reset();
		type(a, R.id.edittext_content, content);
		type(a, R.id.edit_contactInfo, contact);
		click(a, R.id.btn_submit);
		waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}
}
