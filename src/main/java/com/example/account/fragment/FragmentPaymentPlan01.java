/*
 * Lists repayment records fetched ten rows at a time from Urls.getRecivedRepayment in a
 * pull-to-refresh list, and shows a total fetched from Urls.getWaitRepayTotal. onActivityCreated
 * binds views through the host activity, loads the URL table and the stored userId, and requests
 * page 1. It then installs the refresh listener and requests the total. Each list response is
 * parsed into RecivedRepayment and turned into row models by
 * TransferMyModelList.TransferPayPlanOne. recivedRepayModels is the list the adapter shows;
 * pull-down refills it and pull-up extends it.
 */
package com.example.account.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.PayPlanOneAdapter;
import com.example.entityclass.WaitRepayTotal;
import com.example.entityclass.recivedrepayment.RecivedRepayModel;
import com.example.entityclass.recivedrepayment.RecivedRepayment;
import com.example.tools.CheckNetWork;
import com.example.tools.Dialog;
import com.example.tools.TransferMyModelList;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 第一个Tab：待还款的借款
 */
public class FragmentPaymentPlan01 extends Fragment {

	private PullToRefreshListView listview_payplanOne;
	private PayPlanOneAdapter adapter;
	/**
	 * Holds the last parsed list response, so the initial request's onFailure can rebuild rows
	 * from it; each pull response overwrites it.
	 */
	private RecivedRepayment recivedRepayment;
	private TextView tv_repayTotalAmount;

	private AsyncHttpClient client;
	private String userId = null;
	/**
	 * Shared by the initial, pull-down and pull-up requests. put replaces a key's value, so each
	 * post carries the userId, currentPage and pageSize written just before it.
	 */
	private RequestParams params = new RequestParams();
	/**
	 * Holds the list the adapter displays. Only the initial request's handlers reassign it; pulls
	 * clear or append to it in place.
	 */
	private List<RecivedRepayModel> recivedRepayModels = new ArrayList<RecivedRepayModel>();
	/**
	 * Holds the rows converted from the latest pull response before they are copied into
	 * recivedRepayModels.
	 */
	private List<RecivedRepayModel> recivedRepayModels2 = new ArrayList<RecivedRepayModel>();
	/**
	 * Starts at 2 because the initial request loads page 1; pull-down resets it, and each
	 * successful pull-up adds 1.
	 */
	private int currentPager = 2;// 每页加载更多，当前页

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paymentplan_01,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Looked up through the activity, so these ids must resolve within the activity's whole
		// layout.
		tv_repayTotalAmount = (TextView) getActivity().findViewById(
				R.id.tv_repayTotalAmount);

		listview_payplanOne = (PullToRefreshListView) getActivity()
				.findViewById(R.id.listview_payplanOne);
		// BOTH enables pull-down refresh at the start of the list and pull-up loading at the end.
		listview_payplanOne.setMode(Mode.BOTH);
		ILoadingLayout startLabels = listview_payplanOne
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新");
		startLabels.setReleaseLabel("释放立即刷新");
		ILoadingLayout endLabels = listview_payplanOne.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新");
		endLabels.setRefreshingLabel("正在刷新");
		endLabels.setReleaseLabel("释放立即刷新");

		// 初始化，第一页数据
		client = new AsyncHttpClient();
		try {
			// An IOException is only printed, and the requests below still go out.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 获取userId
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"LoginMessage", Context.MODE_PRIVATE);
		// Falls back to an empty string when no userId was saved; that value is still sent with
		// each request.
		userId = preferences.getString("userId", "");

		// 获取待收回借款人信息
		params.put("userId", userId);
		params.put("currentPage", "1");
		params.put("pageSize", "10");
		client.post(Urls.getRecivedRepayment(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							// 待收回借款人信息
							recivedRepayment = JSON.parseObject(content,
									RecivedRepayment.class);
							// Rows are built only when the response has at least one record.
							// Otherwise the adapter wraps the existing list, which on first load
							// is still the empty initial ArrayList.
							if (recivedRepayment != null
									&& recivedRepayment.getPageBean().getPage()
											.size() != 0) {
								recivedRepayModels = TransferMyModelList
										.TransferPayPlanOne(recivedRepayment);
								adapter = new PayPlanOneAdapter(getActivity(),
										R.layout.listview_paymentplan01_item,
										recivedRepayModels);
								listview_payplanOne.setAdapter(adapter);
							} else {
								adapter = new PayPlanOneAdapter(getActivity(),
										R.layout.listview_paymentplan01_item,
										recivedRepayModels);
								listview_payplanOne.setAdapter(adapter);
							}
						} catch (Exception e) {
							Log.i("MyTest", e.toString());
							// Reached on a parse error or a response without a page bean. An
							// adapter is created only if none exists, so an earlier one stays
							// attached.
							if (adapter == null) {
								adapter = new PayPlanOneAdapter(getActivity(),
										R.layout.listview_paymentplan01_item,
										recivedRepayModels);
								listview_payplanOne.setAdapter(adapter);
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// On network failure, rows are rebuilt from the last parsed response if
						// there is one; otherwise the adapter shows the current list.
						if (recivedRepayment == null) {
							adapter = new PayPlanOneAdapter(getActivity(),
									R.layout.listview_paymentplan01_item,
									recivedRepayModels);
							listview_payplanOne.setAdapter(adapter);
						} else {
							recivedRepayModels = TransferMyModelList
									.TransferPayPlanOne(recivedRepayment);
							adapter = new PayPlanOneAdapter(getActivity(),
									R.layout.listview_paymentplan01_item,
									recivedRepayModels);
							listview_payplanOne.setAdapter(adapter);
						}
					}
				});

		// 设置刷新事件监听器
		listview_payplanOne
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 更新上次刷新的时间
						String label = DateUtils.formatDateTime(
								getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 判断网络是否可用
						if (!CheckNetWork.isNetworkAvailable(getActivity())) {
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									getActivity());
							// Relies on the adapter created by the initial request's handlers.
							adapter.notifyDataSetChanged();
							listview_payplanOne.onRefreshComplete();
						} else {
							// 初始化
							currentPager = 2;
							params.put("userId", userId);
							params.put("currentPage", "1");
							params.put("pageSize", "10");
							client.post(Urls.getRecivedRepayment(), params,
									new AsyncHttpResponseHandler() {
										@Override
										public void onStart() {
											super.onStart();
										}

										@Override
										public void onSuccess(int statusCode,
												String content) {
											super.onSuccess(statusCode, content);
											recivedRepayment = JSON
													.parseObject(
															content,
															RecivedRepayment.class);
											// The fresh page 1 is converted separately and then
											// copied into recivedRepayModels after clearing it, so
											// the list object the adapter was built over stays the
											// same.
											recivedRepayModels2 = TransferMyModelList
													.TransferPayPlanOne(recivedRepayment);
											recivedRepayModels.clear();
											recivedRepayModels
													.addAll(recivedRepayModels2);

											adapter.notifyDataSetChanged();
											listview_payplanOne
													.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable error) {
											super.onFailure(error);
											listview_payplanOne
													.onRefreshComplete();
										}
									});
						}

					}

					// 上拉加载
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 加载更多
						String label = DateUtils.formatDateTime(
								getActivity(), System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						if (!CheckNetWork.isNetworkAvailable(getActivity())) {
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									getActivity());
							adapter.notifyDataSetChanged();
							listview_payplanOne.onRefreshComplete();
						} else {
							params.put("userId", userId);
							// The current page is sent; the counter advances only after that
							// page has arrived.
							params.put("currentPage", currentPager + "");
							params.put("pageSize", "10");
							client.post(Urls.getRecivedRepayment(), params,
									new AsyncHttpResponseHandler() {
										@Override
										public void onStart() {
											super.onStart();
										}

										@Override
										public void onSuccess(int statusCode,
												String content) {
											super.onSuccess(statusCode, content);
											recivedRepayment = JSON
													.parseObject(
															content,
															RecivedRepayment.class);
											recivedRepayModels2 = TransferMyModelList
													.TransferPayPlanOne(recivedRepayment);
											recivedRepayModels
													.addAll(recivedRepayModels2);
											// After a refresh currentPager is 2: a pull-up posts
											// currentPage 2, appends those rows and moves the
											// counter to 3, so the next pull-up asks for page 3.
											// An empty page still advances it.
											currentPager++;
											adapter.notifyDataSetChanged();
											listview_payplanOne
													.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable error) {
											super.onFailure(error);
											listview_payplanOne
													.onRefreshComplete();
										}
									});
						}
					}

				});

		// 本页底部的，总待还款额
		RequestParams params2 = new RequestParams();
		params2.put("userId", userId);
		// The total is requested only here, so pull-down and pull-up do not refresh it.
		client.post(Urls.getWaitRepayTotal(), params2,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						WaitRepayTotal waitRepayTotal = JSON.parseObject(content,
								WaitRepayTotal.class);
						// A null or empty amount is shown as 0, so a missing amount never leaves
						// the label blank.
						if (waitRepayTotal.getRepayTotalAmount() == null
								|| waitRepayTotal.getRepayTotalAmount().toString()
								.equalsIgnoreCase(""))
							tv_repayTotalAmount.setText("0");
						else
							tv_repayTotalAmount.setText(waitRepayTotal.getRepayTotalAmount());
					}
				});
	}

}
