/*
 * Shows the signed-in user's transaction records in a pull-to-refresh list, loaded ten at a time
 * by HTTP POST to the deal-records URL. onCreate asks for page 1. Pulling down asks for page 1
 * again and resets the paging counter. Pulling up asks for the next page and appends it. All three
 * requests reuse one RequestParams object and fill one shared model list that backs the adapter.
 * An inner expandable-list adapter shows records grouped under string keys, built from the
 * keysList, map and valuesList fields.
 */
package com.example.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.TransferRecordAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.dealrecords.DealRecords;
import com.example.entityclass.dealrecords.DealRecordsModel;
import com.example.entityclass.recivedrepayment.RecivedRepayModel;
import com.example.tools.CheckNetWork;
import com.example.tools.Dialog;
import com.example.tools.TransferMyModelList;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TransactionRecordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_customTitle;
	private ImageView image_customBack;
	private ImageView image_jiaoyi;
	private PullToRefreshListView listview_transaction;
	private Map<String, Object> map;
	private List<String> keysList;
	/**
	 * The first-load handler compares the total page count with this value, which stays 0 here, so
	 * a response reporting zero pages counts as empty.
	 */
	private int num = 0;
	private DealRecords dealRecords;
	private List<List<RecivedRepayModel>> valuesList;
	private String userId = null;
	/**
	 * Backing list for the adapter. The first load replaces it with freshly converted models;
	 * pull-down clears and refills it, and pull-up appends to it, each followed by
	 * notifyDataSetChanged.
	 */
	private List<DealRecordsModel> dealRecordsModels = new ArrayList<DealRecordsModel>();
	/**
	 * Holds one response's converted models until they are copied into dealRecordsModels.
	 */
	private List<DealRecordsModel> dealRecordsModels2 = new ArrayList<DealRecordsModel>();
	private TransferRecordAdapter adapter;
	/**
	 * Next page that pull-up will request. It starts at 2 because onCreate already loads page 1,
	 * and pull-down sets it back to 2 after reloading page 1.
	 */
	private int currentPager = 2;
	/**
	 * Shared by every request; each put overwrites the same three keys, so each request sends only
	 * the values set just before it.
	 */
	private RequestParams params = new RequestParams();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_transactionrecords);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		image_jiaoyi = (ImageView) findViewById(R.id.image_jiaoyi);
		listview_transaction = (PullToRefreshListView) findViewById(R.id.listview_transaction);
		// BOTH turns on the header and footer gestures, which call onPullDownToRefresh and
		// onPullUpToRefresh.
		listview_transaction.setMode(PullToRefreshBase.Mode.BOTH);

		// The flags (true, false) pick the header labels; the later (false, true) call picks the
		// footer labels.
		ILoadingLayout startLabels = listview_transaction
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新");
		startLabels.setReleaseLabel("释放立即刷新");
		ILoadingLayout endLabels = listview_transaction.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("上拉刷新");
		endLabels.setRefreshingLabel("正在刷新");
		endLabels.setReleaseLabel("释放立即刷新");
		// 顶部标题
		tv_customTitle.setText("交易记录");
		// 返回按钮
		image_customBack.setOnClickListener(this);
		// Stays visible until the first request finishes; the success and failure handlers both
		// dismiss it.
		progressDialog.show();
		// Urls must be parsed before Urls.getDealRecords() is called below; an IOException is only
		// printed, and the request is still sent.
		try {
			// 解析assets文件夹下的urls.xml文件，获得访问路径
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// 出账户ID
		userId = getSharedPreferences("LoginMessage", MODE_PRIVATE).getString(
				"userId", "");
		// userId is the empty string when no login has been saved.
		params.put("userId", userId);
		params.put("currentPage", "1");
		// 每页条数
		params.put("pageSize", "10");
		client.post(Urls.getDealRecords(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						// The result may be null, so every later branch checks dealRecords before
						// using it.
						dealRecords = JSON.parseObject(responseString,
								DealRecords.class);
						// Shows image_jiaoyi and sets no adapter when the response did not parse,
						// has no page bean, or reports a total page count equal to num; e.g.
						// totalPageNum 0 leaves the list without an adapter.
						if (dealRecords == null || dealRecords.getPageBean() == null || num == dealRecords.getPageBean()
								.getTotalPageNum()) {
							image_jiaoyi.setVisibility(View.VISIBLE);
						} else {
							image_jiaoyi.setVisibility(View.GONE);
							// An empty page still gets an adapter, over the initial empty list.
							if (dealRecords != null && dealRecords.getPageBean().getPage().size()!= 0) {
								dealRecordsModels = TransferMyModelList
										.TransferRecord(dealRecords);
								adapter = new TransferRecordAdapter(
										getBaseContext(),
										R.layout.transferrecord_item,
										dealRecordsModels);
								listview_transaction.setAdapter(adapter);
							} else {
								adapter = new TransferRecordAdapter(
										getBaseContext(),
										R.layout.transferrecord_item,
										dealRecordsModels);
								listview_transaction.setAdapter(adapter);
							}
						}
						// The dialog is set to null after dismissal, so this check keeps a second
						// dismiss from running on null.
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);

						// dealRecords still holds the last parsed response, if there is one.
						// Without it, an adapter over the empty list is installed so that later
						// refreshes have something to notify.
						if (dealRecords == null) {
							adapter = new TransferRecordAdapter(
									getBaseContext(),
									R.layout.transferrecord_item,
									dealRecordsModels);
							listview_transaction.setAdapter(adapter);
						} else {
							dealRecordsModels = TransferMyModelList
									.TransferRecord(dealRecords);
							adapter = new TransferRecordAdapter(
									getBaseContext(),
									R.layout.transferrecord_item,
									dealRecordsModels);
							listview_transaction.setAdapter(adapter);
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}
				});

		listview_transaction
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Timestamp for the header's last-updated label, using abbreviated date
						// and time.
						final String label = DateUtils.formatDateTime(
								mContext, System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						// With no network it shows a dialog and stops the refresh indicator, and
						// sends no request.
						if (!CheckNetWork
								.isNetworkAvailable(TransactionRecordActivity.this)) {
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									TransactionRecordActivity.this.mContext);
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							listview_transaction.onRefreshComplete();
						}else{
							// After page 1 is reloaded, the next pull-up must fetch page 2 again
							// rather than continue from the old count.
							currentPager = 2;
							params.put("userId", userId);
							params.put("currentPage", "1");
							//每页条数
							params.put("pageSize", "10");
							client.post(Urls.getDealRecords(), params,new AsyncHttpResponseHandler() {
								@Override
								public void onStart() {
									super.onStart();
								}
								
								@Override
								public void onSuccess(int statusCode,
										String responseString) {
									super.onSuccess(statusCode, responseString);
									dealRecords = JSON.parseObject(responseString,DealRecords.class);
									// The list is cleared before refilling, so a reload replaces
									// rows instead of duplicating them. An empty or unparsable
									// response leaves the list empty.
									dealRecordsModels.clear();
									//交易记录数据解析
									if(dealRecords!=null&&dealRecords.getPageBean()!=null&&dealRecords.getPageBean().getPage().size()!=0){
										dealRecordsModels2 = TransferMyModelList
												.TransferRecord(dealRecords);
										dealRecordsModels.addAll(dealRecordsModels2);
										// adapter can still be null when the first load took the
										// empty-result branch, which sets no adapter.
										if (adapter == null) {
											adapter = new TransferRecordAdapter(
													getBaseContext(),
													R.layout.transferrecord_item,
													dealRecordsModels);
											listview_transaction.setAdapter(adapter);
										}
										adapter.notifyDataSetChanged();
										listview_transaction.onRefreshComplete();

									}else{
										// No records: a new adapter over the cleared list is
										// installed, so the list shows as empty.
										adapter = new TransferRecordAdapter(
												getBaseContext(),
												R.layout.transferrecord_item,
												dealRecordsModels);
										listview_transaction.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										listview_transaction.onRefreshComplete();
									}
								}

								@Override
								public void onFailure(Throwable error) {
									super.onFailure(error);
									// On failure the list keeps its rows and only the indicator
									// stops.
									listview_transaction.onRefreshComplete();
								}
							});
						}
					}
					
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						final String label = DateUtils.formatDateTime(
								mContext, System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								label);
						if (!CheckNetWork
								.isNetworkAvailable(TransactionRecordActivity.this)) {
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",
									TransactionRecordActivity.this.mContext);
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							listview_transaction.onRefreshComplete();
						}else{
						params.put("userId", userId);
						// Post-increment sends the current value and then advances it; e.g. the
						// first pull-up sends "2" and leaves currentPager at 3.
						params.put("currentPage", String.valueOf(currentPager++));
						//每页条数
						params.put("pageSize", "10");
						client.post(Urls.getDealRecords(), params,new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
							}
							
							@Override
							public void onSuccess(int statusCode,
									String responseString) {
								super.onSuccess(statusCode, responseString);
								// Any exception while parsing, converting or notifying is logged
								// under the tag MyTest, and the refresh indicator is still
								// stopped.
								try {
									dealRecords = JSON.parseObject(responseString,DealRecords.class);
									dealRecordsModels2 = TransferMyModelList
											.TransferRecord(dealRecords);
									dealRecordsModels.addAll(dealRecordsModels2);									
									adapter.notifyDataSetChanged();
									listview_transaction.onRefreshComplete();
								} catch (Exception e) {
									 Log.i("MyTest", String.valueOf(e.getMessage()));
									listview_transaction.onRefreshComplete();
								}
								
							}

							@Override
							public void onFailure(Throwable error) {
								super.onFailure(error);
								// Undoes the increment from the request, so the next pull-up asks
								// for the same page again.
								currentPager--;
								listview_transaction.onRefreshComplete();
							}
						});
						}
					}
					

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_customBack:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Groups are the entries of keysList, shown as header titles. Each group's children are the
	 * records stored in map under that key.
	 */
	class MyExpandableListView extends BaseExpandableListAdapter {
		private Context context;

		public MyExpandableListView(Context context) {
			this.context = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// getChild reads valuesList by position, while getChildrenCount and getChildView look
			// up map by key, so both must hold the same records in the same order for each group.
			return valuesList.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Returns the group position, so every child in one group reports the same ID.
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			String key = keysList.get(groupPosition);
			List<RecivedRepayModel> list = (List<RecivedRepayModel>) map
					.get(key);
			return list.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return keysList.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return keysList.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			String key = keysList.get(groupPosition);
			@SuppressWarnings("unchecked")
			List<DealRecordsModel> values = (List<DealRecordsModel>) map
					.get(key);
			ItemHolder item = null;

			// View-holder pattern: a new row is inflated only when no recycled view is passed in,
			// and its TextViews are cached in the tag for reuse.
			if (null == convertView) {
				getLayoutInflater();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.expendlist_dealrecords_item, null);
				item = new ItemHolder();
				item.tv_fundMode = (TextView) convertView
						.findViewById(R.id.tv_fundMode);
				item.tv_recordTime = (TextView) convertView
						.findViewById(R.id.tv_recordTime);
				item.tv_remarks = (TextView) convertView
						.findViewById(R.id.tv_remarks);
				item.tv_income = (TextView) convertView
						.findViewById(R.id.tv_income);
				convertView.setTag(item);
			} else {
				item = (ItemHolder) convertView.getTag();
			}

			item.tv_fundMode.setText(values.get(childPosition).getFundMode());
			String records;
			// The input pattern expects seconds followed by a literal ".0"; the output pattern
			// drops it, so "12:30:45.0" is shown as "12:30:45".
			SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
			Date datetime = null;
			try {
				datetime = formator.parse(values.get(childPosition).getRecordTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			  records = format.format(datetime);
			item.tv_recordTime.setText(records);
			// 解析Html标签，只展示其中的文字
			item.tv_remarks
					.setText(Html.fromHtml(values.get(childPosition).getRemarks()).toString())
					;
			// Picks the sign from which amount is "0". For example, income "0" and spending "50"
			// shows "-50元", and spending "0" with income "20" shows "+20元". If neither is "0", the
			// text is left as it was.
			if (values.get(childPosition).getIncome()
					.equalsIgnoreCase("0")) {
				item.tv_income
						.setText("-"
								+values.get(childPosition)
										.getSpending() + "元");
			} else
				if (values.get(childPosition).getSpending()
						.equalsIgnoreCase("0")) {
					item.tv_income.setText("+"
							+ values.get(childPosition).getIncome()
							+ "元");
				}

			return convertView;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupHolder group = null;

			// group is always null here, so a new view is inflated every time
			if (null == group) {
				getLayoutInflater();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.expendlist_dealrecords_group, null);
				group = new GroupHolder();
				group.txt = (TextView) convertView
						.findViewById(R.id.tv_titleDeal);
				convertView.setTag(group);
			} else {
				group = (GroupHolder) convertView.getTag();
			}

			// The header title is the group's key string itself.
			group.txt.setText(keysList.get(groupPosition));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Caches a group header's title view in the header view's tag.
	 */
	class GroupHolder {
		public TextView txt;
	}

	/**
	 * Caches the four TextViews of a child row, so a recycled row skips findViewById.
	 */
	class ItemHolder {
		public TextView tv_fundMode, tv_recordTime, tv_remarks, tv_income;
	}

}
