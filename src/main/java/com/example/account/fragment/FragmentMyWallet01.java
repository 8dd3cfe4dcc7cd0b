/*
 * Shows the logged-in user's red packets with status "1" as a paged list of six rows per page,
 * loaded as JSON over HTTP. onActivityCreated loads page 1 and installs pull handlers: pull-down
 * reloads page 1 and pull-up appends the next page. page1 is the list the adapter wraps, page2
 * holds the latest page fetched by a gesture, currentPage is the next page a pull-up asks for, and
 * flag records whether the last load found records. While the fragment is resumed, an "updataApp"
 * broadcast reloads page 1 through Updata1.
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
import com.example.adapter.MyWalletOneAdapter;
import com.example.entityclass.queryRedPacked.Page;
import com.example.entityclass.queryRedPacked.QueryRedPacket;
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

public class FragmentMyWallet01 extends Fragment {
	/**
	 * Holds the parsed response of the initial load and of Updata1.
	 */
	private QueryRedPacket queryRedPacket1 = new QueryRedPacket();
	/**
	 * Holds the parsed response of the latest pull-down or pull-up request.
	 */
	private QueryRedPacket queryRedPacket2 = new QueryRedPacket();
	/**
	 * The list the adapter displays: pull-down refills it and pull-up appends to it, so the
	 * adapter must keep wrapping this same list object.
	 */
	private List<Page> page1 = new ArrayList<>();
	private List<Page> page2 = new ArrayList<>();
	public static ImageView image_show1;
	/**
	 * Static, so every instance shares it and it refers to the view found by the last
	 * onActivityCreated; the same holds for image_show1 and adapter.
	 */
	public static PullToRefreshListView listview_my_wallet01;
	private AsyncHttpClient client;
	private String userId;
	private String pageTotalNum;
	private String pageNum;
	/**
	 * Starts at 2 because the first load fetches page 1; pull-up sends the value and then
	 * increments it. For example, the first pull-up sends 2 and leaves 3, and a failure puts it
	 * back to 2.
	 */
	private int currentPage = 2;
	public static MyWalletOneAdapter adapter;
	private boolean statu = false;
	/**
	 * True when the last load found records. A pull-down uses it to choose between refilling page1
	 * in place and pointing page1 at page2 with a new adapter.
	 */
	private boolean flag = true;

	// 在主线程弹出提示
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 shows msg.obj as a toast; pull-up uses it to report the last page from its
			// HTTP callback.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		View ll = inflater.inflate(R.layout.listview_my_wallet01, container,
				false);
		return ll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Loads the URL table from the asset urls.xml before Urls.getQueryRedPacket is called
			// below; on IOException only the stack trace is printed.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Looked up through the activity's view tree, which by onActivityCreated includes this
		// fragment's inflated layout.
		image_show1 = (ImageView) getActivity().findViewById(
				R.id.image_show1);
		listview_my_wallet01 =  (PullToRefreshListView) getActivity().findViewById(
				R.id.listview_my_wallet01);
		// BOTH enables the header and footer pulls, so both callbacks of the OnRefreshListener2
		// below can fire.
		listview_my_wallet01.setMode(PullToRefreshBase.Mode.BOTH);
		// (true, false) selects the header labels only; the call with (false, true) below selects
		// the footer.
		ILoadingLayout startLabels = listview_my_wallet01
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");// 拉动时的提示
		startLabels.setRefreshingLabel("释放立即刷新");// 刷新时的提示
		startLabels.setReleaseLabel("刷新成功");// 松开时的提示

		ILoadingLayout endLabels = listview_my_wallet01.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新");// 拉动时的提示
		endLabels.setRefreshingLabel("释放立即刷新");// 刷新时的提示
		endLabels.setReleaseLabel("刷新成功");// 松开时的提示

		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		SharedPreferences info = getActivity().getSharedPreferences(
				"LoginMessage",  Context.MODE_PRIVATE);
		userId = info.getString("userId", "");
		// With no stored userId only a toast appears: no request is sent and no refresh listener
		// is attached.
		if(userId.equals("")){
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
		}else{
		try {
			params.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 红包状态
		params.put("status", "1");
		// 当前页数
		params.put("currentPage", "1");
		// 一页的条数
		params.put("pageSize", "6");

		// Each outcome, whether records, an empty result, a parse error or an HTTP failure, ends
		// by setting a new adapter over page1, so the list gets an adapter once this request
		// completes.
		client.post(Urls.getQueryRedPacket(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					// 服务器返回Json数据
					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						try {
						queryRedPacket1 = JSON.parseObject(responseString,
								QueryRedPacket.class);
						// Records exist only when pageBean is present and totalNum is not "0".
						// With totalNum "0" the else branch shows the image_show1 placeholder over
						// page1, which is still the empty list from its initializer.
						if (queryRedPacket1.getPageBean() != null
								&&!queryRedPacket1.getPageBean().getTotalNum().equals("0")) {
							flag = true;
							image_show1.setVisibility(View.GONE);
							page1 = queryRedPacket1.getPageBean().getPage();

							// 总页数
							pageTotalNum = queryRedPacket1.getPageBean()
									.getTotalPageNum();
							// 当前页数
							pageNum = queryRedPacket1.getPageBean().getPageNum();
							adapter = new MyWalletOneAdapter(
									getActivity(), R.layout.item_my_wallet01,
									page1);
							
							listview_my_wallet01.setAdapter(adapter);
						} else {
							image_show1.setVisibility(View.VISIBLE);
							adapter = new MyWalletOneAdapter(
									getActivity(), R.layout.item_my_wallet01,
									page1);
							
							listview_my_wallet01.setAdapter(adapter);
							flag = false;
						}
						} catch (Exception e) {
							// A parse or null error is only logged; flag keeps its value and the
							// list gets an adapter over the current page1.
							Log.i("MyTest", e.toString());
							adapter = new MyWalletOneAdapter(
									getActivity(), R.layout.item_my_wallet01,
									page1);
							listview_my_wallet01.setAdapter(adapter);
						}
					}

					@Override
					public void onFailure(Throwable throwable,
							String responseString) {
						super.onFailure(throwable, responseString);
						adapter = new MyWalletOneAdapter(
								getActivity(), R.layout.item_my_wallet01,
								page1);
						
						listview_my_wallet01.setAdapter(adapter);
						Dialog.singleGeneralDialog("获取数据失败", getActivity());
					}
				});
			
		listview_my_wallet01.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// 下拉进行刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// When offline no request is sent and the refresh indicator is stopped at
						// once.
						if (!CheckNetWork.isNetworkAvailable(getActivity())) {
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									getActivity());
							adapter.notifyDataSetChanged();
							listview_my_wallet01.onRefreshComplete();
						} else {

							RequestParams params = new RequestParams();
							try {
								params.put("userId", userId);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 红包状态
							params.put("status", "1");
							// 当前页数
							params.put("currentPage", "1");
							// 一页的条数
							params.put("pageSize", "6");

							// Repeats the page-1 request used by the initial load.
							client.post(Urls.getQueryRedPacket(), params,
									new AsyncHttpResponseHandler() {

										@Override
										public void onFailure(Throwable throwable,
												String responseString) {
											super.onFailure(throwable, responseString);
											// A failed reload only stops the indicator; page1 and
											// currentPage keep their values.
											listview_my_wallet01.onRefreshComplete();
										}

										@Override
										public void onSuccess(int statusCode,
												String responseString) {
											super.onSuccess(statusCode,
													responseString);
											queryRedPacket2 = JSON
													.parseObject(
															responseString,
															QueryRedPacket.class);
											// Page 1 has just been reloaded, so the next pull-up
											// asks for page 2 again.
											currentPage = 2;
											if (queryRedPacket2.getPageBean() != null
													&&!queryRedPacket2.getPageBean().getTotalNum().equals("0")) {
												image_show1.setVisibility(View.GONE);
												page2 = queryRedPacket2.getPageBean().getPage();
												pageNum = queryRedPacket2.getPageBean().getPageNum();

												// The adapter already wraps page1, so clearing and
												// refilling that same list updates it in place. For
												// example, 12 rows after one pull-up become the 6
												// rows of the fresh page 1.
												if (flag) {
													page1.clear();
													page1.addAll(page2);
													 
													adapter.notifyDataSetChanged();
											         listview_my_wallet01.onRefreshComplete();
												}
												if (!flag) {
														// After an empty state page1 takes page2's list, the
														// adapter is rebuilt over it and flag is set, so the
														// next pull-down takes the in-place branch.
														page1 = page2;
														adapter = new MyWalletOneAdapter(
														getActivity(), R.layout.item_my_wallet01,
														page1);
														listview_my_wallet01.setAdapter(adapter);
														adapter.notifyDataSetChanged();
												        listview_my_wallet01.onRefreshComplete();
												        flag = true;
												}
												
												
											} else {
												// An empty result shows the placeholder but leaves
												// page1 and flag as they are, so earlier rows stay
												// listed.
												image_show1
														.setVisibility(View.VISIBLE);
												adapter.notifyDataSetChanged();
										        listview_my_wallet01.onRefreshComplete();
											}
										}
									});
							
						}

					}

					// 上拉加载新数据
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(getActivity(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);

						if (!CheckNetWork.isNetworkAvailable(getActivity())) {
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									getActivity());
							adapter.notifyDataSetChanged();
							listview_my_wallet01.onRefreshComplete();
						} else {

							// params are rebuilt the same way as for pull-down; only currentPage
							// differs.
							RequestParams params = new RequestParams();
							try {
								params.put("userId", userId);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 红包状态
							params.put("status", "1");
							// 当前页数
							params.put("currentPage", String.valueOf(currentPage++));
							// 一页的条数
							params.put("pageSize", "6");

							client.post(Urls.getQueryRedPacket(), params,
									new AsyncHttpResponseHandler() {

										@Override
										public void onFailure(Throwable throwable,
												String responseString) {
											super.onFailure(throwable, responseString);
											// Undoes the increment made when the request was
											// built, so the next pull-up asks for the same page
											// again.
											currentPage--;
											listview_my_wallet01.onRefreshComplete();
										}

										@Override
										public void onSuccess(int statusCode,
												String responseString) {
											super.onSuccess(statusCode,
													responseString);
											queryRedPacket2 = JSON
													.parseObject(
															responseString,
															QueryRedPacket.class);
											// A response without pageBean counts as an empty page.
											page2 = queryRedPacket2.getPageBean() != null
													? queryRedPacket2.getPageBean().getPage()
													: new ArrayList<Page>();
													// An empty page posts the last-page toast through
													// handler; currentPage stays advanced.
													if(page2.size()==0){
														
														  Message message = new
														  Message();
														  message.obj =
														  "最后一页";
														  message.what = 1; handler.sendMessage(message);
													}
													// Appends to the list the adapter wraps, so 6 shown
													// rows plus a full page 2 give 12 rows.
													page1.addAll(page2);
													adapter.notifyDataSetChanged();
													listview_my_wallet01.onRefreshComplete();												

										}
									});
						}

					}
				});
		}
	}
	/**
	 * Reloads page 1 like the initial load, but always points page1 at the response's list, or at
	 * a new empty list, and rebuilds the adapter around it. It leaves flag as it is, and it has no
	 * failure handler, so on an HTTP failure the list is left unchanged.
	 */
	private void Updata1() {
		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 红包状态
		params.put("status", "1");
		// 当前页数
		params.put("currentPage", "1");
		// 一页的条数 
		params.put("pageSize", "6");

		client.post(Urls.getQueryRedPacket(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					// 服务器返回Json数据
					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						queryRedPacket1 = JSON.parseObject(responseString,
								QueryRedPacket.class);
						page1 = queryRedPacket1.getPageBean() != null
								? queryRedPacket1.getPageBean().getPage()
								: new ArrayList<Page>();
						// Page 1 is fresh, so the next pull-up asks for page 2.
						currentPage = 2;
						if (queryRedPacket1.getPageBean() != null
								&&!queryRedPacket1.getPageBean().getTotalNum().equals("0")) {
							image_show1.setVisibility(View.GONE);
							adapter = new MyWalletOneAdapter(
									getActivity(), R.layout.item_my_wallet01,
									page1);
							listview_my_wallet01.setAdapter(adapter);
						} else {
							image_show1.setVisibility(View.VISIBLE);
							adapter = new MyWalletOneAdapter(
									getActivity(), R.layout.item_my_wallet01,
									page1);
							listview_my_wallet01.setAdapter(adapter);
						}

					}

				});
	}
	
	/**
	 * Any broadcast matching the filter registered in onResume triggers a page-1 reload through
	 * Updata1.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Updata1();// 刷新
			
		}
	};
	

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("updataApp");
		// Registered here and unregistered in onPause, so the two calls stay paired and broadcasts
		// are handled only while the fragment is resumed.
		getActivity().registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(broadcastReceiver);
	}
}
