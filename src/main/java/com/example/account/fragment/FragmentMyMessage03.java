/*
 * Shows the user's type-4 messages in a pull-to-refresh list and lets the user mark them read or
 * delete them. onActivityCreated posts a page-1 query, builds the adapter and only then installs
 * the refresh listener. That listener's GetDataTask blocks a worker thread on a latch until the
 * paging request finishes, then merges the page in onPostExecute. Static fields such as list,
 * adapter, flag and checkBox_state3 are shared with the adapter and MyMessageActivity, and list
 * mirrors the ids of the loaded rows. Read and delete taps send one update request per selected
 * id, count them in pendingUpdates, and reload page 1 through loadAdapter once the count is back
 * to zero.
 */
package com.example.account.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.MyMessageActivity;
import com.example.adapter.MyMessageThreeAdapter;
import com.example.customcontrol.CustomProgressDialog;
import com.example.entityclass.queryMessage.Page;
import com.example.entityclass.queryMessage.QueryMessage;
import com.example.entityclass.updateMessage.UpDateMessage;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class FragmentMyMessage03 extends Fragment implements View.OnClickListener {

	/**
	 * Read and delete taps send updates only while this is false; while it is true they just clear
	 * both selection maps. Every assignment in this class sets it to false.
	 */
	private boolean flag_flag_flag = false;
	public QueryMessage queryMessage2 = new QueryMessage();
	public List<Page> page2 = new ArrayList<Page>();
	public UpDateMessage upDateMessage;
	public static PullToRefreshListView list_view3;// 下拉刷新的listview
	public static QueryMessage queryMessage1 = new QueryMessage();
	/**
	 * Page 1 replaces its contents and each pull-up appends its page's ids, so select-all read and
	 * delete act only on ids that have been loaded.
	 */
	public static List<String> list = new ArrayList<String>();// 已加载消息的id
	public static int checkBox_state3 = 1;//用来判断适配器执行删除还是全选功能
	public List<Page> page1;
	private String userId;
	public AsyncHttpClient client;
	public LinearLayout layout__allSellect3,layout__delete3,layout__have_read3;
	public static LinearLayout layout_edit3,layout_image3;//layout_image用来显示没有消息时的图片
	/**
	 * true makes the running GetDataTask reload page 1, false makes it fetch the next page; both
	 * doInBackground and onPostExecute read it, so it is set before execute().
	 */
	public static boolean status = false;// 用来判断是上拉还是下拉
	/**
	 * Page 1 is loaded in onActivityCreated, so pull-up paging starts at 2. Each pull-up sends the
	 * current value and then increments it (2, then 3, and so on). A pull-down, or the reload
	 * after read or delete, resets it to 2.
	 */
	public int currentPager = 2;
	/**
	 * Both page counters stay as the server's strings and are compared with equals, so pull-up
	 * stops sending requests when they match, e.g. "3" and "3".
	 */
	private String pageTotalNum;// 总页数
	private String pageNum;// 当前页数
	public static boolean statu_null3 = false;// 用来判断有没有消息
	public static ImageView image_view_allSellect3;// 全选按钮
	public static  MyMessageThreeAdapter adapter;//适配器
	/**
	 * Select-all counter starting at 1 that each select-all tap increments: even means every
	 * loaded row is selected, odd means only the rows in the adapter's map are. Two taps give 3,
	 * which is odd, so selection is back to single rows.
	 */
	public static int flag = 1;
	public HashMap<String, Boolean> map = null;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Number of update requests posted by upDateMessage whose onFinish has not yet run.
	 */
	private int pendingUpdates = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_my_mesage03, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// Urls is parsed before Urls.getMessage() is used below; an IOException is only
			// printed.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		layout_edit3 = (LinearLayout) getActivity()
				.findViewById(R.id.layout_edit3);
		layout__allSellect3 = (LinearLayout) getActivity().findViewById(
				R.id.layout__allSellect3);
		layout__have_read3 = (LinearLayout) getActivity().findViewById(
				R.id.layout__have_read3);
		layout__delete3 = (LinearLayout) getActivity().findViewById(
				R.id.layout__delete3);
		layout_image3 = (LinearLayout)getActivity().findViewById(R.id.layout_image3);
		list_view3 = (PullToRefreshListView) getActivity().findViewById(
				R.id.list_view3);
		list_view3.setVisibility(View.VISIBLE);
		image_view_allSellect3 = (ImageView) getActivity().findViewById(R.id.image_view_allSellect3);
		// 上拉和下拉都可刷新
		list_view3.setMode(PullToRefreshBase.Mode.BOTH);
		// 为传统listview的各个条目设置点击监听器
		list_view3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});

		// ListView的顶部和底部添加标签
		ILoadingLayout startLabels = list_view3.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在刷新");// 刷新时
		startLabels.setReleaseLabel("释放立即刷新");// 下拉到一定界限时，显示的提示

		ILoadingLayout endLabels = list_view3.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("正在刷新");// 刷新时
		endLabels.setReleaseLabel("释放立即刷新");// 上拉到一定界限时，显示的提示

		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		//获取userId
		SharedPreferences pref = getActivity().getSharedPreferences("LoginMessage",getActivity().MODE_PRIVATE);
		// An absent login entry gives an empty userId, which is still sent.
		userId = pref.getString("userId", "");
		try {
			params.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Page 1 with ten messages of type 4; every request in this class uses the same type and
		// page size.
		params.put("msgType", "4");
		params.put("currentPage", "1");
		params.put("pageSize", "10");
		client.post(Urls.getMessage(), params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				queryMessage1 = JSON.parseObject(arg1, QueryMessage.class);

				// A reply without a pageBean is treated as having no messages.
				if (queryMessage1.getPageBean() != null) {
					statu_null3 = false;
					layout_image3.setVisibility(View.GONE);
					page1 = queryMessage1.getPageBean().getPage();
					pageTotalNum = queryMessage1.getPageBean()
							.getTotalPageNum();
					pageNum = queryMessage1.getPageBean().getPageNum();
					list.clear();
					for (int i = 0; i < page1.size(); i++) {
						list.add(page1.get(i).getId());
					}
					adapter = new MyMessageThreeAdapter(
							getActivity(), R.layout.listview_my_message03_tongzhi,
							page1);
					list_view3.setAdapter(adapter);
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
					// The refresh listener is installed only after a first reply that has a
					// pageBean, so if the list starts empty no pull starts a GetDataTask.
					list_view3
							.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
								// 下拉触发的函数
								@Override
								public void onPullDownToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									status = true;
									String label = DateUtils.formatDateTime(
											getActivity(),
											System.currentTimeMillis(),
											DateUtils.FORMAT_SHOW_TIME
													| DateUtils.FORMAT_SHOW_DATE
													| DateUtils.FORMAT_ABBREV_ALL);
									// 设置下拉刷新时，显示的标签
									refreshView.getLoadingLayoutProxy()
											.setLastUpdatedLabel(label);
									// 从网络请求加载数据
									new GetDataTask().execute();

								}

								// 上拉触发的函数
								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase<ListView> refreshView) {
									status = false;
									String label = DateUtils.formatDateTime(
											getActivity(),
											System.currentTimeMillis(),
											DateUtils.FORMAT_SHOW_TIME
													| DateUtils.FORMAT_SHOW_DATE
													| DateUtils.FORMAT_ABBREV_ALL);
									// 设置上拉刷新时，显示的标签
									refreshView.getLoadingLayoutProxy()
											.setLastUpdatedLabel(label);
									// 从网络请求加载数据
									new GetDataTask().execute();

								}
							});
				} else {
					// Here the adapter is built over an empty list but not attached to list_view3;
					// only the empty-state image is shown.
					statu_null3 = true;
					page1 = new ArrayList<Page>();
					adapter = new MyMessageThreeAdapter(
							getActivity(), R.layout.listview_my_message03_tongzhi,
							page1);
					layout_image3.setVisibility(View.VISIBLE);
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}

			}

		});
		layout__allSellect3.setOnClickListener(this);
		layout__have_read3.setOnClickListener(this);
		layout__delete3.setOnClickListener(this);
	}
	
	/**
	 * Lets doInBackground show the last-page toast from its worker thread by sending a message
	 * here; what 1 carries the toast text in obj, and other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 上拉刷新、下拉刷新
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<Page>> {

		// 后台处理部分
		@Override
		protected List<Page> doInBackground(Void... params) {
			if (status) {
				// 当为下拉时
				RequestParams param2 = new RequestParams();
				try {
					param2.put("userId",userId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				param2.put("msgType", "4");
				param2.put("currentPage", "1");
				param2.put("pageSize", "10");
				final CountDownLatch latch = new CountDownLatch(1);
				client.post(Urls.getMessage(), param2,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int arg0, String arg1) {
								super.onSuccess(arg0, arg1);
								queryMessage2 = JSON.parseObject(arg1,
										QueryMessage.class);
								// With no pageBean, page2 becomes empty and list is cleared, so
								// onPostExecute empties the shown list; pageNum and currentPager
								// keep their old values.
								if (queryMessage2.getPageBean() == null) {
									page2 = new ArrayList<Page>();
									list.clear();
									return;
								}
								page2 = queryMessage2.getPageBean().getPage();
								pageNum = queryMessage2.getPageBean()
										.getPageNum();
								pageTotalNum = queryMessage2.getPageBean().getTotalPageNum();
								currentPager = 2;
								list.clear();
								for (int i = 0; i < page2.size(); i++) {
									list.add(page2.get(i).getId());
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// onFinish runs after success and after failure alike, so the
								// waiting worker thread is released either way; after a failure
								// page2 still holds its previous contents.
								latch.countDown();
							}

						});
				try {
					// client.post returns without waiting for the response. page2 is replaced
					// inside the response callback, and this method waits until that request
					// has finished.
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} else {
				// 当为上拉时
				final CountDownLatch latch = new CountDownLatch(1);
				// Already on the last page, e.g. pageNum "2" of pageTotalNum "2": no request is
				// sent, the toast is shown, page2 is emptied so nothing gets appended, and the
				// latch is counted down here so the await below returns at once.
				if (pageNum.equals(pageTotalNum)) {
					Message message = new Message();
					message.obj = "最后一页";
					message.what = 1;
					handler.sendMessage(message);
					page2.clear();
					latch.countDown();
				} else {
					RequestParams param2 = new RequestParams();
					try {
						param2.put("userId", userId);
					} catch (Exception e) {
						e.printStackTrace();
					}
					param2.put("msgType", "4");
					// The current value is sent and then advanced, so the next pull-up asks for
					// the following page even if this reply fails or is empty.
					param2.put("currentPage", String.valueOf(currentPager++));
					param2.put("pageSize", "10");
					client.post(Urls.getMessage(), param2,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int arg0, String arg1) {
									super.onSuccess(arg0, arg1);
									queryMessage2 = JSON.parseObject(arg1,
											QueryMessage.class);
									if (queryMessage2.getPageBean() == null) {
										page2 = new ArrayList<Page>();
										return;
									}
									page2 = queryMessage2.getPageBean()
											.getPage();
									pageNum = queryMessage2.getPageBean()
											.getPageNum();
									// Ids are appended rather than replaced because a pull-up adds
									// its rows after those already shown.
									for (int i = 0; i < page2.size(); i++) {
										list.add(page2.get(i).getId());
									}
									// An empty page past the end also shows the last-page toast.
									if (page2.size() == 0) {
										Message message = new Message();
										message.obj = "最后一页";
										message.what = 1;
										handler.sendMessage(message);
										page2.clear();
									}
								}

								@Override
								public void onFinish() {
									super.onFinish();
									latch.countDown();
								}
							});
				}
				try {
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Returns the field page2 as the response callback left it; onPostExecute receives it
			// as its parameter.
			return page2;
		}

		// 为UI界面部分
		@Override
		protected void onPostExecute(List<Page> page2) {
			// Call onRefreshComplete when the list has been refreshed.
			MyMessageThreeAdapter.flag_flag = true;
			// A refresh leaves the selection to the read and delete taps, which send the update
			// requests for it.
			flag_flag_flag = false;
			// Emptying page1 on pull-down makes the addAll below replace the shown list
			// instead of appending to it.
			if (status) {
				page1.clear();
			}
			page1.addAll(page2);

			adapter.notifyDataSetChanged();
			list_view3.onRefreshComplete();
		}

	}



	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout__allSellect3:
			// The parity of flag picks both the button image (yuanpp when even, yuantt when odd)
			// and the branch that read and delete take.
			flag++;
			if(flag % 2 == 0){
				image_view_allSellect3.setImageResource(R.drawable.yuanpp);
			}else {
				image_view_allSellect3.setImageResource(R.drawable.yuantt);
			}
			// 3 makes the adapter draw every row as selected on the notifyDataSetChanged that
			// follows.
			checkBox_state3 = 3;
			//执行适配器中的notifyDataSetChanged()函数用来全选显示
			adapter.notifyDataSetChanged();
			break;
		case R.id.layout__have_read3:
			if (flag_flag_flag){
				MyMessageThreeAdapter.removeMap.clear();
				MyMessageThreeAdapter.map.clear();
			}else{
				// With select-all on, list holds every loaded id and the adapter's removeMap holds
				// the rows unticked since then, which are removed from list first. Loaded ids a, b
				// and c with b unticked leave a and c, and each gets status "3".
				if(flag % 2 == 0){
					//全选时，将取消选中的消息id从列表中去掉
					for(Map.Entry<String, Boolean> entry1: MyMessageThreeAdapter.removeMap.entrySet()){
							String Id = entry1.getKey();
							for (int i = 0; i<list.size() ; i++){
								if(list.get(i).equals(Id)){
									list.remove(i);
								}
							}		
					}
					//将剩下的消息id进行已读
					for (int i =0 ; i<list.size();i++){
						upDateMessage(list.get(i),"3");
					}
				}else{
					//将选中的消息进行已读
					for(Map.Entry<String, Boolean> entry1: MyMessageThreeAdapter.map.entrySet()){
							String Id = entry1.getKey();
							upDateMessage(Id,"3");
						}
				}
					
			}
			checkBox_state3 = 1;
			// loadAdapter reloads page 1 asynchronously, once no update request is pending, and
			// swaps in a new adapter when it answers. The calls that follow act on the adapter
			// currently attached.
			if (pendingUpdates == 0) {
				// Zero here means no update was posted, e.g. nothing was selected, so the reload
				// starts at once; otherwise the onFinish of the last update starts it.
				loadAdapter();
			}
		    adapter.notifyDataSetChanged();
		    list_view3.onRefreshComplete();
			MyMessageActivity.tv_edit.setText("编辑");
			layout_edit3.setVisibility(View.GONE);
			MyMessageThreeAdapter.flag_flag = false;
			flag_flag_flag = false;
			// Clearing both selection maps and resetting flag to 1 leaves edit mode with nothing
			// selected and select-all off.
			MyMessageThreeAdapter.map.clear();
			MyMessageThreeAdapter.removeMap.clear();
			flag = 1;
			break;
		case R.id.layout__delete3:
			if (flag_flag_flag){
				MyMessageThreeAdapter.removeMap.clear();
				MyMessageThreeAdapter.map.clear();
			}else{
				// Same selection rules as the read branch, but each id is sent with status "2".
				if(flag % 2 == 0){
					//全选时，将取消选中的消息id从列表中去掉
					for(Map.Entry<String, Boolean> entry1: MyMessageThreeAdapter.removeMap.entrySet()){
							String Id = entry1.getKey();
							for (int i = 0; i<list.size() ; i++){
								if(list.get(i).equals(Id)){
									list.remove(i);
								}
							}		
					}
					//将剩下的消息id进行删除
					for (int i =0 ; i<list.size();i++){
						upDateMessage(list.get(i),"2");
					}
				}else{
					//将选中的消息进行删除
					for(Map.Entry<String, Boolean> entry1: MyMessageThreeAdapter.map.entrySet()){
							String Id = entry1.getKey();
							upDateMessage(Id,"2");
						}
				}
					
			}
			checkBox_state3 = 1;
			if (pendingUpdates == 0) {
				loadAdapter();
			}
			adapter.notifyDataSetChanged();
			list_view3.onRefreshComplete();
			MyMessageActivity.tv_edit.setText("编辑");
			layout_edit3.setVisibility(View.GONE);
			MyMessageThreeAdapter.flag_flag = false;
			flag_flag_flag = false;
			MyMessageThreeAdapter.map.clear();
			MyMessageThreeAdapter.removeMap.clear();
			flag = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * 更改消息状态
	 */
	private void upDateMessage(String Id,String status) {
		RequestParams param2 = new RequestParams();
		param2.put("msgId",Id);
		// status here is the parameter ("2" or "3"), not the static field of the same name.
		param2.put("msgStatus", status);
		param2.put("msgType", "4");
		param2.put("userId", userId);
		// The counter goes up before posting and down in onFinish. Three selected ids raise it to
		// 3, and the onFinish that brings it back to 0 starts loadAdapter, so the batch ends in
		// one reload.
		pendingUpdates++;
		client.post(Urls.getUpdateMessage(), param2,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						upDateMessage = JSON.parseObject(arg1, UpDateMessage.class);

					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Because onFinish follows failures too, a failed update still counts down
						// and the reload still happens.
						pendingUpdates--;
						if (pendingUpdates == 0) {
							loadAdapter();
						}
					}

				});
	}
public void loadAdapter(){

	// Replaces the shared client, so later GetDataTask and update requests use this new instance.
	client = new AsyncHttpClient();
	RequestParams params = new RequestParams();
	try {
		params.put("userId", userId);
	} catch (Exception e) {
		e.printStackTrace();
	}
	params.put("msgType", "4");
	params.put("currentPage", "1");
	params.put("pageSize", "10");
	// Posts to Urls.getQueryMessage(), not to the getMessage() address used by the first load and
	// by paging.
	client.post(Urls.getQueryMessage(), params, new AsyncHttpResponseHandler() {

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(int arg0, String arg1) {
			super.onSuccess(arg0, arg1);
			queryMessage1 = JSON.parseObject(arg1, QueryMessage.class);

			// A missing pageBean or a totalNum of "0" counts as empty: list_view3 gets no adapter
			// and the empty-state image is shown.
			if (queryMessage1.getPageBean() != null&&!queryMessage1.getPageBean().getTotalNum().equals("0")){
				layout_image3.setVisibility(View.GONE);
				page1 = queryMessage1.getPageBean().getPage();
				list.clear();
				for (int i = 0; i < page1.size(); i++) {
					list.add(page1.get(i).getId());
				}
				// Rebuilding the id list and adapter here resets any earlier paging, so only page
				// 1 stays visible and the next pull-up asks for page 2.
				pageTotalNum = queryMessage1.getPageBean().getTotalPageNum();
				pageNum = queryMessage1.getPageBean().getPageNum();
				currentPager = 2;
				adapter = new MyMessageThreeAdapter(
						getActivity(), R.layout.listview_my_message03_tongzhi,
						page1);
				
				list_view3.setAdapter(adapter);
				
			} else {
				statu_null3 = true;
				list_view3.setAdapter(null);
				layout_image3.setVisibility(View.VISIBLE);
			}

		}

	});
}
}
