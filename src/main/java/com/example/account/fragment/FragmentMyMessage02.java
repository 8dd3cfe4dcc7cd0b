/*
 * Shows the user's messages of type "3" in a pull-to-refresh list that loads four per page from
 * the server, and lets an edit bar mark chosen messages read or deleted. onActivityCreated parses
 * the URL table, binds views and posts page 1; only when that reply has a page bean does it
 * install the pull listeners that run GetDataTask. GetDataTask blocks a background thread on a
 * latch until its request ends, then replaces the rows on a pull-down or appends the next page on
 * a pull-up. Read and delete post one status update per selected ID through upDateMessage, and
 * loadAdapter reloads page 1 once the count of unfinished updates is back to zero. Selection lives
 * in the adapter's static map and removeMap, and the parity of flag tells select-all from single
 * picks.
 */
package com.example.account.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.MyMessageActivity;
import com.example.adapter.MyMessageTwoAdapter;
import com.example.customcontrol.CustomProgressDialog;
import com.example.entityclass.queryMessage.Page;
import com.example.entityclass.queryMessage.QueryMessage;
import com.example.entityclass.updateMessage.UpDateMessage;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Nearly all view and data fields are static, so every instance shares them and each
 * onActivityCreated overwrites them.
 */
public class FragmentMyMessage02 extends Fragment implements View.OnClickListener {
	public static TextView tv_my_message;
	public static PullToRefreshListView list_view_activity;
	public static TextView tv_edit;

	private CustomProgressDialog progressDialog = null;
	/**
	 * Number of status updates posted by upDateMessage whose onFinish has not yet run; the reload
	 * after read or delete waits until it drops back to zero.
	 */
	private int pendingUpdates = 0;
	public static MyMessageTwoAdapter adapter;
	public static AsyncHttpClient client;
	private String userId;
	public static boolean status = false; // 是否进行了下拉操作
	/**
	 * Set false by a pull refresh and after each "read" or "delete". While it is true, "read" and
	 * "delete" send no status updates and only clear the adapter's selection maps.
	 */
	private boolean flag_flag_flag = false;
	// 全局变量queryMessage1
	public static QueryMessage queryMessage1 = new QueryMessage();
	/**
	 * Last reply and page fetched by GetDataTask; page2 is what doInBackground returns and
	 * onPostExecute merges into page1.
	 */
	public static QueryMessage queryMessage2 = new QueryMessage();
	/**
	 * Rows of the first load or the latest reload; the adapter is built from this list, and
	 * onPostExecute clears or extends it before notifying the adapter.
	 */
	public static List<Page> page1 = new ArrayList<Page>();
	public static List<Page> page2 = new ArrayList<Page>();
	/**
	 * Both arrive from the server as strings and are compared with equals; a pull-up requests
	 * nothing more once they match, e.g. pageNum "3" and pageTotalNum "3".
	 */
	public static String pageTotalNum; // 返回数据总页数
	public static String pageNum; // 返回数据页码
	public static List<String> list = new ArrayList<String>(); // 用来放置当前listView中所有消息的ID
	public static List<String> removeList = new ArrayList<String>();;

	/**
	 * Starts at 2 because the first load always fetches page 1. A pull-up sends this value and
	 * then increments it, so the first pull-up asks for page 2 and the next for page 3. A
	 * pull-down, or the reload after "read" or "delete", resets it to 2.
	 */
	public static int currentPager = 2; // 上拉加载的下一页页码

	public static UpDateMessage upDateMessage;

	public static LinearLayout layout_edit2; // 编辑布局
	public static LinearLayout layout_allSellect2; // 全选
	public static LinearLayout layout_have_read2; // 已读
	public static LinearLayout layout_delete2; // 删除
	public static LinearLayout layout_image2; // 图片布局(无消息)
	public static ImageView image_view_allSellect2; // 全选图标
	public static int checkBox_state2 = 1; // 状态(1,2,3) 1:纯listview,2:listview和选择框(编辑) 3:listview和选择框(全选)
	public static HashMap<String, Boolean> map = null;
	public static boolean delete = false;

	public static boolean statu_null2 = false; // 判断是否有数据

	/**
	 * Parity marks select-all: it starts odd at 1 and each tap on the select-all bar adds one, so
	 * one tap gives 2 (select-all on) and a second gives 3 (off); read and delete set it back to
	 * 1.
	 */
	public static int flag = 1;

	public FragmentMyMessage02() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view1 = inflater.inflate(R.layout.listview_my_mesage02,
				container, false);
		return view1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The URL table has to be parsed from the assets before Urls.getMessage is called below; a
		// read failure is only printed and the code carries on.
		try {
			// AssetManager：使用AssetManager可以读取Assets目录中的文件
			Urls.parse(this.getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Views are found through getActivity().findViewById, so each of these IDs must be present
		// in the activity's view tree at this point.
		tv_my_message = (TextView) this.getActivity().findViewById(
				R.id.tv_my_message);
		list_view_activity = (PullToRefreshListView) this.getActivity()
				.findViewById(R.id.list_view_activity);
		tv_edit = (TextView) this.getActivity().findViewById(R.id.tv_edit);

		layout_edit2 = (LinearLayout) this.getActivity().findViewById(
				R.id.layout_edit2);

		layout_allSellect2 = (LinearLayout) this.getActivity().findViewById(
				R.id.layout_allSellect2);
		layout_have_read2 = (LinearLayout) this.getActivity().findViewById(
				R.id.layout_have_read2);
		layout_delete2 = (LinearLayout) this.getActivity().findViewById(
				R.id.layout_delete2);
		layout_image2 = (LinearLayout) this.getActivity().findViewById(
				R.id.layout_image2);
		image_view_allSellect2 = (ImageView) this.getActivity().findViewById(
				R.id.image_view_allSellect2);

		// BOTH turns on pull-down and pull-up; header labels are set through the proxy (true,
		// false) and footer labels through (false, true).
		list_view_activity.setMode(PullToRefreshBase.Mode.BOTH);
		// 上拉下拉提示文字
		ILoadingLayout startLabels = list_view_activity
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新");// 刷新时
		startLabels.setReleaseLabel("释放立即刷新");// 下来达到一定距离时，显示的提示
		ILoadingLayout endLabels = list_view_activity.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在刷新");// 刷新时
		endLabels.setReleaseLabel("释放立即刷新");// 上拉达到一定距离时，显示的提示

		/**
		 * 初始化
		 */
		client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("LoginMessage", Activity.MODE_PRIVATE);
		// The user ID comes from the LoginMessage preferences and is empty when none was saved;
		// every request in this class sends it.
		userId = sharedPreferences.getString("userId", "");
		try {
			params.put("userId", userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Page 1 with four rows of message type "3"; loadAdapter and a pull-down send the same
		// parameters.
		params.put("msgType", "3");
		params.put("currentPage", "1");
		params.put("pageSize", "4");
		client.post(Urls.getMessage(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String responseString) {
				super.onSuccess(statusCode, responseString);

				// A reply without a page bean counts as no messages and takes the else branch.
				queryMessage1 = JSON.parseObject(responseString,
						QueryMessage.class);
				// 若是返回的数据不为空，则显示列表
				if (queryMessage1.getPageBean() != null) {
					// 隐藏
					layout_image2.setVisibility(View.GONE);
					statu_null2 = false;

					page1 = queryMessage1.getPageBean().getPage();
					Log.d("MM", responseString);
					pageTotalNum = queryMessage1.getPageBean().getTotalPageNum();
					pageNum = queryMessage1.getPageBean().getPageNum();
					/**
					 * 将初始化读取到的传过来的所有msgId传到list中，并在Adapter中显示出来
					 */
					list.clear();
					for (int i = 0; i < page1.size(); i++) {
						list.add(page1.get(i).getId());
					}
					adapter = new MyMessageTwoAdapter(getActivity(),
							R.layout.listview_my_message02_activit, page1);
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					list_view_activity.setAdapter(adapter);
					/**
					 * 上下拉刷新监听
					 */
					list_view_activity
							.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
								@Override
								public void onPullDownToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									// 用于判断下拉还是上拉
									status = true;
									String label = DateUtils.formatDateTime(
											getActivity(),
											System.currentTimeMillis(),
											DateUtils.FORMAT_SHOW_TIME
													| DateUtils.FORMAT_SHOW_DATE
													| DateUtils.FORMAT_ABBREV_ALL);
									refreshView.getLoadingLayoutProxy()
											.setLastUpdatedLabel(label);
									// GetDataTask reads status, set just above, and refetches page
									// 1 to replace the rows.
									new GetDataTask().execute();
								}

								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									// 用于判断下拉还是上拉
									status = false;
									String label = DateUtils.formatDateTime(
											getActivity(),
											System.currentTimeMillis(),
											DateUtils.FORMAT_SHOW_TIME
													| DateUtils.FORMAT_SHOW_DATE
													| DateUtils.FORMAT_ABBREV_ALL);
									refreshView.getLoadingLayoutProxy()
											.setLastUpdatedLabel(label);
									// With status false the task asks for page currentPager and
									// appends it, or shows the last-page toast.
									new GetDataTask().execute();
								}
							});

				}
				// 当访问返回数据是"null"，显示图片
				else {
					statu_null2 = true;

					// The empty adapter is stored in the static field but not set on the list
					// view; the empty-state image is shown instead.
					page1 = new ArrayList<Page>();
					adapter = new MyMessageTwoAdapter(getActivity(),
							R.layout.listview_my_message02_activit, page1);

					// 展示图片
					layout_image2.setVisibility(View.VISIBLE);
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}

			}
		});
		layout_allSellect2.setOnClickListener(this);
		layout_have_read2.setOnClickListener(this);
		layout_delete2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tap toggles select-all by the parity of flag and swaps the icon between yuanpp
		// (even, on) and yuantt (odd, off); checkBox_state2 becomes 3 on every tap and the adapter
		// redraws with it.
		case R.id.layout_allSellect2:
			// 1.将listview设置为全选
			flag++;
			// 设置选中或者取消状态
			if (flag % 2 == 0) {
				image_view_allSellect2.setImageResource(R.drawable.yuanpp);
			} else {
				image_view_allSellect2.setImageResource(R.drawable.yuantt);
			}
			// 2.改变checkBox_state的值，使其变为3
			checkBox_state2 = 3;
			// 3.配置adapter(编辑)
			adapter.notifyDataSetChanged();

			break;
		case R.id.layout_have_read2: // 已读的第二个fragment
			// list里放置的是当前加载到listview中的所有msgId
			// 多选列表
			if (!flag_flag_flag) {
				// flag为偶数表示全选，从list中去掉被取消选择的ID
				if (flag % 2 == 0) {
					// In select-all mode list starts with every loaded ID and removeMap holds the
					// IDs unticked afterwards; each of those is removed from list, with i-- so the
					// element shifted into slot i is checked too. E.g. list [a, b, c] and
					// removeMap {b} sends updates for a and c.
					Iterator<Map.Entry<String, Boolean>> iterator = MyMessageTwoAdapter.removeMap
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, Boolean> entry = iterator.next();
						String Id = entry.getKey();

						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).equals(Id)) {
								list.remove(i);
								i--;
							}
						}

					}
					for (int i = 0; i < list.size(); i++) {
						// Status "3" marks a message read; each call raises pendingUpdates before
						// posting.
						upDateMessage(list.get(i), "3");
					}

				}
				// 非全选：更新map中所有选中的消息
				else {
					// 更改消息状态
					Iterator<Map.Entry<String, Boolean>> iterator = MyMessageTwoAdapter.map
							.entrySet().iterator();
					// Without select-all, each key of the adapter's map is sent, whatever its
					// Boolean value.
					while (iterator.hasNext()) {
						Map.Entry<String, Boolean> entry = iterator.next();
						String Id = entry.getKey(); // 消息id
						upDateMessage(Id, "3");
					}
				}
			} else {
				// 执行完之后将map与removeMap的值清空
				MyMessageTwoAdapter.removeMap.clear();
				MyMessageTwoAdapter.map.clear();
			}
			// 4.改变checkBox的状态为1
			checkBox_state2 = 1;

			// 6.完成已读按钮的功能(更新数据)
			if (pendingUpdates == 0) {
				// If any update was posted, pendingUpdates is above zero here and the reload is
				// left to the last update's onFinish; with nothing selected it reloads at once.
				loadAdapter();
			}
			// The rows redraw with checkBox_state2 back at 1, the plain list, while the reload is
			// still on its way.
			adapter.notifyDataSetChanged();
			list_view_activity.onRefreshComplete();

			// 7.使"编辑"/"取消"按钮变为“编辑”
			MyMessageActivity.tv_edit.setText("编辑");
			// 8.编辑布局消失
			layout_edit2.setVisibility(View.GONE);

			// Leaving edit mode clears both selection maps and puts flag back to 1, so the next
			// edit starts with nothing selected and select-all off.
			MyMessageTwoAdapter.flag_flag = false;
			// 8.将选中列表还原至初始状态(未选择，适应所有edit点击)
			flag_flag_flag = false;
			MyMessageTwoAdapter.map.clear();
			MyMessageTwoAdapter.removeMap.clear();
			flag = 1;
			break;
		case R.id.layout_delete2:
			// Same steps as read, but each selected ID is sent with status "2".
			if (!flag_flag_flag) {
				// flag为偶数表示全选，从list中去掉被取消选择的ID
				if (flag % 2 == 0) {
					Iterator<Map.Entry<String, Boolean>> iterator = MyMessageTwoAdapter.removeMap
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, Boolean> entry = iterator.next();
						String Id = entry.getKey();

						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).equals(Id)) {
								list.remove(i);
								i--;
							}
						}

					}
					for (int i = 0; i < list.size(); i++) {
						upDateMessage(list.get(i), "2");
					}

				}
				// 非全选：更新map中所有选中的消息
				else {
					// 更改消息状态
					Iterator<Map.Entry<String, Boolean>> iterator = MyMessageTwoAdapter.map
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, Boolean> entry = iterator.next();
						String Id = entry.getKey();
						upDateMessage(Id, "2");
					}
				}
			} else {
				// 执行完之后将map与removeMap的值清空
				MyMessageTwoAdapter.removeMap.clear();
				MyMessageTwoAdapter.map.clear();
			}
			// 4.改变checkBox的状态为1
			checkBox_state2 = 1;

			// 6.完成删除按钮的功能(更新数据)
			if (pendingUpdates == 0) {
				loadAdapter();
			}
			adapter.notifyDataSetChanged();
			list_view_activity.onRefreshComplete();

			// 7.使"编辑"/"取消"按钮变为“编辑”
			MyMessageActivity.tv_edit.setText("编辑");
			// 8.编辑布局消失
			layout_edit2.setVisibility(View.GONE);

			MyMessageTwoAdapter.flag_flag = false;
			// 8.将选中列表还原至初始状态(未选择，适应所有edit点击)
			flag_flag_flag = false;
			MyMessageTwoAdapter.map.clear();
			MyMessageTwoAdapter.removeMap.clear();
			flag = 1;
			break;
		}
	}

	/**
	 * 重新加载数据
	 */
	public void loadAdapter() {
		// Refetches page 1 with the same parameters as the first load and rebuilds the adapter; it
		// runs after read or delete once no status update is pending.
		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.put("msgType", "3");
		params.put("currentPage", "1");
		params.put("pageSize", "4");
		client.post(Urls.getMessage(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String responseString) {
				super.onSuccess(statusCode, responseString);
				queryMessage1 = JSON.parseObject(responseString,
						QueryMessage.class);
				// page1 takes the new rows whenever a page bean came back, even when the total is
				// zero.
				if (queryMessage1.getPageBean() != null) {
					page1 = queryMessage1.getPageBean().getPage();
				}
				// 若返回的数据不为空 显示列表,
				if (queryMessage1.getPageBean() != null
						&& !queryMessage1.getPageBean().getTotalNum().equals("0")) {
					// 隐藏
					layout_image2.setVisibility(View.GONE);

					// A non-zero total counts as data: list is refilled with the new IDs and
					// currentPager goes back to 2, so the next pull-up asks for page 2.
					list.clear();
					for (int i = 0; i < page1.size(); i++) {
						list.add(page1.get(i).getId());
					}

					pageTotalNum = queryMessage1.getPageBean()
							.getTotalPageNum();
					pageNum = queryMessage1.getPageBean().getPageNum();
					currentPager = 2;

					adapter = new MyMessageTwoAdapter(getActivity(),
							R.layout.listview_my_message02_activit, page1);
					list_view_activity.setAdapter(adapter);
				}
				// 若是返回的数据为空，显示图片
				else {
					// A missing page bean or totalNum "0" shows the empty image, detaches the
					// adapter and shows a long toast.
					statu_null2 = true;
					// 展示图片
					layout_image2.setVisibility(View.VISIBLE);
					list_view_activity.setAdapter(null);
					Toast.makeText(getActivity(), "没数据", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * doInBackground runs off the main thread and blocks on a one-count latch that the request's
	 * onFinish releases, so it returns only after the reply has been handled; onPostExecute then
	 * updates the list on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<Page>> {
		// Call after onPreExecute method
		@Override
		protected List<Page> doInBackground(Void... params) {
			if (status) {
				RequestParams param2 = new RequestParams();
				try {
					param2.put("userId", userId);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				param2.put("msgType", "3");
				param2.put("currentPage", "1");
				param2.put("pageSize", "4");
				// onFinish runs after onSuccess and after a failure too, so await returns in both
				// cases; on failure page2 keeps its earlier value.
				final CountDownLatch latch = new CountDownLatch(1);
				client.post(Urls.getMessage(), param2,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									String responseString) {
								super.onSuccess(statusCode, responseString);

								queryMessage2 = JSON.parseObject(responseString,
										QueryMessage.class);
								// No page bean: an empty page is returned and list is cleared, so
								// the pull-down empties the rows.
								if (queryMessage2.getPageBean() == null) {
									page2 = new ArrayList<Page>();
									list.clear();
									return;
								}
								page2 = queryMessage2.getPageBean().getPage();
								pageNum = queryMessage2.getPageBean()
										.getPageNum();
								pageTotalNum = queryMessage2.getPageBean().getTotalPageNum();
								// A pull-down restarts paging, so the next pull-up asks for page
								// 2.
								currentPager = 2;

								list.clear();
								for (int i = 0; i < page2.size(); i++) {
									list.add(page2.get(i).getId());
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								latch.countDown();
							}
						});

				// 等待异步请求返回数据
				try {
					// page2 is assigned in the post callback; this waits until that request has
					// finished.
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				final CountDownLatch latch = new CountDownLatch(1);
				// Once the page of the last reply equals the total no request is made: the
				// last-page toast goes through handler, page2 is emptied and the latch is released
				// at once, so await returns immediately.
				if (pageNum.equals(pageTotalNum)) {
					Message message = new Message();
					message.obj = "最后一页";
					message.what = 1;
					handler.sendMessage(message);
					page2.clear();
					latch.countDown();
				} else {
					RequestParams param2 = new RequestParams();
					try {
						param2.put("userId", userId);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					param2.put("msgType", "3");
					param2.put("currentPage", String.valueOf(currentPager++));
					param2.put("pageSize", "4");
					client.post(Urls.getMessage(), param2,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode,
										String responseString) {
									super.onSuccess(statusCode, responseString);

									queryMessage2 = JSON.parseObject(
											responseString, QueryMessage.class);
									if (queryMessage2.getPageBean() == null) {
										page2 = new ArrayList<Page>();
										return;
									}
									// pageNum is updated from the reply so the next pull-up can
									// detect the last page; the new IDs are appended to list
									// rather than replacing it.
									page2 = queryMessage2.getPageBean().getPage();
									pageNum = queryMessage2.getPageBean()
											.getPageNum();

									for (int i = 0; i < page2.size(); i++) {
										list.add(page2.get(i).getId());
									}
									// An empty page also counts as the end and shows the last-page
									// toast.
									if (page2.size() == 0) {
										Message message = new Message();
										message.obj = "最后一页";
										message.what = 1;
										handler.sendMessage(message);
										page2.clear();
									}

								}

								@Override
								public void onFinish() {
									super.onFinish();
									latch.countDown();
								}
							});
				}
				// 等待异步请求返回数据
				try {
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			// Returns the field page2 as set by the callback, or the emptied list on the last
			// page.
			return page2;
		}

		@Override
		protected void onPostExecute(List<Page> page2) {
			// Sets the adapter flag; clearing flag_flag_flag lets the next "read" or "delete" send
			// its updates.
			MyMessageTwoAdapter.flag_flag = true;
			flag_flag_flag = false;
			// Adds the fetched rows to the adapter's backing list. On a pull-down page1 is emptied
			// first, so the rows are replaced instead of appended.
			if (status) {
				page1.clear();
			}
			page1.addAll(page2);
			adapter.notifyDataSetChanged();
			// Stops the refresh indicator started by the pull gesture.
			list_view_activity.onRefreshComplete();
		}
	}

	/**
	 * Message what 1 shows its text as a short toast, which lets doInBackground report the last
	 * page without touching views from its own thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(FragmentMyMessage02.this.getActivity(),
						msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 修改消息状态
	 */
	private void upDateMessage(String Id, String status) {
		// Posts one status change for one message; callers pass "3" for read and "2" for delete.
		RequestParams param2 = new RequestParams();
		param2.put("msgId", Id);
		param2.put("msgStatus", status);
		param2.put("msgType", "3");
		param2.put("userId", userId);
		// Raised before the post and lowered in onFinish, which runs on success and failure alike;
		// the update whose onFinish brings the count to zero reloads page 1. E.g. three selected
		// IDs give a count of 3, and only the third finish calls loadAdapter.
		pendingUpdates++;
		client.post(Urls.getUpdateMessage(), param2,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFinish() {
								super.onFinish();
								pendingUpdates--;
								if (pendingUpdates == 0) {
									loadAdapter();
								}
							}

							@Override
							public void onSuccess(int statusCode,
									String responseString) {
								super.onSuccess(statusCode, responseString);
								upDateMessage = JSON.parseObject(responseString,
										UpDateMessage.class);
							}
						});
	}

}
