/*
 * Keeps a list of the user's debtType 1 debts in step with the server through POSTs to
 * Urls.getQueryMyDebt(). initmain sends page 1, builds a new recommAdapter over pageinit on any
 * answer, then attaches the pull listener. onActivityCreated calls it, every onResume calls it,
 * and so does each broadcast received while the fragment is resumed. Pulls change pageinit in
 * place and call notifyDataSetChanged. Each pull success handler catches parse errors, logs them
 * under MyTest and still stops the spinner.
 */
package com.example.account.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.RecommAdapter1;
import com.example.entityclass.DemoBean.MyDebt01;
import com.example.entityclass.DemoBean.Page;
import com.example.tools.CheckNetWork;
import com.example.tools.Dialog;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's debts with debtType "1", six per page. Pull-down reloads page 1 and pull-up
 * appends the next page.
 */
public class FrgOne extends Fragment {
	/**
	 * Reset to 2 by every page-1 load. A pull-up sends it and then increments it, and a failed
	 * pull-up decrements it back.
	 */
	private int currtpage = 2;// 默认从第二页开始
	/**
	 * initmain replaces this reference with each parsed page 1. Pulls then change that same list,
	 * which the current adapter holds.
	 */
	private List<Page> pageinit = new ArrayList<Page>();
	/**
	 * Last page parsed by a pull, copied into pageinit.
	 */
	private List<Page> pagepull = new ArrayList<Page>();
	/**
	 * Because it is static, the last instance to run onActivityCreated sets the list that every
	 * instance's callbacks use. Other classes can reach it as FrgOne.iv_zhuanrang.
	 */
	public static PullToRefreshListView iv_zhuanrang;
	private MyDebt01 bean;
	/**
	 * A new client is created by each request.
	 */
	private AsyncHttpClient client;
	private RecommAdapter1 recommAdapter;
	private String userId;
	private ImageView image_zhuanshow1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View RootView = inflater.inflate(R.layout.frg_one,
				container, false);
		return RootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 获取“urls.xml”文件
		try {
			// Loads the endpoint table that initmain reads through Urls.getQueryMyDebt(). A read
			// error is only printed.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 获取userId
		SharedPreferences spf = getActivity().getSharedPreferences(
				"LoginMessage", Context.MODE_PRIVATE);
		// This is an empty string when no login has stored a userId.
		userId = spf.getString("userId", "");
		iv_zhuanrang = (PullToRefreshListView) getActivity().findViewById(
				R.id.iv_zhuanrang1);
		image_zhuanshow1 = (ImageView) getActivity().findViewById(
				R.id.image_zhuanshow1);
		iv_zhuanrang.setMode(PullToRefreshBase.Mode.BOTH);
		// init needs iv_zhuanrang, and initmain needs both the views and the labels set, so this
		// order matters.
		init();
		initmain();
	}

	// listview进行初始化设置
	private void init() {
		// 修改头标内容（下拉刷新）
		ILoadingLayout startLabels = iv_zhuanrang.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
		// 加载更多修改脚标内容（上拉刷新）
		ILoadingLayout endLable = iv_zhuanrang
				.getLoadingLayoutProxy(false, true);
		endLable.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLable.setRefreshingLabel("正在载入...");// 刷新时
		endLable.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
	}

	// 上拉刷新到最后一页时的提示handler
	private Handler handler = new Handler() {
		// Only what == 1 shows msg.obj as a short Toast, and other codes are ignored.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each call sends page 1 and sets a new refresh listener. The new listener replaces the one
	 * from an earlier call, so repeated calls do not stack listeners.
	 */
	public void initmain() {
		// 程序一运行从服务器加载数据
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// 添加你需要在参数中添加的值
		params.put("userId", userId);
		params.put("debtType", "1");
		params.put("page", "1");
		params.put("pageSize", "6");
		// Callbacks run after initmain returns. On the first call the listener below is attached
		// before recommAdapter exists, and the null checks in the offline branches cover that gap.
		client.post(Urls.getQueryMyDebt(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// A parse error or a missing page bean is logged, and the adapter is rebuilt
						// on the current pageinit, as on a failure.
						try {
							// 将返回的json数据转换成bean对象
							bean = JSON.parseObject(content, MyDebt01.class);
							if (bean.getPageBean().getPage().size() == 0) {
								image_zhuanshow1.setVisibility(View.VISIBLE);
								// Both branches reset currtpage, so after a resume or a broadcast
								// the next pull-up asks for page 2 again.
								currtpage = 2;
								pageinit = bean.getPageBean().getPage();
								recommAdapter = new RecommAdapter1(
										getActivity(),
										R.layout.fragment_mybond_item_01,
										pageinit);
								iv_zhuanrang.setAdapter(recommAdapter);
							} else {
								image_zhuanshow1.setVisibility(View.GONE);
								currtpage = 2;
								pageinit = bean.getPageBean().getPage();
								recommAdapter = new RecommAdapter1(
										getActivity(),
										R.layout.fragment_mybond_item_01,
										pageinit);
								iv_zhuanrang.setAdapter(recommAdapter);
							}
						} catch (Exception ex) {
							// Here pageinit is whatever list the last successful load set, or the
							// empty initial list.
							Log.i("MyTest", ex.toString());
							recommAdapter = new RecommAdapter1(getActivity(),
									R.layout.fragment_mybond_item_01, pageinit);
							iv_zhuanrang.setAdapter(recommAdapter);
						}
					}

					@Override
					public void onFailure(Throwable throwable, String content) {
						super.onFailure(throwable, content);
						// 数据加载失败，填充空数据
						recommAdapter = new RecommAdapter1(getActivity(),
								R.layout.fragment_mybond_item_01, pageinit);
						// The rebuilt adapter shows pageinit as it stands. After an earlier
						// successful load it still holds those rows.
						iv_zhuanrang.setAdapter(recommAdapter);
					}
				});
		iv_zhuanrang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The last-updated text shows the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 先进行网络状态，网络没问题再进行下拉刷新
				boolean net_status = CheckNetWork
						.isNetworkAvailable(getActivity());
				// When offline, no request is sent. The null check covers a pull made before any
				// answer has built the adapter.
				if (net_status == false) {
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
					if (recommAdapter != null) {
						recommAdapter.notifyDataSetChanged();
					}
					iv_zhuanrang.onRefreshComplete();
				} else {
					// 从服务器端从新加载数据
					client = new AsyncHttpClient();
					RequestParams paramsdown1 = new RequestParams();
					// 添加你需要在参数中添加的值
					paramsdown1.put("userId", userId);
					paramsdown1.put("debtType", "1");
					paramsdown1.put("page", "1");
					paramsdown1.put("pageSize", "6");
					client.post(Urls.getQueryMyDebt(), paramsdown1,
							new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(int statusCode,
										String content) {
									super.onSuccess(statusCode, content);
									try {
									// 将返回的json数据转换成bean对象
									bean = JSON.parseObject(content,
											MyDebt01.class);
									// No rows: the placeholder is shown, the rows in pageinit are
									// removed and currtpage is reset.
									if (bean.getPageBean().getPage().size() == 0) {
										image_zhuanshow1
												.setVisibility(View.VISIBLE);
										pageinit.clear();
										currtpage = 2;
										recommAdapter.notifyDataSetChanged();
										iv_zhuanrang.onRefreshComplete();
									} else {
										// Copying into pageinit instead of reassigning it keeps
										// the adapter, which holds that list, in step.
										pagepull = bean.getPageBean().getPage();
										currtpage = 2;
										image_zhuanshow1
												.setVisibility(View.GONE);
										pageinit.clear();
										pageinit.addAll(pagepull);
										// 更新数据
										recommAdapter.notifyDataSetChanged();
										iv_zhuanrang.onRefreshComplete();
									}
									} catch (Exception ex) {
										// A parse error leaves the rows and currtpage unchanged
										// but still ends the refresh, so the spinner does not stay
										// visible.
										Log.i("MyTest", ex.toString());
										iv_zhuanrang.onRefreshComplete();
									}
								}

								@Override
								public void onFailure(Throwable throwable,
										String content) {
									super.onFailure(throwable, content);
									// On a failed pull-down the rows and currtpage are kept, and
									// only the spinner stops.
									iv_zhuanrang.onRefreshComplete();
								}
							});
				}

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				boolean net_status = CheckNetWork
						.isNetworkAvailable(getActivity());
				if (net_status == false) {
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
					if (recommAdapter != null) {
						recommAdapter.notifyDataSetChanged();
					}
					iv_zhuanrang.onRefreshComplete();
				} else {
					// 从服务器端加载数据
					client = new AsyncHttpClient();
					RequestParams paramspull1 = new RequestParams();
					// 添加你需要在参数中添加的值
					paramspull1.put("userId", userId);
					paramspull1.put("debtType", "1");
					// After a page-1 load currtpage is 2, so the first pull-up sends "2" and
					// leaves 3. The next pull-up sends "3".
					paramspull1.put("page", String.valueOf(currtpage++));
					paramspull1.put("pageSize", "6");
					client.post(Urls.getQueryMyDebt(), paramspull1,
							new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onSuccess(int statusCode,
										String content) {
									super.onSuccess(statusCode, content);
									try {
									// 将返回的json数据转换成bean对象
									bean = JSON.parseObject(content,
											MyDebt01.class);
									pagepull = bean.getPageBean().getPage();
									// An empty page queues a Toast through handler and keeps
									// currtpage advanced. For example, if page 3 is empty, the
									// next pull-up asks for page 4.
									if (bean.getPageBean().getPage().size() == 0) {
										Message msg1 = new Message();
										msg1.obj = "当前为最后一页！";
										msg1.what = 1;
										handler.sendMessage(msg1);
									}
									// This runs for empty pages too, and they add nothing.
									pageinit.addAll(pagepull);
									// 更新数据
									recommAdapter.notifyDataSetChanged();
									iv_zhuanrang.onRefreshComplete();
									} catch (Exception ex) {
										// On a parse error currtpage stays advanced, unlike in
										// onFailure.
										Log.i("MyTest", ex.toString());
										iv_zhuanrang.onRefreshComplete();
									}
								}

								@Override
								public void onFailure(Throwable throwable,
										String content) {
									super.onFailure(throwable, content);
									// The page was not received, so the next pull-up asks for the
									// same number again.
									currtpage--;
									iv_zhuanrang.onRefreshComplete();
								}
							});
				}
			}
		});
	}

	// 接收广播重新进行处理
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast this receiver gets reloads page 1. It is registered only for the
			// "ExitApp" action.
			initmain();
		}
	};

	// 重启时进行当前页面刷新（如转让申请后返回）
	@Override
	public void onResume() {
		// Every resume reloads page 1 and listens for "ExitApp" (sent by RecommAdapter1 after a
		// revoke) until onPause.
		super.onResume();
		initmain();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ExitApp");
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// This balances the registration in onResume, since both use the same activity. Without
		// it, the next onResume would register the receiver a second time.
		getActivity().unregisterReceiver(broadcastReceiver);
	}
}
