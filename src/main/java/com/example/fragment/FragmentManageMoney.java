/*
 * Shows a product screen with three sub-tabs. Two of them share one pull-to-refresh list, loaded
 * from the product endpoint by type; the third hosts a child fragment that is added separately.
 * The tab is chosen by label taps, by MainActivity.status at start and by broadcasts, and
 * selectTab switches the views and, for the list tabs, calls loadFirstPage. loadFirstPage resets
 * paging and bumps requestGen; loadNextPage appends only if neither the type nor requestGen
 * changed while its request was in flight. The receiver is registered in onActivityCreated and
 * removed in onDestroy.
 */
package com.example.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.MainActivity;
import com.example.entityclass.appproduct.AppProduct;
import com.example.entityclass.appproduct.Page;
import com.example.managemoney.BidDetailActivity;
import com.example.mangemoneyfragment.fragment.adapter.OneAdapter;
import com.example.mangemoneyfragment.fragment.fragment.ListViewThree;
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
 * 理财：推荐（MainActivity.status 0）、合作（1）、债权（2）三个子页
 */
public class FragmentManageMoney extends Fragment implements View.OnClickListener {
	private TextView tv_manageTuijian, tv_manageHezuo, tv_manageZhaiquan;
	private TextView tv_manageNoData;
	private LinearLayout linear_manageProduct;
	private FrameLayout frame_manageZhaiquan;
	private PullToRefreshListView list_manageMoney;
	private OneAdapter adapter;
	private ListViewThree listViewThree;
	private AsyncHttpClient client;
	/**
	 * Rows that back the adapter. loadFirstPage swaps in a new list and builds a fresh OneAdapter
	 * over it, while loadNextPage adds to the current list in place and only notifies.
	 */
	private List<Page> page1 = new ArrayList<Page>();
	// 当前子页，-1 为尚未选择
	private int currentStatus = -1;
	// 产品类型：推荐 "1"，合作 "2"
	private String type = "1";
	// 上拉时请求的页码
	private int currentPage = 2;
	// 每次请求第一页时递增，用于丢弃过期的下一页结果
	private int requestGen = 0;

	/**
	 * Only inflates the layout and looks up views; listeners and the HTTP client are set up later,
	 * in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_manage_money, container,
				false);
		tv_manageTuijian = (TextView) view.findViewById(R.id.tv_manageTuijian);
		tv_manageHezuo = (TextView) view.findViewById(R.id.tv_manageHezuo);
		tv_manageZhaiquan = (TextView) view.findViewById(R.id.tv_manageZhaiquan);
		tv_manageNoData = (TextView) view.findViewById(R.id.tv_manageNoData);
		linear_manageProduct = (LinearLayout) view
				.findViewById(R.id.linear_manageProduct);
		frame_manageZhaiquan = (FrameLayout) view
				.findViewById(R.id.frame_manageZhaiquan);
		list_manageMoney = (PullToRefreshListView) view
				.findViewById(R.id.list_manageMoney);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Urls must be parsed before any request, since both loaders read the address from
		// Urls.getAppProduct(); a failure to read the asset is only printed.
		try {
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// One client serves every request this fragment makes.
		client = new AsyncHttpClient();

		tv_manageTuijian.setOnClickListener(this);
		tv_manageHezuo.setOnClickListener(this);
		tv_manageZhaiquan.setOnClickListener(this);

		// 设置上下拉均可刷新
		list_manageMoney.setMode(PullToRefreshBase.Mode.BOTH);
		// The header proxy (true, false) and the footer proxy (false, true) are labelled
		// separately, so each pull direction shows its own text.
		ILoadingLayout startLabels = list_manageMoney.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新...");
		startLabels.setReleaseLabel("释放立即刷新");
		ILoadingLayout endLabels = list_manageMoney.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新");
		endLabels.setRefreshingLabel("正在刷新...");
		endLabels.setReleaseLabel("释放立即刷新");

		list_manageMoney
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								DateUtils.formatDateTime(getActivity(),
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL));
						// Pull-down reloads page one, which also resets the page counter.
						loadFirstPage();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								DateUtils.formatDateTime(getActivity(),
										System.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL));
						// Pull-up asks for page currentPage, which is 2 after each first-page
						// load.
						loadNextPage();
					}
				});

		// 点击某个标进入标的详情
		list_manageMoney
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the row through the adapter view, which maps the clicked position
						// to its data item.
						Page page = (Page) parent.getItemAtPosition(position);
						// The id goes through the BorrowMessage preferences instead of the intent.
						// commit writes synchronously, so the id is stored before the detail
						// screen starts.
						SharedPreferences.Editor borrowEditor = getActivity()
								.getSharedPreferences("BorrowMessage",
										Context.MODE_PRIVATE).edit();
						borrowEditor.putString("borrowId", page.getId());
						borrowEditor.commit();
						Intent intent = new Intent(getActivity(),
								BidDetailActivity.class);
						// The product's borrowType travels to the detail screen as the IsHuiGou
						// extra.
						intent.putExtra("IsHuiGou", page.getBorrowType());
						startActivity(intent);
					}
				});

		// A single receiver handles both actions and branches on the action inside onReceive.
		IntentFilter filter = new IntentFilter();
		filter.addAction("test");
		filter.addAction("RefreshManageMoney");
		// Registered on the activity, so the unregister call in onDestroy must stay or the
		// receiver outlives this fragment.
		getActivity().registerReceiver(broadcastReceiver, filter);

		// 首次显示时按首页选择的子页显示
		selectTab(MainActivity.status);
	}

	@Override
	public void onClick(View v) {
		// Each label maps to the same index that selectTab and MainActivity.status use.
		switch (v.getId()) {
		case R.id.tv_manageTuijian:
			selectTab(0);
			break;
		case R.id.tv_manageHezuo:
			selectTab(1);
			break;
		case R.id.tv_manageZhaiquan:
			selectTab(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换子页：0 推荐，1 合作，2 债权
	 */
	private void selectTab(int status) {
		// Recorded first, so the receiver can skip reselecting the current tab and skip reloads
		// while tab 2 is shown.
		currentStatus = status;
		// Exactly one label is highlighted to match status; an index outside 0 to 2 leaves all
		// three black and falls into the list branch.
		tv_manageTuijian.setTextColor(getResources().getColor(
				status == 0 ? R.color.fontblue : R.color.fontblack));
		tv_manageHezuo.setTextColor(getResources().getColor(
				status == 1 ? R.color.fontblue : R.color.fontblack));
		tv_manageZhaiquan.setTextColor(getResources().getColor(
				status == 2 ? R.color.fontblue : R.color.fontblack));
		if (status == 2) {
			linear_manageProduct.setVisibility(View.GONE);
			frame_manageZhaiquan.setVisibility(View.VISIBLE);
			// 债权转让列表只添加一次
			if (listViewThree == null) {
				listViewThree = new ListViewThree();
				// The child is added into frame_manageZhaiquan through getFragmentManager, and
				// later visits only toggle the frame's visibility.
				getFragmentManager().beginTransaction()
						.add(R.id.frame_manageZhaiquan, listViewThree).commit();
			}
		} else {
			frame_manageZhaiquan.setVisibility(View.GONE);
			linear_manageProduct.setVisibility(View.VISIBLE);
			// Tab 1 maps to type "2"; tab 0, and any other index that is not 2, maps to "1".
			String newType = status == 1 ? "2" : "1";
			// Rows are cleared only on a real type change, so a failed reload on the same tab
			// keeps showing the old rows.
			if (!newType.equals(type)) {
				page1 = new ArrayList<Page>();
			}
			type = newType;
			// Always reloads, even when the type is unchanged.
			loadFirstPage();
		}
	}

	/**
	 * 请求第一页
	 */
	private void loadFirstPage() {
		// This request asks for page 1, so the next pull-up should ask for page 2.
		currentPage = 2;
		// Invalidates any next-page request still in flight, because its handler compares the gen
		// it captured with requestGen.
		++requestGen;
		RequestParams params = new RequestParams();
		params.put("type", type);
		// Captured so the handler can tell whether the type changed before the reply arrived.
		final String asked = type;
		params.put("currentPage", "1");
		params.put("pageSize", "10");
		client.post(Urls.getAppProduct(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Example: tap tab 0 and then tab 1 quickly; when the reply for type "1"
						// arrives the type is already "2", so the reply is dropped and cannot
						// overwrite the tab 1 list.
						if (!asked.equals(type) || getActivity() == null) {
							return; // the other sub-tab was picked meanwhile, or the screen was left
						}
						AppProduct appProduct = JSON.parseObject(content,
								AppProduct.class);
						// A null pageBean, a null page list and an empty page all count as no
						// data: the empty-state text shows and the list is cleared.
						if (appProduct.getPageBean() != null
								&& appProduct.getPageBean().getPage() != null
								&& appProduct.getPageBean().getPage().size() != 0) {
							page1 = appProduct.getPageBean().getPage();
							tv_manageNoData.setVisibility(View.GONE);
						} else {
							page1 = new ArrayList<Page>();
							tv_manageNoData.setVisibility(View.VISIBLE);
						}
						// A new adapter is required because page1 now refers to a different list
						// object than the old adapter holds, so notifyDataSetChanged would not
						// show the new rows.
						adapter = new OneAdapter(getActivity(),
								R.layout.fragment_manage_money_item, page1);
						list_manageMoney.setAdapter(adapter);
						// Ends the refresh animation whether or not data arrived.
						list_manageMoney.onRefreshComplete();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						if (!asked.equals(type) || getActivity() == null) {
							return;
						}
						// On failure the current rows stay, and the empty-state text appears only
						// if there are none.
						if (page1.isEmpty()) {
							tv_manageNoData.setVisibility(View.VISIBLE);
						}
						// Rebinding to page1 also picks up a list that selectTab cleared on a type
						// change.
						adapter = new OneAdapter(getActivity(),
								R.layout.fragment_manage_money_item, page1);
						list_manageMoney.setAdapter(adapter);
						list_manageMoney.onRefreshComplete();
					}
				});
	}

	/**
	 * 上拉加载下一页
	 */
	private void loadNextPage() {
		RequestParams params = new RequestParams();
		params.put("type", type);
		final String asked = type;
		// Snapshot of the first-page generation; any later loadFirstPage makes it stale.
		final int gen = requestGen;
		// The page number advances only when a non-empty page arrives, so a failed or empty
		// pull-up retries the same page.
		params.put("currentPage", String.valueOf(currentPage));
		params.put("pageSize", "10");
		client.post(Urls.getAppProduct(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Example: a pull-up asks for page 2, then a pull-down bumps requestGen.
						// The page 2 reply no longer matches, so it is dropped instead of being
						// appended after the fresh page 1.
						if (!asked.equals(type) || gen != requestGen
								|| getActivity() == null) {
							return; // the list was reloaded meanwhile, or the screen was left
						}
						AppProduct appProduct = JSON.parseObject(content,
								AppProduct.class);
						// Example: after page 1 loads, currentPage is 2. A reply with rows appends
						// them and sets it to 3; an empty reply shows the last-page toast and
						// leaves it at 2.
						if (appProduct.getPageBean() == null
								|| appProduct.getPageBean().getPage() == null
								|| appProduct.getPageBean().getPage().size() == 0) {
							Toast.makeText(getActivity(), "最后一页",
									Toast.LENGTH_SHORT).show();
						} else {
							// Appends to the same list the adapter already holds, so notifying it
							// is enough.
							page1.addAll(appProduct.getPageBean().getPage());
							currentPage++;
						}
						// adapter stays null until a first-page reply, success or failure, has
						// been handled.
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						list_manageMoney.onRefreshComplete();
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						// Only stops the footer animation; the rows and currentPage are left as
						// they were.
						list_manageMoney.onRefreshComplete();
					}
				});
	}

	/**
	 * "test"：首页选择了子页（MainActivity.status）；"RefreshManageMoney"：底部标签点击，刷新当前列表
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For "test", the tab is reselected only when the requested one differs, which avoids
			// a redundant reload.
			if ("test".equals(intent.getAction())) {
				if (MainActivity.status != currentStatus) {
					selectTab(MainActivity.status);
				}
			} else if (currentStatus != 2) {
				// Any other action reloads page one, except on tab 2, whose list belongs to the
				// child fragment.
				loadFirstPage();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call that onActivityCreated made on the same activity.
		getActivity().unregisterReceiver(broadcastReceiver);
	}
}
