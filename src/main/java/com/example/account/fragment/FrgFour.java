/*
 * Keeps one list of the stored user's type-4 debts in step with the server through POSTs to
 * Urls.getQueryMyDebt() that differ only in the page sent. The first load in onActivityCreated
 * builds recommAdapter over pageinit. The pull-down and pull-up listeners later change pageinit in
 * place and call notifyDataSetChanged, so they rely on that adapter already existing. currtpage
 * holds the next page a pull-up asks for, and handler turns last-page notices into a Toast.
 */
package com.example.account.fragment;

import android.content.Context;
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
import com.example.adapter.RecommAdapter4;
import com.example.entityclass.DemoBean.MyDebt01;
import com.example.entityclass.DemoBean.Page;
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
 * Lists the stored user's debts of type 4, 6 per page. Pulling down reloads page 1 and pulling up
 * appends the next page. image_zhuanshow4 is shown when the first page is empty. Rows are
 * assignments that ended without a transfer (expired, revoked, refused, repaid early).
 */
public class FrgFour extends Fragment {
	private PullToRefreshListView iv_zhuanrang;
	/**
	 * Next page a pull-up sends. Page 1 comes from the first load or a pull-down, so counting
	 * starts at 2. A successful pull-down resets it to 2.
	 */
	private int currtpage=2;
	private String userId;
	private RecommAdapter4 recommAdapter;
	private ImageView image_zhuanshow4;
	/**
	 * Rows the adapter shows. The first load replaces this reference with the parsed list. Later
	 * pulls change the list in place, so the adapter built on it sees each change.
	 */
	private List<Page> pageinit = new ArrayList<Page>();
	/**
	 * Last page parsed by a pull. Its rows are copied into pageinit rather than shown directly.
	 */
	private List<Page> pagepull = new ArrayList<Page>();
	/**
	 * Last parsed response, overwritten by every request.
	 */
	private MyDebt01 bean;
	/**
	 * A new client is created before each request.
	 */
	private AsyncHttpClient client;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_four, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads the endpoint table from assets/urls.xml, which Urls.getQueryMyDebt() reads below.
		// An IOException is only printed, and setup goes on.
		try {
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A missing userId key yields an empty string, which is still sent as the userId
		// parameter.
		SharedPreferences sharedPreferences = this.getActivity()
				.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);

		// 取用户ID
		userId = sharedPreferences.getString("userId", "");
		// Both views are looked up in the activity's hierarchy rather than in the fragment's own
		// root view.
		iv_zhuanrang = (PullToRefreshListView) getActivity().findViewById(
				R.id.iv_zhuanrang4);
		image_zhuanshow4 = (ImageView) getActivity().findViewById(
				R.id.image_zhuanshow4);
		iv_zhuanrang.setMode(Mode.BOTH);
		// init needs iv_zhuanrang, so it must run after the lookup above.
		init();
		
		try {
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 获取网络请求
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		params.put("debtType", "4");
		params.put("page", "1");
		params.put("pageSize", "6");
		// The answer arrives asynchronously, after the refresh listener below has already been
		// attached.
		client.post(Urls.getQueryMyDebt(), params,
				new AsyncHttpResponseHandler() {
					
					@Override
					public void onStart() {
						super.onStart();
						
					}
					
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							// fastjson maps the body onto MyDebt01. A null bean or page bean
							// throws inside the try and lands in the catch below.
							bean = JSON.parseObject(arg1,
									MyDebt01.class);

							// Both branches wrap the received page in a new adapter. Only the
							// visibility of image_zhuanshow4 depends on whether the page is empty.
							if (bean.getPageBean().getPage().size()==0) {
								image_zhuanshow4.setVisibility(View.VISIBLE);
								pageinit = bean.getPageBean().getPage();
								recommAdapter = new RecommAdapter4(
										FrgFour.this.getActivity(),
										R.layout.fragment_mybond_item_04,
										pageinit);

								iv_zhuanrang.setAdapter(recommAdapter);

							} else {
								image_zhuanshow4.setVisibility(View.GONE);
								pageinit = bean.getPageBean().getPage();
								recommAdapter = new RecommAdapter4(
										FrgFour.this.getActivity(),
										R.layout.fragment_mybond_item_04,
										pageinit);
								iv_zhuanrang.setAdapter(recommAdapter);
							}
						} catch (Exception e) {
							// On a parse error the list is rebound to pageinit as it stands, which
							// on this first load is the empty list from the field initializer.
							Log.i("MyTest", e.toString());
							recommAdapter = new RecommAdapter4(
									FrgFour.this.getActivity(),
									R.layout.fragment_mybond_item_04,
									pageinit);
							iv_zhuanrang.setAdapter(recommAdapter);
						}
					};
					@Override
					public void onFailure(Throwable arg0, String arg1) {
						// On failure the list shows whatever pageinit already holds.
						super.onFailure(arg0, arg1);
						
						recommAdapter = new RecommAdapter4(
								FrgFour.this.getActivity(),
								R.layout.fragment_mybond_item_04,
								pageinit);

						iv_zhuanrang.setAdapter(recommAdapter);
					}
				});
		iv_zhuanrang
		.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// The last-updated text of the pull shows the current date and time in abbreviated
				// form.
				String label = DateUtils.formatDateTime(FrgFour.this.getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						label);
				// When offline, no request is sent. The dialog is shown and the spinner is stopped
				// so that the gesture ends.
				if (!CheckNetWork.isNetworkAvailable(FrgFour.this.getActivity())) {// 判断网络状态
					Dialog.singleGeneralDialog(
							"网络已断开，请检查您的网络",
							FrgFour.this.getActivity());

					recommAdapter.notifyDataSetChanged();
					iv_zhuanrang.onRefreshComplete();
				} else {
					// Same request as the first load, page 1 with six rows.
					client = new AsyncHttpClient();
					// 获取网络请求
					RequestParams paramsdown = new RequestParams();
					paramsdown.put("userId", userId);
					paramsdown.put("debtType", "4");
					paramsdown.put("page", "1");
					paramsdown.put("pageSize", "6");
					client.post(Urls.getQueryMyDebt(), paramsdown,
							new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
									
								}
								
								@Override
								public void onSuccess(int arg0,
										String arg1) {
									super.onSuccess(arg0, arg1);
									
										
											bean = JSON.parseObject(arg1,
													MyDebt01.class);

											// An empty page 1 keeps the current rows and currtpage
											// and only shows image_zhuanshow4.
											if (bean.getPageBean()
													.getPage().size() == 0) {
												image_zhuanshow4.setVisibility(View.VISIBLE);
												recommAdapter
														.notifyDataSetChanged();

												iv_zhuanrang.onRefreshComplete();

											} else {
												
												// Page 1 replaces the contents of pageinit rather
												// than the reference, because recommAdapter holds
												// that list.
												pagepull = bean
														.getPageBean()
														.getPage();
												
												// Only page 1 is shown again, so the next pull-up
												// asks for page 2.
												currtpage=2;
												
												image_zhuanshow4.setVisibility(View.GONE);
												
												pageinit.clear();
												pageinit.addAll(pagepull);
												recommAdapter
														.notifyDataSetChanged();

												iv_zhuanrang
														.onRefreshComplete();
											}
								}

								@Override
								public void onFailure(Throwable arg0, String arg1) {
									super.onFailure(arg0, arg1);
									// On failure the rows and currtpage stay as they were, and
									// only the spinner is stopped.
									iv_zhuanrang.onRefreshComplete();
								}
								
								});
								
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(FrgFour.this.getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						label);
				if (!CheckNetWork.isNetworkAvailable(FrgFour.this.getActivity())) {// 判断网络状态
					Dialog.singleGeneralDialog(
							"网络已断开，请检查您的网络",
							FrgFour.this.getActivity());
					recommAdapter.notifyDataSetChanged();

					iv_zhuanrang.onRefreshComplete();
				} else {
				client = new AsyncHttpClient();
				// 获取网络请求
				RequestParams paramspull = new RequestParams();
				paramspull.put("userId", userId);
				paramspull.put("debtType", "4");
				// Post-increment sends the current value and then advances it. For example, the
				// first pull-up sends 2 and leaves 3. A failed request moves it back.
				paramspull.put("page", currtpage++ + "");
				paramspull
						.put("pageSize", "6");
				client.post(Urls.getQueryMyDebt(), paramspull,
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
								
							}
							
							@Override
							public void onSuccess(int arg0,
									String arg1) {
								super.onSuccess(arg0, arg1);
								
								// An empty page leaves currtpage advanced. For example, if page 3
								// comes back empty, currtpage is 4 and the next pull-up asks for
								// page 4.
								bean = JSON.parseObject(arg1, MyDebt01.class);
								pagepull = bean.getPageBean().getPage();
								if (bean.getPageBean().getPage().size() == 0) {
									
									// The notice goes through handler, which shows msg.obj as a
									// short Toast.
									Message message = new Message();
									message.obj = "当前为最后一页！";
									message.what = 1;
									handler.sendMessage(message);
								
								} 
									// This runs for empty and non-empty pages alike. An empty page
									// adds nothing, so the list stays unchanged.
									pageinit.addAll(pagepull);
									
									recommAdapter.notifyDataSetChanged();

									iv_zhuanrang.onRefreshComplete();
							}

							@Override
							public void onFailure(Throwable arg0, String arg1) {
								super.onFailure(arg0, arg1);
								// The page was not received, so it is asked for again next time.
								currtpage--;
								// Ending the refresh here keeps the spinner from staying visible
								// after a failed page request.
								iv_zhuanrang.onRefreshComplete();
							}
							});
							
				}
			}
		});
	}
	/**
	 * getLoadingLayoutProxy(true, false) selects the header shown on a pull-down, and (false,
	 * true) selects the footer shown on a pull-up. Each one gets its own pull, refreshing and
	 * release texts.
	 */
	private void init() {
		// 分别为上拉和下拉箭头
		ILoadingLayout startLabels = iv_zhuanrang.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout startLabels21 = iv_zhuanrang.getLoadingLayoutProxy(
				false, true);
		startLabels21.setPullLabel("上拉刷新...");
		startLabels21.setRefreshingLabel("正在载入...");
		startLabels21.setReleaseLabel("放开刷新...");
	}
	/**
	 * Only what == 1 is acted on, and other codes are ignored. Its only sender is the pull-up
	 * success handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(FrgFour.this.getActivity(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};

}
