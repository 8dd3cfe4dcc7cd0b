/*
 * Shows a paged list of the signed-in user's records from the borrow-recycle-list endpoint inside
 * a pull-to-refresh list view. After the activity is created it parses the bundled URL file, loads
 * the first six rows and binds them through one adapter. Pulling down reloads the first page and
 * replaces the list's contents. Pulling up appends the next page. The page1 list, the adapter,
 * currentPager and the empty-state image are shared by all three request callbacks, and each
 * response changes them on the UI thread.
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
import com.example.adapter.MyInvestOneAdapter;
import com.example.customcontrol.CustomProgressDialog;
import com.example.entityclass.queryBorrowRecycleList.Page;
import com.example.entityclass.queryBorrowRecycleList.QueryBorrowRecycleList;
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

public class FragmentMyInvest01 extends Fragment {


	/**
	 * Only inflates the layout; views are looked up through the activity in onActivityCreated,
	 * after the layout is attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_my_invest01,container,false);
	}
	/**
	 * Backing list of the adapter; refresh callbacks clear it and add to it in place so that
	 * notifyDataSetChanged shows the new rows.
	 */
	private List<Page> page1=new ArrayList<Page>();
	/**
	 * Rows of the latest pull-down or pull-up response, copied into page1 before the adapter is
	 * notified.
	 */
	private List<Page> page2=new ArrayList<Page>();
	private MyInvestOneAdapter adapter;
	private QueryBorrowRecycleList queryBorrowRecycleList1;
	private QueryBorrowRecycleList queryBorrowRecycleList2;	
	private AsyncHttpClient client;
	private String userId;
	private PullToRefreshListView listview_invest01;
	private String pageNum;
	private String pageTotalNum;
	private boolean status=false;
	private CustomProgressDialog progressDialog=null; 
	/**
	 * Next page number a pull-up sends; it starts at 2, a pull-down with rows resets it to 2, and
	 * a pull-up that returns rows adds one.
	 */
	private int currentPager=2;
	private ImageView image_show11;
	/**
	 * Created during field initialisation, so toasts posted from the pull-up callback run on the
	 * fragment's thread; only what==1 is handled, and its obj is the toast text.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Toast.makeText(  getActivity(), msg.obj.toString(),Toast.LENGTH_SHORT).show();
				break;
			}
		}		
	};
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//解析接口
		try {
			// Must run before any Urls getter below so that getBorrowRecycleList can return the
			// endpoint read from the asset; an IOException is only printed.
			Urls.parse(getActivity().getAssets().open("urls.xml"));		
		} catch (IOException e) {
			e.printStackTrace();
		}

		image_show11=(ImageView)getActivity().findViewById(R.id.image_show11);
		listview_invest01=(PullToRefreshListView)getActivity().findViewById(R.id.listview_invest01);
		listview_invest01.setBackgroundResource(R.drawable.test4);

		//上拉下拉设置
		listview_invest01.setMode(Mode.BOTH);
		//下拉加载	
		ILoadingLayout startLabels=listview_invest01.getLoadingLayoutProxy(true,false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在刷新");
		startLabels.setReleaseLabel("释放立即刷新"); 
		//上拉加载
		ILoadingLayout endLabels=listview_invest01.getLoadingLayoutProxy(false,true);

		endLabels.setPullLabel("上拉刷新");
		endLabels.setRefreshingLabel("正在刷新");
		endLabels.setReleaseLabel("释放立即刷新"); 
		client=new AsyncHttpClient();
		RequestParams params=new RequestParams();		
		//提取存储值
		SharedPreferences sharedPreferences=getActivity().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// Falls back to an empty string when no login has stored a userId, and the request is
		// still sent.
		userId=sharedPreferences.getString("userId", "");
		try {
			params.put("userId",userId);
			// The first load asks for page 0 with six rows, which is the same request a pull-down
			// repeats.
			params.put("currentPage","0");
			params.put("pageSize", "6");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the refresh handlers, this first load does not check the network first; its
		// onFailure path binds the adapter and shows an error dialog instead.
		client.post(Urls.getBorrowRecycleList(),params,new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				try {
					Log.d("PP", arg1);
					queryBorrowRecycleList1=JSON.parseObject(arg1,QueryBorrowRecycleList.class);
					//更新界面
					if(queryBorrowRecycleList1.getPageBean()!=null&&( !"0".equals(queryBorrowRecycleList1.getPageBean().getTotalNum()))){
						image_show11.setVisibility(View.GONE);
						// page1 is reassigned to the parsed list here, so later in-place edits
						// change the list the adapter was given.
						page1=queryBorrowRecycleList1.getPageBean().getPage();
						adapter=new MyInvestOneAdapter(getActivity(), R.layout.listview_my_invest_received_payments, page1);
						listview_invest01.setAdapter(adapter);
					}
					else{
						image_show11.setVisibility(View.VISIBLE);
						Log.i("MyTest", "queryBorrowRecycleList1.getPageBean() == null");
						// page1 is still the empty list from field initialisation here, so the
						// list is bound empty and the refresh handlers have an adapter to notify.
						adapter=new MyInvestOneAdapter(getActivity(), R.layout.listview_my_invest_received_payments, page1);
						listview_invest01.setAdapter(adapter);
					}
				} catch(Exception e1) {
                    Log.i("MyTest", e1.toString());
					// A parse or view error leaves any adapter already bound in place and only
					// creates one if none exists yet.
					if(adapter==null){
						adapter=new MyInvestOneAdapter(getActivity(), R.layout.listview_my_invest_received_payments, page1);
						listview_invest01.setAdapter(adapter);
					}
				}
			}
			@Override
			public void onFailure(Throwable arg0,String arg1) {					
				super.onFailure(arg0, arg1);
				// Binds the adapter on page1 even on failure, so pull-down and pull-up can still
				// notify it.
				adapter=new MyInvestOneAdapter(getActivity(), R.layout.listview_my_invest_received_payments, page1);
				listview_invest01.setAdapter(adapter);
				Dialog.singleGeneralDialog("获取数据失败", getActivity());
			}				
		}
				);
		//下拉刷新重新加载
		listview_invest01.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//刷新时间显示
				String label=DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				//更新刷新时间显示
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);				
				listview_invest01.setBackgroundResource(R.drawable.test4);
				// When offline, a dialog is shown and onRefreshComplete still runs; every path
				// must call it or the header keeps spinning.
				if(CheckNetWork.isNetworkAvailable(getActivity())){
				RequestParams params1=new RequestParams();
				try {
					params1.put("userId", userId);
					params1.put("currentPage","0");
					params1.put("pageSize","6");
				} catch (Exception e) {
					e.printStackTrace();
				}
				client.post(Urls.getBorrowRecycleList(), params1, new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(Throwable arg0,String arg1) {
						super.onFailure(arg0, arg1);
						listview_invest01.onRefreshComplete();
					}
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							queryBorrowRecycleList2=JSON.parseObject(arg1, QueryBorrowRecycleList.class);
						} catch (Exception e) {
							queryBorrowRecycleList2=null;
						}
						// Bad or unparsable JSON only stops the spinner, and the current rows
						// stay.
						if(queryBorrowRecycleList2==null){
							listview_invest01.onRefreshComplete();
							return;
						}
						//进一步判断接收到的数据是否为null
						if(queryBorrowRecycleList2.getPageBean()!=null&&(!"0".equals(queryBorrowRecycleList2.getPageBean().getTotalNum()))){
						page2=queryBorrowRecycleList2.getPageBean().getPage();	
						// Resets paging so the next pull-up asks for page 2 again, after the
						// reloaded first page.
						currentPager=2;
						//更新界面
						image_show11.setVisibility(View.GONE);
						// Clears and refills page1 instead of replacing the reference, because the
						// adapter holds this exact list.
						page1.clear();
						page1.addAll(page2);
						adapter.notifyDataSetChanged();
						listview_invest01.onRefreshComplete();
					}else{
						image_show11.setVisibility(View.VISIBLE);
						page1.clear();
						adapter.notifyDataSetChanged();
						listview_invest01.onRefreshComplete();
					}				
					}
				});
			}else{			    	
			    	Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
			    	if(adapter!=null){
			    		adapter.notifyDataSetChanged();
			    	}
			    	listview_invest01.onRefreshComplete();	
			}
			}			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {	
				//刷新时间显示
				String label=DateUtils.formatDateTime(getActivity(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
				//更新刷新时间显示
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// This branch mirrors the pull-down's offline branch: dialog, optional notify,
				// then stop the footer spinner.
				if(CheckNetWork.isNetworkAvailable(getActivity())){
				RequestParams params2=new RequestParams();
				try {
					params2.put("userId", userId);
					// Sends the current counter, which advances once that page arrives with rows,
					// so pull-ups after a pull-down request pages 2, 3, 4 and so on, each of 6 rows.
					params2.put("currentPage",String.valueOf(currentPager));
					params2.put("pageSize", "6");
				} catch (Exception e) {			
					e.printStackTrace();
				}
				client.post(Urls.getBorrowRecycleList(),params2,new AsyncHttpResponseHandler(){
					@Override
					public void onFailure(Throwable arg0,String arg1) {
						super.onFailure(arg0, arg1);
						listview_invest01.onRefreshComplete();
					}
					@Override
					public void onStart() {
						super.onStart();						
					}
					@Override
					public void onSuccess(int arg0, String arg1) {						
						super.onSuccess(arg0, arg1);								
						try {
							queryBorrowRecycleList2=JSON.parseObject(arg1, QueryBorrowRecycleList.class);
						} catch (Exception e) {
							queryBorrowRecycleList2=null;
						}
						if(queryBorrowRecycleList2==null){
							listview_invest01.onRefreshComplete();
							return;
						}
						
						//更新界面
						if(queryBorrowRecycleList2.getPageBean()!=null){
							page2=queryBorrowRecycleList2.getPageBean().getPage();	
						}else{
							page2=new ArrayList<Page>();
						}
						// The counter only advances when rows arrive, so after an empty page the
						// next pull-up requests the same page number again.
						if(page2.size()>0){
							currentPager++;
						}
						// Example: with currentPager at 4 and no rows returned, the toast is
						// posted through the handler and currentPager stays 4.
						if(page2.size()==0){
							//提示最后一页
							Message message=new Message();
							message.obj="最后一页";
							message.what=1;
							FragmentMyInvest01.this.handler.sendMessage(message);
							//清空page2中的数据
							page2.clear();
						}							
						
						// Appends to the adapter's list; when the page was empty, nothing is added
						// but the spinner is still cleared below.
						page1.addAll(page2);
						adapter.notifyDataSetChanged();
						listview_invest01.onRefreshComplete();
					}										
				});				
			}else{
		    	Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
		    	if(adapter!=null){
		    		adapter.notifyDataSetChanged();
		    	}
		    	listview_invest01.onRefreshComplete();
			}
			}
		});			
	}		
}
