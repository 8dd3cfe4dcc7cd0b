/*
 * Shows the user's repaid-payment records in a pull-to-refresh list, with a total profit amount
 * above it. onActivityCreated reads userId from the "LoginMessage" preferences and loads the URL
 * table from the urls.xml asset. It then posts for page 1 with 10 rows and, separately, for the
 * profit total. Pull-down fetches page 1 again and replaces the list contents, and pull-up fetches
 * the page held in currentPager and appends it. All three list requests reuse the params field, so
 * each one rewrites the userId, currentPage and pageSize keys before posting.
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
import com.example.adapter.PayPlanTwoAdapter;
import com.example.entityclass.ProfitTotal;
import com.example.entityclass.hasrepayment.HasRepayment;
import com.example.entityclass.hasrepayment.HasRepaymentModel;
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

public class FragmentPaymentPlan02 extends Fragment {
	private PullToRefreshListView listview_payplanTwo;
	private TextView tv_profitTotalAmount;
	private PayPlanTwoAdapter adapter;
	private String userId = null;
	private AsyncHttpClient client;
	/**
	 * The list that every adapter here is built over. Refreshes clear and refill it in place and
	 * then notify that adapter.
	 */
	private List<HasRepaymentModel> hasRepaymentModels = new ArrayList<HasRepaymentModel>();
	/**
	 * Holds each refresh response after mapping, before its rows are copied into
	 * hasRepaymentModels.
	 */
	private List<HasRepaymentModel> hasRepaymentModels2 = new ArrayList<HasRepaymentModel>();
	/**
	 * The next page a pull-up will request. Page 1 comes from the first load or a pull-down, so
	 * counting starts at 2.
	 */
	private int currentPager = 2;
	/**
	 * Shared by the first load and both pull handlers. put overwrites an existing key, so a later
	 * request replaces the values an earlier one left.
	 */
	private RequestParams params = new RequestParams();
	private HasRepayment hasRepayment = new HasRepayment();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_paymentplan_02, container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up on the host activity, not on the fragment's own view. They are found
		// once the inflated layout is attached, which has happened by onActivityCreated.
		tv_profitTotalAmount = (TextView) getActivity()
				.findViewById(R.id.tv_profitTotalAmount);
		// 引用第三方的下拉刷新控件
		listview_payplanTwo = (PullToRefreshListView) getActivity()
				.findViewById(R.id.listview_payplanTwo);
		// 设置listview可上拉或下拉
		listview_payplanTwo.setMode(Mode.BOTH);
		// 分别为上拉和下拉箭头
		ILoadingLayout startLabels1 = listview_payplanTwo
				.getLoadingLayoutProxy(true, false);
		// The (true, false) proxy is the header shown while pulling down.
		startLabels1.setPullLabel("下拉刷新");
		startLabels1.setRefreshingLabel("正在刷新");
		startLabels1.setReleaseLabel("释放立即刷新");
		ILoadingLayout startLabels21 = listview_payplanTwo
				.getLoadingLayoutProxy(false, true);
		// The (false, true) proxy is the footer shown while pulling up.
		startLabels21.setPullLabel("上拉刷新");
		startLabels21.setRefreshingLabel("正在刷新");
		startLabels21.setReleaseLabel("释放立即刷新");
		// 获取用户ID
		SharedPreferences sharedPreferences = this.getActivity()
				.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// With no stored login the default "" is used, and every request is still sent with an
		// empty userId.
		userId = sharedPreferences.getString("userId", "");
		// 获取网络请求
		client = new AsyncHttpClient();
		try {
			// Urls.parse has to run before the Urls getters below supply request addresses. An
			// IOException is only printed, and the requests are still sent.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		params.put("userId", userId);
		params.put("currentPage", "1");
		params.put("pageSize", "10");
		// 获取已还款数据
		client.post(Urls.getHasRepayment(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							hasRepayment = JSON.parseObject(arg1,
									HasRepayment.class);

							// An empty first page skips the mapping and still attaches an adapter
							// over hasRepaymentModels, which is empty at this point.
							if (hasRepayment != null
									&& hasRepayment.getPageBean().getPage()
											.size() != 0) {

								// The field now refers to the mapped list, so later refreshes
								// clear and fill this list.
								hasRepaymentModels = TransferMyModelList
										.TransferPayPlanTwo(hasRepayment);
								adapter = new PayPlanTwoAdapter(
										FragmentPaymentPlan02.this.getActivity(),
										R.layout.listview_paymentplan02_item,
										hasRepaymentModels);

								listview_payplanTwo.setAdapter(adapter);

							} else {
								adapter = new PayPlanTwoAdapter(
										FragmentPaymentPlan02.this.getActivity(),
										R.layout.listview_paymentplan02_item,
										hasRepaymentModels);
								listview_payplanTwo.setAdapter(adapter);
							}
						} catch (Exception e) {
							// Any exception from parsing or mapping the response is logged, and the
							// list still gets an adapter over hasRepaymentModels.
							Log.i("MyTest", e.toString());
							adapter = new PayPlanTwoAdapter(
									FragmentPaymentPlan02.this.getActivity(),
									R.layout.listview_paymentplan02_item,
									hasRepaymentModels);
							listview_payplanTwo.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						// Even on failure an empty adapter is attached, so the pull handlers have
						// an adapter to notify.
						adapter = new PayPlanTwoAdapter(FragmentPaymentPlan02.this.getActivity(),
                                R.layout.listview_paymentplan02_item,
                                hasRepaymentModels);
						listview_payplanTwo.setAdapter(adapter);
					}

				});
		// 下拉刷新和上拉加载
		listview_payplanTwo
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// The time of this pull, shown as the header's last-updated text.
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// When offline, no request is sent. The dialog is shown and the refresh
						// animation is stopped so the header does not stay in its refreshing
						// state.
						if (!CheckNetWork
								.isNetworkAvailable(FragmentPaymentPlan02.this
										.getActivity())) {// 判断网络状态
							Dialog.singleGeneralDialog(
									"网络已断开，请检查您的网络",
									FragmentPaymentPlan02.this.getActivity());

							adapter.notifyDataSetChanged();
							listview_payplanTwo.onRefreshComplete();
						} else {
							// A pull-down starts paging over, so the next pull-up asks for page 2
							// again.
							currentPager = 2;
							params.put("userId", userId);
							params.put("currentPage", "1");
							params.put("pageSize", "10");

							// 重新获取第一页已还款数据
							client.post(Urls.getHasRepayment(), params,
									new AsyncHttpResponseHandler() {

										@Override
										public void onStart() {
											super.onStart();

										}

										@Override
										public void onSuccess(int arg0,
												String arg1) {
											super.onSuccess(arg0, arg1);
											hasRepayment = JSON.parseObject(arg1,
													HasRepayment.class);
											hasRepaymentModels2 = TransferMyModelList
													.TransferPayPlanTwo(hasRepayment);
											// The old rows are cleared before the new first page
											// is added, so the list holds only page 1.
											hasRepaymentModels.clear();
											hasRepaymentModels
													.addAll(hasRepaymentModels2);
											adapter.notifyDataSetChanged();
											listview_payplanTwo
													.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable arg0) {
											super.onFailure(arg0);
											listview_payplanTwo
													.onRefreshComplete();
										}

									});
						}

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载下一页
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						if (!CheckNetWork
								.isNetworkAvailable(FragmentPaymentPlan02.this
										.getActivity())) {// 判断网络状态
							Dialog.singleGeneralDialog(
									"网络已断开，请检查您的网络",
									FragmentPaymentPlan02.this.getActivity());
							adapter.notifyDataSetChanged();
							listview_payplanTwo.onRefreshComplete();
						} else {
							params.put("userId", userId);
							// Post-increment sends the current value and then advances it. For
							// example, the first pull-up sends 2 and leaves 3. The counter moves
							// when the request is sent and moves back if the request fails.
							params.put("currentPage", currentPager++ + "");
							params.put("pageSize", "10");
							client.post(Urls.getHasRepayment(), params,
									new AsyncHttpResponseHandler() {

										@Override
										public void onStart() {
											super.onStart();

										}

										@Override
										public void onSuccess(int arg0,
												String arg1) {
											super.onSuccess(arg0, arg1);
											Log.i("MyTest", arg1);
											hasRepayment = JSON.parseObject(arg1,
													HasRepayment.class);
											hasRepaymentModels2 = TransferMyModelList
													.TransferPayPlanTwo(hasRepayment);
											// Pull-up keeps the existing rows and adds the new
											// page after them.
											hasRepaymentModels
													.addAll(hasRepaymentModels2);
											adapter.notifyDataSetChanged();
											listview_payplanTwo
													.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable arg0) {
											super.onFailure(arg0);
											// Undoes the post-increment so the same page is
											// requested on the next pull-up.
											currentPager--;
											listview_payplanTwo
													.onRefreshComplete();
										}

									});
						}

					}
				});
		// A separate parameter set, so this request carries only userId and none of the paging
		// keys.
		RequestParams params_profitTotal = new RequestParams();
		params_profitTotal.put("userId", userId);
		client.post(Urls.getProfitTotal(), params_profitTotal,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);

						ProfitTotal profitTotal = JSON.parseObject(arg1,
								ProfitTotal.class);
						// A missing or empty amount is shown as "0".
						if (profitTotal == null
								|| profitTotal.getProfitTotalAmount() == null
								|| profitTotal.getProfitTotalAmount().toString()
								.equalsIgnoreCase("")) {
							tv_profitTotalAmount.setText("0");
						} else {
							tv_profitTotalAmount.setText(profitTotal
									.getProfitTotalAmount());
						}

					}

				});
	}
}
