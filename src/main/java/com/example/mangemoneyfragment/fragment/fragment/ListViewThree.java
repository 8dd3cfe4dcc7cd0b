/*
 * Shows a pull-to-refresh list of debt-transfer entries that it fetches over HTTP as JSON and
 * parses into AllDebt objects. onActivityCreated sets up the views, requests page "0" from the
 * all-debt address and binds a BondTransferAdapter to page1. Pulling down replaces page1's
 * contents from the query address, pulling up appends the page numbered by currentPager, and
 * tapping a row opens BondDetailAcitivity. onResume registers a receiver for "RefreshManageMoney"
 * and also reloads when BondDetailAcitivity.bondFlat is set. Every full reload swaps in a new
 * page1 list and builds a new adapter over it, while pull refreshes change page1 in place and only
 * notify the adapter.
 */
package com.example.mangemoneyfragment.fragment.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.entityclass.alldebt.AllDebt;
import com.example.entityclass.alldebt.Page;
import com.example.managemoney.BondDetailAcitivity;
import com.example.mangemoneyfragment.fragment.adapter.BondTransferAdapter;
import com.example.more.InvestIssuesActivity;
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
 * Handles clicks on the two question rows itself through onClick; the refresh, item and broadcast
 * listeners are anonymous classes.
 */
public class ListViewThree extends Fragment implements View.OnClickListener {
	private LinearLayout linear_haveData;
	/**
	 * These views and the adapter are public static, so they hold whatever the most recently
	 * set-up instance assigned; each assignment below replaces them for all callers.
	 */
	public static LinearLayout linear_noData;
	public static LinearLayout linear_wenTi;
	private LinearLayout linear_wenTiYi;
	private LinearLayout linear_wenTiEr;
	private boolean status = false;
	public static PullToRefreshListView list_view_Three;
	/**
	 * Each time page1 is given a new list object, a new adapter is built over it, so the adapter
	 * and page1 always refer to the same list.
	 */
	public static BondTransferAdapter adapter;
	private AsyncHttpClient client;
	private TextView tv_text1;
	private TextView tv_text2;
	// 数据接口
	private AllDebt allDebt = new AllDebt();
	private AllDebt allDebt2 = new AllDebt();
	/**
	 * Backs the adapter and is indexed by item clicks; full reloads replace it with a newly parsed
	 * list, and pull refreshes edit it in place.
	 */
	private List<Page> page1 = new ArrayList<Page>();
	/**
	 * Holds the most recently fetched page until it is copied into page1.
	 */
	private List<Page> page2 = new ArrayList<Page>();
	// 当前页标志符
	private int currentPager = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment framework; attaching it here as
		// well would make the parent add it twice.
		return inflater.inflate(R.layout.listview_03, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are looked up on the activity, which works because the inflated fragment
		// layout is attached by the time onActivityCreated runs.
		linear_haveData = (LinearLayout) getActivity().findViewById(
				R.id.linear_haveData);
		linear_noData = (LinearLayout) getActivity().findViewById(
				R.id.linear_noData);
		linear_wenTi = (LinearLayout) getActivity().findViewById(
				R.id.linear_wenTi);
		linear_wenTiYi = (LinearLayout) getActivity().findViewById(
				R.id.linear_wenTiYi);
		linear_wenTiEr = (LinearLayout) getActivity().findViewById(
				R.id.linear_wenTiEr);
		// Only the two question rows get this fragment as their click listener.
		linear_wenTiYi.setOnClickListener(this);
		linear_wenTiEr.setOnClickListener(this);
		list_view_Three = (PullToRefreshListView) getActivity().findViewById(
				R.id.list_view_Three);
		// 设置上下拉均可刷新
		list_view_Three.setMode(PullToRefreshBase.Mode.BOTH);
		try {
			// Urls is handed urls.xml before any of its getters are called below; an IOException
			// is only printed, and the requests still go ahead.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 上下拉监听中文字说明
		ILoadingLayout startLabels = list_view_Three.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时显示的文字
		startLabels.setRefreshingLabel("正在刷新...");// 下拉刷新时的显示
		startLabels.setReleaseLabel("释放立即刷新");// 手指释放时显示的文字

		ILoadingLayout endLabels = list_view_Three.getLoadingLayoutProxy(false,
				true);
		endLabels.setPullLabel("上拉刷新");// 刚上拉时显示的文字
		endLabels.setRefreshingLabel("正在刷新...");// 上拉刷新时的显示
		endLabels.setReleaseLabel("释放立即刷新");// 手指释放时显示的文字
		// 网络请求类
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The first load asks for page "0" with ten rows, from getAllDebt rather than the query
		// address that the refreshes use.
		params.put("page", "0");
		params.put("pageSize", "10");
		// Handlers run on the thread that created them, here the main thread, so they may touch
		// the views directly.
		client.post(Urls.getAllDebt(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String responseString) {
				super.onSuccess(statusCode, responseString);
				Log.i("MyTest", responseString);
				// json解析
				AllDebt allDebt = JSON.parseObject(responseString,
						AllDebt.class);
				// 判断是否请求得到数据
				if (allDebt.getPageBean().getPage().size() == 0) {
					// With no rows, the no-data layout is shown and the question layout is hidden.
					linear_noData.setVisibility(View.VISIBLE);
					linear_wenTi.setVisibility(View.GONE);
					// The empty page1 gets the adapter, which later pulls notify.
					adapter = new BondTransferAdapter(getActivity(),
							R.layout.managemoney_bondtransfer_item, page1);
					list_view_Three.setAdapter(adapter);
				} else {
					// The parsed list becomes page1 itself, which is why a new adapter must be
					// built over it.
					page1 = allDebt.getPageBean().getPage();
					linear_noData.setVisibility(View.GONE);
					adapter = new BondTransferAdapter(getActivity(),
							R.layout.managemoney_bondtransfer_item, page1);
					list_view_Three.setAdapter(adapter);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// On failure, the adapter is still bound over the current page1, which is empty at
				// this point, so later refreshes have an adapter to notify.
				adapter = new BondTransferAdapter(getActivity(),
						R.layout.managemoney_bondtransfer_item, page1);
				list_view_Three.setAdapter(adapter);
			}
		});
		// 为上下拉刷新添加监听器
		list_view_Three
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The last-updated label shows the current date and time in abbreviated
						// form.
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);

						// When offline, a dialog is shown and the refresh is closed at once so the
						// spinner stops; no request is sent.
						if (!CheckNetWork
								.isNetworkAvailable(ListViewThree.this
										.getActivity())) {
							Dialog.singleGeneralDialog(
									"网络已断开，请检查您的网络",
									getActivity());
							// 刷新数据
							adapter.notifyDataSetChanged();
							// 告知Adapter刷新完毕
							list_view_Three.onRefreshComplete();
						} else {
							// A pull-down restarts paging, so the next pull-up asks for page 2
							// again.
							currentPager = 2;
							RequestParams params = new RequestParams();
							// page当前的页码
							params.put("page", "1");
							params.put("pageSize", "10");

							// The pull-down asks the query address for page "1" with ten rows.
							client.post(Urls.getQueryAllDebt(), params,
									new AsyncHttpResponseHandler() {
										@Override
										public void onStart() {
											super.onStart();
										}

										@Override
										public void onSuccess(int statusCode,
												String responseString) {
											super.onSuccess(statusCode,
													responseString);
											Log.i("MyTest", responseString);
											AllDebt allDebt = JSON.parseObject(
													responseString,
													AllDebt.class);
											page2 = allDebt.getPageBean()
													.getPage();

											// 判断是否请求得到数据
											if (page2.size() == 0) {
												linear_noData
														.setVisibility(View.VISIBLE);
												linear_wenTi
														.setVisibility(View.GONE);
											} else {
												linear_noData
														.setVisibility(View.GONE);
											}
											// Clearing and refilling page1 changes the list the
											// adapter already holds. Assigning page1 = page2
											// instead would leave the adapter showing the old
											// list.
											page1.clear();
											page1.addAll(page2);
											// 刷新数据
											adapter.notifyDataSetChanged();
											// 告知Adapter刷新完毕
											list_view_Three.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable error) {
											super.onFailure(error);
											// A failed pull-down only stops the spinner; the rows
											// already shown stay.
											list_view_Three.onRefreshComplete();
										}
									});
						}

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 标志符(上拉为假)
						status = false;
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// This is the same offline handling as on pull-down: dialog, notify, then
						// stop the spinner.
						if (!CheckNetWork
								.isNetworkAvailable(ListViewThree.this
										.getActivity())) {
							Dialog.singleGeneralDialog(
									"网络已断开，请检查您的网络",
									getActivity());
							// 刷新数据
							adapter.notifyDataSetChanged();
							// 告知Adapter刷新完毕
							list_view_Three.onRefreshComplete();
						} else {
							// 利用url地址请求数据
							RequestParams params = new RequestParams();
							// 当前页数累积
							params.put("page", currentPager++ + "");
							// 每页个数
							params.put("pageSize", "10");
							// currentPager++ in the params sends the current value and then
							// advances it. After a reset to 2, the first pull-up sends "2" and
							// leaves 3 for the next one.
							client.post(Urls.getQueryAllDebt(), params,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(int statusCode,
												String responseString) {
											super.onSuccess(statusCode,
													responseString);
											allDebt2 = JSON.parseObject(
													responseString,
													AllDebt.class);
											page2 = allDebt2.getPageBean()
													.getPage();
											// An empty page shows a toast. addAll then adds
											// nothing, and currentPager stays advanced.
											if (page2.size() == 0) {
												Toast.makeText(
														ListViewThree.this
																.getActivity(),
														"无更多数据！", Toast.LENGTH_LONG).show();
											}
											// Rows are appended to the same list the adapter
											// holds, so notifying it is enough to show them.
											page1.addAll(page2);
											// 刷新数据
											adapter.notifyDataSetChanged();
											// 告知Adapter刷新完毕
											list_view_Three.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable error) {
											super.onFailure(error);
											// Steps back the number that the failed request
											// consumed, so the next pull-up asks for the same
											// page. For example, a request for page 3 leaves
											// currentPager at 4, and this brings it back to 3.
											currentPager--;
											list_view_Three.onRefreshComplete();
										}
									});
						}

					}
				});
		// 债权转让的listView的item进行倍点监听实现跳转页面的功能
		list_view_Three
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// The pull-to-refresh list puts a header row at position 0, so position - 1 is
					// the index into page1. Tapping position 1 reads page1.get(0).
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 根据项目状态判断进入那个详情页面
						if (page1.get(position-1).getBorrowStatus()
								.equalsIgnoreCase("5")) {
							// The status "5" is compared ignoring case. This branch passes debtId,
							// borrowTitle, debtSum, annualRate and debtLimit as String extras,
							// with numeric values converted by String.valueOf.
							Intent intent = new Intent(getActivity(),
									BondDetailAcitivity.class);
							intent.putExtra("debtId", String.valueOf(page1.get(position -1).getId()));
							intent.putExtra("borrowTitle", page1.get(position -1).getBorrowTitle());
							intent.putExtra("debtSum", String.valueOf(page1.get(position -1).getDebtSum()));
							intent.putExtra("annualRate", String.valueOf(page1.get(position -1).getAnnualRate()));
							intent.putExtra("debtLimit", String.valueOf(page1.get(position -1).getDebtLimit()));
							startActivity(intent);
						} else {
							// The same five extras are read into locals first and then passed as
							// Strings to the same detail activity.
							Intent intent = new Intent(getActivity(),
									BondDetailAcitivity.class);
							String debtId = String.valueOf(page1.get(
									position -1).getId());
							String debtSum = String.valueOf(page1.get(
									position -1).getDebtSum());
							String annualRate = String.valueOf(page1.get(
									position -1).getAnnualRate());
							String debtLimit = String.valueOf(page1.get(
									position -1).getDebtLimit());
							intent.putExtra("debtId", debtId);
							intent.putExtra("borrowTitle", page1.get(
									position -1).getBorrowTitle());
							intent.putExtra("debtSum", debtSum);
							intent.putExtra("annualRate", annualRate);
							intent.putExtra("debtLimit", debtLimit);
							startActivity(intent);
						}
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A receiver is registered on every resume and unregistered in onPause, so it only listens
		// while the fragment is resumed.
		IntentFilter filter = new IntentFilter();
		filter.addAction("RefreshManageMoney");
		getActivity().registerReceiver(broadcastReceiverRefreshManageMoneyThree,
				filter);
		// 标志为真时重新请求数据
		if (BondDetailAcitivity.bondFlat) {
			// Reloads from page "0" when the static flag in BondDetailAcitivity is set.
			RequestParams params = new RequestParams();
			params.put("page", "0");
			params.put("pageSize", "10");
			client.post(Urls.getAllDebt(), params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							// The flag is cleared only when a response arrives, so a failed reload
							// is tried again on the next resume.
							BondDetailAcitivity.bondFlat = false;
							AllDebt allDebt = JSON.parseObject(responseString,
									AllDebt.class);
							// An empty result keeps the current page1 and adapter and only
							// switches the layouts.
							if (allDebt.getPageBean().getPage().size() == 0) {
								linear_noData.setVisibility(View.VISIBLE);
								linear_wenTi.setVisibility(View.GONE);
							} else {
								page1 = allDebt.getPageBean().getPage();
								// Page 1 is shown again, so the next pull-up asks for page 2.
								currentPager = 2;
								linear_noData.setVisibility(View.GONE);
								adapter = new BondTransferAdapter(
										getActivity(),
										R.layout.managemoney_bondtransfer_item,
										page1);
								list_view_Three.setAdapter(adapter);
							}
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							// On failure, a new adapter is bound over whatever page1 currently
							// holds.
							adapter = new BondTransferAdapter(getActivity(),
									R.layout.managemoney_bondtransfer_item,
									page1);
							list_view_Three.setAdapter(adapter);
						}
					});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This must pair with the registration in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(broadcastReceiverRefreshManageMoneyThree);
	}


	@Override
	public void onClick(View v) {
		// Both question rows open InvestIssuesActivity.
		switch (v.getId()) {
		case R.id.linear_wenTiYi:
			Intent intent = new Intent(getActivity(), InvestIssuesActivity.class);
			startActivity(intent);
			break;
		case R.id.linear_wenTiEr:
			intent = new Intent(getActivity(), InvestIssuesActivity.class);
			startActivity(intent);
			break;
		case R.id.linear_noData:
			// The linear_noData case rebinds a new adapter over the current page1 without sending
			// a request.
			adapter = new BondTransferAdapter(
					getActivity(),
					R.layout.managemoney_bondtransfer_item,
					page1);
			list_view_Three.setAdapter(adapter);
			break;
		default:
			break;
		}
	}

	/**
	 * The receiver is created along with the fragment, so onResume and onPause register and
	 * unregister the same instance.
	 */
	protected BroadcastReceiver broadcastReceiverRefreshManageMoneyThree = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Does the same page "0" reload as onResume, but it is driven by the
			// "RefreshManageMoney" broadcast rather than by the flag.
			RequestParams params = new RequestParams();
			params.put("page", "0");
			params.put("pageSize", "10");
			client.post(Urls.getAllDebt(), params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(int statusCode,
								String responseString) {
							super.onSuccess(statusCode, responseString);
							AllDebt allDebt = JSON.parseObject(responseString,
									AllDebt.class);
							if (allDebt.getPageBean().getPage().size() == 0) {
								linear_noData.setVisibility(View.VISIBLE);
								linear_wenTi.setVisibility(View.GONE);
							} else {
								page1 = allDebt.getPageBean().getPage();
								// Page 1 is shown again, so the next pull-up asks for page 2.
								currentPager = 2;
								linear_noData.setVisibility(View.GONE);
								adapter = new BondTransferAdapter(
										getActivity(),
										R.layout.managemoney_bondtransfer_item,
										page1);
								list_view_Three.setAdapter(adapter);
							}
						}

						@Override
						public void onFailure(Throwable error) {
							// A failed reload keeps the last loaded page1 and rebinds a new
							// adapter over it.
							adapter = new BondTransferAdapter(
									getActivity(),
									R.layout.managemoney_bondtransfer_item,
									page1);
							list_view_Three.setAdapter(adapter);
						}

					});
		}
	};
}
