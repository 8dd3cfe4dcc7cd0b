/*
 * Shows the borrow listings being repaid in a pull-to-refresh list, fed ten rows at a time from
 * Urls.getMyPayedBorrow, plus the total sum in tv_hasTotalSum. onActivityCreated binds views
 * through the host activity, loads the URL table and the stored userId, requests page 1 and
 * installs the refresh listener. onResume requests page 1 again and rebuilds the adapter. page1 is
 * the list the adapter shows: pull-down clears and refills it with page 1, and pull-up appends the
 * page named by currentPager.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.PayedBorrowAdapter;
import com.example.entityclass.mypayedborrow.MyPayedBorrow;
import com.example.entityclass.mypayedborrow.Page;
import com.example.tools.CheckNetWork;
import com.example.tools.Dialog;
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
 * 第二个Tab：正在还款的借款标
 */
public class FragmentPayingBorrow02 extends Fragment {

	/**
	 * Static, so the list view, adapter and total label are shared by every instance of the class,
	 * and each onActivityCreated or onResume overwrites them.
	 */
	public static PullToRefreshListView list_view_paytwo;// 正在还款的借款标
	public static PayedBorrowAdapter adapter;// 正在还款的借款标的Adapter
	public static TextView tv_hasTotalSum;// 待收总额

	private AsyncHttpClient client;
	private String userId = null;
	/**
	 * Written only by pull-down responses; the initial request's handler parses into a local of
	 * the same name and leaves this field as first created.
	 */
	private MyPayedBorrow myPayedBorrow = new MyPayedBorrow();// 下拉刷新返回的数据
	private MyPayedBorrow myPayedBorrow2 = new MyPayedBorrow();// 上拉加载返回的数据
	private List<Page> page1 = new ArrayList<Page>();// 列表显示的数据
	private List<Page> page2 = new ArrayList<Page>();// 新取到的一页数据
	/**
	 * Starts at 2 because page 1 comes from the initial load; pull-down and onResume reset it to
	 * 2, and each successful pull-up adds 1.
	 */
	private int currentPager = 2;// 每页加载更多，当前页
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payingborrow_02,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Looked up through the activity rather than the fragment's own view, so these ids must
		// resolve within the activity's whole layout.
		tv_hasTotalSum = (TextView) getActivity().findViewById(
				R.id.tv_hasTotalSums);
		list_view_paytwo = (PullToRefreshListView) getActivity().findViewById(
				R.id.list_view_paytwo);
		// BOTH enables both gestures: pulling at the start runs onPullDownToRefresh, and pulling
		// at the end runs onPullUpToRefresh.
		list_view_paytwo.setMode(Mode.BOTH);
		ILoadingLayout startLabels = list_view_paytwo
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放立即刷新");
		ILoadingLayout endLabels = list_view_paytwo.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新");
		endLabels.setRefreshingLabel("正在刷新...");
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
		// Falls back to an empty string when no userId was saved; that empty value is still sent
		// with each request.
		userId = preferences.getString("userId", "");

		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("currentPage", "1");
		params.put("pageSize", "10");
		// Every outcome of this request ends with an adapter over page1 attached to the list,
		// which the refresh handlers below need for notifyDataSetChanged.
		client.post(Urls.getMyPayedBorrow(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {

							MyPayedBorrow myPayedBorrow = JSON.parseObject(
									content, MyPayedBorrow.class);
							// page1 is replaced here and the adapter is then built over the new
							// list, so later clear and addAll calls act on the list the adapter
							// was given.
							page1 = myPayedBorrow.getPageBean().getPage();
							tv_hasTotalSum.setText(myPayedBorrow
									.getHasTotalSum());

							adapter = new PayedBorrowAdapter(getActivity(),
									R.layout.listview_payingborrowtwo_item,
									page1);
							list_view_paytwo.setAdapter(adapter);
						} catch (Exception e) {
							// A parse failure or a missing page bean is logged, and an adapter is
							// built over the current page1.
							Log.i("MyTest", e.toString());
							adapter = new PayedBorrowAdapter(getActivity(),
									R.layout.listview_payingborrowtwo_item,
									page1);
							list_view_paytwo.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// On network failure the list shows the current page1, which is still the
						// empty initial list on first load.
						adapter = new PayedBorrowAdapter(getActivity(),
								R.layout.listview_payingborrowtwo_item,
								page1);
						list_view_paytwo.setAdapter(adapter);
					}
				});

		// 设置刷新事件监听器
		list_view_paytwo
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
							adapter.notifyDataSetChanged();
							list_view_paytwo.onRefreshComplete();
						} else {// 初始化
							// A refresh restarts paging, so the next pull-up asks for page 2.
							currentPager = 2;
							RequestParams param2 = new RequestParams();
							param2.put("userId", userId);
							param2.put("currentPage", "1");
							param2.put("pageSize", "10");
							client.post(Urls.getMyPayedBorrow(), param2,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(int statusCode,
												String content) {
											super.onSuccess(statusCode, content);
											try {
											myPayedBorrow = JSON.parseObject(
													content,
													MyPayedBorrow.class);
											page2 = myPayedBorrow
													.getPageBean().getPage();
											// page1 is emptied and refilled in place, not
											// reassigned, so the adapter built over this list
											// object sees the new rows once notifyDataSetChanged
											// runs.
											page1.clear();
											page1.addAll(page2);
											adapter.notifyDataSetChanged();
											} catch (Exception e) {
												Log.i("MyTest", e.toString());
											}
											// Placed after the try/catch, so the indicator stops
											// whether the response parsed or not.
											list_view_paytwo
													.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable error) {
											super.onFailure(error);
											list_view_paytwo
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
							list_view_paytwo.onRefreshComplete();
						} else {
							RequestParams param2 = new RequestParams();
							param2.put("userId", userId);
							// The current value is sent, and the counter advances only once a
							// page bean arrives in the response. For example,
							// sending 2 then leaves the counter at 3.
							param2.put("currentPage", currentPager + "");
							param2.put("pageSize", 10 + "");
							client.post(Urls
									.getMyPayedBorrow(), param2,
									new AsyncHttpResponseHandler() {
										@Override
										public void onSuccess(int statusCode,
												String content) {
											super.onSuccess(statusCode, content);
											myPayedBorrow2 = JSON.parseObject(
													content,
													MyPayedBorrow.class);
											page2 = myPayedBorrow2
													.getPageBean().getPage();
											// The counter rises even when the returned page is
											// empty, so after the last-page toast the next pull-up
											// asks for the page after it.
											currentPager++;
											// An empty page means there are no rows past the end;
											// appending the empty list below changes nothing.
											if (myPayedBorrow2.getPageBean()
													.getPage().size() == 0) {
												Toast.makeText(getActivity(),
														"当前为最后一页！",
														Toast.LENGTH_SHORT)
														.show();
											}
											page1.addAll(page2);
											adapter.notifyDataSetChanged();
											list_view_paytwo
													.onRefreshComplete();
										}

										@Override
										public void onFailure(Throwable error) {
											super.onFailure(error);
											list_view_paytwo
													.onRefreshComplete();
										}
									});

						}
					}

				});
	}

	// 重新加载第一页数据和待收总额
	@Override
	public void onResume() {
		// Runs after onActivityCreated in the fragment lifecycle, so client and userId are already
		// set. On first display page 1 is posted a second time, and the handler that runs last
		// decides page1 and the adapter.
		super.onResume();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("currentPage", "1");
		params.put("pageSize", "10");
		client.post(Urls.getMyPayedBorrow(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						MyPayedBorrow myPayedBorrow = JSON.parseObject(
								content, MyPayedBorrow.class);
						// Replacing page1 and resetting the counter together makes paging restart
						// from page 2; the total sum is also refreshed here, which pull-down does
						// not do.
						page1 = myPayedBorrow.getPageBean().getPage();
						currentPager = 2;
						tv_hasTotalSum.setText(myPayedBorrow.getHasTotalSum());

						adapter = new PayedBorrowAdapter(getActivity(),
								R.layout.listview_payingborrowtwo_item, page1);
						list_view_paytwo.setAdapter(adapter);
					}
				});
	}

}
