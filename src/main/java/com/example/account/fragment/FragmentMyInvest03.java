/*
 * Shows a pull-to-refresh list of rows that the endpoint from Urls.getBorrowRecycledList() returns
 * for the logged-in user. onActivityCreated loads the URL table, reads userId from the
 * LoginMessage preferences and posts a first request for page "0" with six rows. On a response it
 * binds a MyInvestThereAdapter over page1, or shows image_show33 when the response is empty.
 * Pulling down asks for page "0" again and replaces page1's contents in place. Pulling up asks for
 * currentPage and appends, and an empty page sends a message that handler shows as a toast.
 */
package com.example.account.fragment;

import android.app.Activity;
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
import com.example.adapter.MyInvestThereAdapter;
import com.example.customcontrol.CustomProgressDialog;
import com.example.entityclass.pay_money.MyInvestPayMoney;
import com.example.entityclass.pay_money.Page;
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

public class FragmentMyInvest03 extends Fragment
{// 已回收

	private PullToRefreshListView listview_invest03;
	private AsyncHttpClient client;
	private String userId;// 用户ID
	private MyInvestThereAdapter adapter;
	private MyInvestPayMoney myInvestPayMoney2;
	/**
	 * Public and static, so the last parsed first-load response outlives this instance and other
	 * classes can read it; only the first-load callback assigns it, while refreshes parse into
	 * myInvestPayMoney2.
	 */
	public static MyInvestPayMoney myInvestPayMoney1;
	/**
	 * Backing list of the adapter: after binding, refresh code must change this same list (clear,
	 * addAll) rather than reassign it, or notifyDataSetChanged would not reach the list the
	 * adapter shows.
	 */
	private List<Page> page1 = new ArrayList<Page>();
	/**
	 * Rows of the latest refresh response, held until they are copied into page1.
	 */
	private List<Page> page2 = new ArrayList<Page>();
	private boolean status = false;
	/**
	 * Next page number for pull-up, while the first load and pull-down always send "0"; it starts
	 * at 2 and is set back to 2 by every pull-down response that parses. Example: two successful
	 * pull-ups send 2, then 3, leaving 4.
	 */
	private int currentPage = 2;
	/**
	 * Only dismissed here, never created; clearing it after dismiss keeps a later response from
	 * dismissing it twice.
	 */
	protected CustomProgressDialog progressDialog = null;
	private String pageNum;
	private String pageTotalNum;
	private ImageView image_show33;

	@Override
	public View onCreateView(LayoutInflater infalter, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = infalter.inflate(R.layout.listview_my_invest03, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// 接口文件
		try
		{
			// Must run before any Urls getter below, since the request address comes from this
			// parsed table; on IOException the trace is printed and setup carries on.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		// Looked up through the activity, which by onActivityCreated already holds the inflated
		// fragment view.
		listview_invest03 = (PullToRefreshListView) getActivity().findViewById(
				R.id.listview_invest03);
		image_show33 = (ImageView) getActivity()
				.findViewById(R.id.image_show33);
		// BOTH enables the header and footer, which drive onPullDownToRefresh and
		// onPullUpToRefresh respectively.
		listview_invest03.setMode(PullToRefreshBase.Mode.BOTH);
		// (true, false) selects the header's loading layout, and the call below with (false, true)
		// selects the footer's.
		ILoadingLayout startLabels = listview_invest03.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新");// 刷新时
		startLabels.setReleaseLabel("释放立即刷新");// 下拉达到一定距离时，显示的提示
		ILoadingLayout endLabels = listview_invest03.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在刷新");// 刷新时
		endLabels.setReleaseLabel("释放立即刷新");// 上拉达到一定距离时，显示的提示

		// AsyncHttpClient
		client = new AsyncHttpClient();
		// RequestParams
		RequestParams params = new RequestParams();
		// sharedPreferences文件存储
		SharedPreferences sharedPreferences = getActivity()
				.getSharedPreferences("LoginMessage",
						Activity.MODE_PRIVATE);
		// A missing userId becomes "" and is still sent with each request.
		userId = sharedPreferences.getString("userId", "");

		try
		{
			params.put("userId", userId);
			params.put("currentPage", "0");
			params.put("pageSize", "6");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The request is asynchronous, so the refresh listener below is registered before this
		// response arrives.
		client.post(Urls.getBorrowRecycledList(), params,
				new AsyncHttpResponseHandler()
				{

					@Override
					public void onStart()
					{
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, String arg1)
					{
						super.onSuccess(arg0, arg1);

						// A null page bean or a totalNum equal to the string "0" counts as empty;
						// even then an adapter is bound over the empty page1, so later refreshes
						// have one to notify.
						try
						{
							// 解析json数据
							myInvestPayMoney1 = JSON.parseObject(arg1,
									MyInvestPayMoney.class);

							// 没有数据
							if (myInvestPayMoney1.getPageBean() == null ||"0".equals(myInvestPayMoney1.getPageBean().getTotalNum())  )
							{
								image_show33.setVisibility(View.VISIBLE);
								adapter = new MyInvestThereAdapter(
										getActivity(),
										R.layout.listview_my_invest_hava_pay_money,
										page1);

								listview_invest03.setAdapter(adapter);

								if (progressDialog != null)
								{
									progressDialog.dismiss();
									progressDialog = null;
								}

							}
							// 有数据
							else
							{
								image_show33.setVisibility(View.GONE);

								// page1 now refers to the parsed list, which stays the adapter's
								// backing list for all later refreshes.
								page1 = myInvestPayMoney1.getPageBean()
										.getPage();
								adapter = new MyInvestThereAdapter(
										getActivity(),
										R.layout.listview_my_invest_hava_pay_money,
										page1);

								// 绑定适配器
								listview_invest03.setAdapter(adapter);
							}

							if (progressDialog != null)
							{
								progressDialog.dismiss();
								progressDialog = null;
							}

						} catch (Exception e)
						{
							Log.i("MyTest", e.toString());
							// On a parse or access failure an adapter over the current page1 is
							// bound only if none exists yet, so an adapter that is already bound
							// is kept.
							if (adapter == null)
							{
								adapter = new MyInvestThereAdapter(getActivity(),
										R.layout.listview_my_invest_hava_pay_money,
										page1);
								// 绑定适配器
								listview_invest03.setAdapter(adapter);
							}
						}

					}

					@Override
					public void onFailure(Throwable error, String content)
					{
						super.onFailure(error, content);
						// A failed request still binds an empty-capable adapter so the list and
						// later refresh callbacks have one.
						adapter = new MyInvestThereAdapter(getActivity(),
								R.layout.listview_my_invest_hava_pay_money,
								page1);
						// 绑定适配器
						listview_invest03.setAdapter(adapter);
						if (progressDialog != null)
						{
							progressDialog.dismiss();
							progressDialog = null;
						}

					}

				});

		listview_invest03
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
				{

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView)
					{

						// Current time and date in abbreviated form, shown as the last-updated
						// text of the pulled layout.
						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// 显示最后更新的时间
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// Offline: a dialog is shown and the refresh animation is ended without
						// sending a request.
						if (!CheckNetWork.isNetworkAvailable(getActivity()))
						{
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									getActivity());
							adapter.notifyDataSetChanged();
							listview_invest03.onRefreshComplete();
							return;

						} else
						{
							// 下拉刷新的时候 清除list
							// RequestParams
							RequestParams params1 = new RequestParams();

							try
							{
								params1.put("userId", userId);
								params1.put("currentPage", "0");
								params1.put("pageSize", "6");
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							client.post(Urls.getBorrowRecycledList(),
									params1, new AsyncHttpResponseHandler()
									{

										@Override
										public void onStart()
										{
											super.onStart();
										}

										@Override
										public void onSuccess(int arg0,
												String arg1)
										{
											super.onSuccess(arg0, arg1);
											try
											{
												myInvestPayMoney2 = JSON
														.parseObject(
																arg1,
																MyInvestPayMoney.class);
											} catch (Exception e)
											{
												// A response that fails to parse ends the refresh
												// and leaves page1 and currentPage unchanged.
												Log.i("MyTest", e.toString());
												listview_invest03
														.onRefreshComplete();
												return;
											}

											// Reset only after a successful parse, so the next
											// pull-up continues from page 2 after this reload.
											currentPage = 2;
											if (myInvestPayMoney2
													.getPageBean() == null
													|| "0".equals(myInvestPayMoney2
															.getPageBean()
															.getTotalNum()))
											{

												image_show33
														.setVisibility(View.VISIBLE);
												// With an empty response the placeholder image is
												// shown, but page1 keeps its old rows.
												adapter.notifyDataSetChanged();
												listview_invest03
														.onRefreshComplete();

											} else
											{

												page2 = myInvestPayMoney2
														.getPageBean().getPage();

												image_show33
														.setVisibility(View.GONE);
												// Clearing and refilling in place keeps the list
												// object the adapter was built over.
												page1.clear();
												page1.addAll(page2);
												adapter.notifyDataSetChanged();
												listview_invest03
														.onRefreshComplete();
											}
										}

										@Override
										public void onFailure(Throwable error,
												String content)
										{
											super.onFailure(error, content);
											listview_invest03
													.onRefreshComplete();
										}

									});
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView)
					{

						String label = DateUtils.formatDateTime(
								getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// 显示最后更新的时间
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						if (!CheckNetWork.isNetworkAvailable(getActivity()))
						{
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									getActivity());
							adapter.notifyDataSetChanged();
							listview_invest03.onRefreshComplete();
							return;

						} else
						{
							// RequestParams
							RequestParams params2 = new RequestParams();
							try
							{
								params2.put("userId", userId);
								// Post-increment sends the current number and advances it at once;
								// a failed request gives it back.
								params2.put("currentPage", currentPage++ + "");
								params2.put("pageSize", "6");
							} catch (Exception e)
							{
								e.printStackTrace();
							}
							client.post(Urls.getBorrowRecycledList(),
									params2, new AsyncHttpResponseHandler()
									{

										@Override
										public void onStart()
										{
											super.onStart();
										}

										@Override
										public void onSuccess(int arg0,
												String arg1)
										{
											super.onSuccess(arg0, arg1);

											myInvestPayMoney2 = JSON
													.parseObject(
															arg1,
															MyInvestPayMoney.class);

											// A missing page bean is treated as a page with no
											// rows.
											if (myInvestPayMoney2.getPageBean() == null)
											{
												page2 = new ArrayList<Page>();
											} else
											{
												page2 = myInvestPayMoney2
														.getPageBean().getPage();
											}

											// 判断最后一页
											if (page2.size() == 0)
											{

												// A page with no rows means paging has run out; code
												// 1 tells handler to show obj as a toast.
												Message message = new Message();
												message.obj = "最后一页";
												message.what = 1;
												handler.sendMessage(message);
												page2.clear();

											}

											// After an empty page nothing is appended, but the
											// adapter is still notified and the refresh animation
											// ended.
											page1.addAll(page2);
											adapter.notifyDataSetChanged();
											listview_invest03
													.onRefreshComplete();

										}

										@Override
										public void onFailure(Throwable error,
												String content)
										{
											super.onFailure(error, content);
											// Example: a failed request for page 3 has already
											// advanced currentPage to 4; this sets it back to 3 so
											// the next pull-up asks for page 3 again.
											currentPage--;
											listview_invest03
													.onRefreshComplete();
										}

									});
						}
					}
				});

	}

	// handler
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only code 1 is handled, showing msg.obj's text as a short toast; any other code is
			// ignored.
			switch (msg.what)
			{
			case 1:// 显示吐司
				Toast.makeText(getActivity(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();

				break;

			default:
				break;
			}

		}
	};

}
