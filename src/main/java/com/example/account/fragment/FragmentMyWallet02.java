/*
 * Shows the logged-in user's QueryRedPacket records with status "2" in a pull-to-refresh list that
 * loads six items per page. onActivityCreated reads the userId from the "LoginMessage"
 * preferences, posts a request for page 1, and builds the adapter around page1. Pulling down
 * fetches page 1 again and swaps it into page1 in place. Pulling up asks for currentPage and
 * appends the result to page1. While the fragment is resumed, an "updataApp" broadcast runs
 * upData, which refetches page 1 and replaces the adapter.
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
import com.example.adapter.MyWalletTwoAdapter;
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

public class FragmentMyWallet02 extends Fragment{

	
	/**
	 * These view and adapter fields are static, so every instance of this fragment shares them and
	 * the latest assignment wins.
	 */
	public static ImageView image_show2;//列表为空时图片
	public static PullToRefreshListView listview_my_wallet02;//下拉刷新列表
	public static MyWalletTwoAdapter adapter;//列表适配器
	private QueryRedPacket queryRedPacket1=new QueryRedPacket();//实体类
	private QueryRedPacket queryRedPacket2=new QueryRedPacket();//实体类
	/**
	 * page1 is the list the adapter is built on. The refresh handlers change it in place and then
	 * call notifyDataSetChanged instead of creating a new adapter.
	 */
	private List<Page>  page1=new ArrayList<Page>();//实体类中的列表
	private List<Page>  page2=new ArrayList<Page>();//实体类中的列表
	private AsyncHttpClient client;//网络请求
	private String userId;//用户ID
	private String pageTotalNum;//总页数
	private String pageNum;//页数
	/**
	 * currentPage is the page number that the next pull-up sends. Page 1 comes from the initial
	 * load or a pull-down, so this resets to 2 after either.
	 */
	private int currentPage=2;//上拉加载的下一页
    private boolean statu=false;//标志位
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview_my_wallet02, container,false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// An IOException here is only printed, so setup carries on and the requests below
			// still call Urls.getQueryRedPacket.
			Urls.parse(getActivity().getAssets().open("urls.xml"));//获得服务器接口
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The views are found through the activity because by onActivityCreated this fragment's
		// inflated layout is already attached to the activity's hierarchy.
		image_show2=(ImageView)getActivity().findViewById(R.id.image_show2);
		listview_my_wallet02=(PullToRefreshListView)getActivity().findViewById(R.id.listview_my_wallet02);
       //给下拉刷新列表设置属性
		listview_my_wallet02.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉刷新文本  
        ILoadingLayout startLabels = listview_my_wallet02.getLoadingLayoutProxy(true, false);  
        startLabels.setPullLabel("下拉刷新");   
        startLabels.setRefreshingLabel("刷新成功");   
        startLabels.setReleaseLabel("释放立即刷新");   
        // 设置上拉刷新文本  
        ILoadingLayout endLabels = listview_my_wallet02.getLoadingLayoutProxy(false, true);  
        endLabels.setPullLabel("上拉刷新");     
        endLabels.setRefreshingLabel("刷新成功");   
        endLabels.setReleaseLabel("释放立即刷新");
		// If no userId has been stored, the default is an empty string, which leads to the login
		// toast below.
		SharedPreferences sp=getActivity().getSharedPreferences("LoginMessage", Context. MODE_PRIVATE);
		userId=sp.getString("userId", "");
		client=new AsyncHttpClient();

		RequestParams params=new RequestParams();
		// When the user is not logged in, no request is sent and no refresh listener is attached.
		if(userId.equals("")){
			Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
		}else{
			try {
				params.put("userId", userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			params.put("status", "2");
			params.put("currentPage", "1");
			params.put("pageSize", "6");
			// The initial load always asks for page 1 with a page size of 6, using the same
			// parameters as a pull-down.
			client.post(Urls.getQueryRedPacket(),params,new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						queryRedPacket1= JSON.parseObject(content, QueryRedPacket.class);
						// totalNum arrives as a string and is compared with "0". A null pageBean
						// or totalNum throws here and ends up in the catch below.
						if(queryRedPacket1.getPageBean().getTotalNum().equals("0")){
							//列表为空时给出图片
							image_show2.setVisibility(View.VISIBLE);
							// Even when the list is empty, an adapter is attached over the current
							// empty page1 so that the refresh handlers have an adapter to notify.
							adapter=new MyWalletTwoAdapter(getActivity(), R.layout.item_my_wallet02, page1);
							listview_my_wallet02.setAdapter(adapter);
						} else {
							//列表不为空,给列表赋值
							image_show2.setVisibility(View.GONE);
							// page1 now points to the parsed list, and the adapter built next
							// wraps that new list.
							page1= queryRedPacket1.getPageBean().getPage();
							pageTotalNum=queryRedPacket1.getPageBean().getTotalPageNum();
							pageNum=queryRedPacket1.getPageBean().getPageNum();
							adapter=new MyWalletTwoAdapter(getActivity(), R.layout.item_my_wallet02, page1);
							listview_my_wallet02.setAdapter(adapter);
						}
					} catch (Exception e) {
						Log.i("MyTest",e.toString());
						// Even when parsing fails, an adapter over the current page1 is attached
						// so the list can still be refreshed.
						adapter=new MyWalletTwoAdapter(getActivity(), R.layout.item_my_wallet02, page1);
						listview_my_wallet02.setAdapter(adapter);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// A failed request also attaches an adapter, so the later notifyDataSetChanged
					// calls in the refresh handlers have one to notify.
					adapter=new MyWalletTwoAdapter(getActivity(), R.layout.item_my_wallet02, page1);
					listview_my_wallet02.setAdapter(adapter);
				}		
			});	
			//给列表添加下拉刷新PullToRefresh
			listview_my_wallet02.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				//下拉刷新数据并显示
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(getActivity(),
	                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
	                                | DateUtils.FORMAT_SHOW_DATE
	                                | DateUtils.FORMAT_ABBREV_ALL);
		            // The "last updated" label is set to the current date and time before the
		            // network check, so it changes even when the network is down.
		            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					//获得网络状况，并与后台交互
					if(!CheckNetWork.isNetworkAvailable(getActivity())){
						
						 //若网络断开，弹出对话框
						Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
						// onRefreshComplete must be called on every path, or the list stays stuck
						// in its refreshing state.
						adapter.notifyDataSetChanged();
						listview_my_wallet02.onRefreshComplete();
		    		}else{
		    			RequestParams params=new RequestParams();
		    			try {
		    				params.put("userId", userId);
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		    			params.put("status", "2");
		    			params.put("currentPage", "1");
		    			params.put("pageSize", "6");
		    			client.post(Urls.getQueryRedPacket(), params,new AsyncHttpResponseHandler(){
		    				@Override
		    				public void onSuccess(int statusCode, String content) {
		    					super.onSuccess(statusCode, content);
		    					// This handler has no try/catch, so a response that does not parse
		    					// throws inside the callback.
		    					queryRedPacket2=JSON.parseObject(content, QueryRedPacket.class);
		    					page2=queryRedPacket2.getPageBean().getPage();
								pageNum=queryRedPacket2.getPageBean().getPageNum();
		        				// After a pull-down has reloaded page 1, the next pull-up requests
		        				// page 2 again.
		        				currentPage=2;
		    					if(queryRedPacket2.getPageBean().getTotalNum().equals("0")){
		    						image_show2.setVisibility(View.VISIBLE);
		    						// page1 is cleared in place rather than reassigned, which
		    						// keeps it as the same list the adapter was built on.
		    						page1.clear();
		    						adapter.notifyDataSetChanged();
		    						listview_my_wallet02.onRefreshComplete();
		    					}else{
		    						image_show2.setVisibility(View.GONE);
		    						page1.clear();
		    						// The fresh first page replaces the old contents, so any pages
		    						// added by earlier pull-ups are dropped.
		    						page1.addAll(page2);
		    						adapter.notifyDataSetChanged();
		    						listview_my_wallet02.onRefreshComplete();
		    					}
		    				}
		    				@Override
		    				public void onFailure(Throwable error, String content) {
		    					super.onFailure(error, content);
		    					// On failure the old contents stay on screen and only the spinner
		    					// is stopped.
		    					listview_my_wallet02.onRefreshComplete();
		    				}
		    			});
		    		}
				}
				//上拉刷新数据
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					//设置最后更新时间
					String label = DateUtils.formatDateTime(getActivity(),
	                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
	                                | DateUtils.FORMAT_SHOW_DATE
	                                | DateUtils.FORMAT_ABBREV_ALL);
		            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					//判断网络情况并与后台交互
					if(!CheckNetWork.isNetworkAvailable(getActivity())){
					    //若网络断开，弹出对话框
						Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
	    				// With no network, nothing is requested and currentPage stays as it is.
	    				adapter.notifyDataSetChanged();
	    				listview_my_wallet02.onRefreshComplete();
					}else{
						RequestParams params=new RequestParams();
		    			try {
		    				params.put("userId", userId);
		    				params.put("status", "2");
		    				// The post-increment sends the current value and then advances it. For
		    				// example, with currentPage at 2, page "2" is requested and
		    				// currentPage becomes 3.
		    				params.put("currentPage", String.valueOf(currentPage++));
		    			    params.put("pageSize", "6");
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		    			client.post(Urls.getQueryRedPacket(), params,new AsyncHttpResponseHandler(){
		    				@Override
		    				public void onSuccess(int statusCode, String content) {
		    					super.onSuccess(statusCode, content);
		    					queryRedPacket2= JSON.parseObject(content, QueryRedPacket.class);
		    					page2= queryRedPacket2.getPageBean().getPage();
		    					pageNum=queryRedPacket2.getPageBean().getPageNum();
		    					if(page2.size()==0){
		    						Message message=new Message();
		        					message.obj="最后一页";
		        					message.what=1;
		        					// The toast is sent through the handler with what=1 rather
		        					// than shown directly here.
		        					handler.sendMessage(message);
		    					}
		    					// The new page is appended to the end of page1. When page2 is
		    					// empty this adds nothing, and the "最后一页" toast has already been
		    					// queued.
		    					page1.addAll(page2);
		    					adapter.notifyDataSetChanged();
		    					listview_my_wallet02.onRefreshComplete();
		    				}
		    				@Override
		    				public void onFailure(Throwable error, String content) {
		    					super.onFailure(error, content);
		    					// Undoing the increment means the same page is requested again on
		    					// the next pull-up. For example, 3 drops back to 2.
		    					currentPage--;
		    					listview_my_wallet02.onRefreshComplete();
		    				}
		    			}); 
		    		}
				}
			}); 	
		}
	}

	//更新数据
	private void upData(){
		// upData creates a new client and repeats the first-page request without the network check
		// used by the pull handlers.
		client=new AsyncHttpClient();

		RequestParams params=new RequestParams();
		try {
			params.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("status", "2");
		params.put("currentPage", "1");
		params.put("pageSize", "6");
		client.post(Urls.getQueryRedPacket(),params,new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
				queryRedPacket1= JSON.parseObject(content, QueryRedPacket.class);
				// When the total is "0", only the empty image is shown. page1, the adapter and
				// currentPage are left unchanged.
				if(queryRedPacket1.getPageBean().getTotalNum().equals("0")){
					image_show2.setVisibility(View.VISIBLE);
				} else {
					image_show2.setVisibility(View.GONE);
					page1= queryRedPacket1.getPageBean().getPage();
					pageTotalNum=queryRedPacket1.getPageBean().getTotalPageNum();
					pageNum=queryRedPacket1.getPageBean().getPageNum();
					currentPage=2;
					// A new adapter is built over the reparsed page1 instead of notifying the old
					// one.
					adapter=new MyWalletTwoAdapter(getActivity(), R.layout.item_my_wallet02, page1);
					listview_my_wallet02.setAdapter(adapter);
				}
				} catch (Exception e) {
					// A failed parse is only logged, and the list keeps what it showed before.
					Log.i("MyTest",e.toString());
				}
			}
		});	
	}

    /**
     * Only messages with what == 1 are handled: their obj text is shown as a long toast. Every
     * other code is ignored.
     */
    private Handler handler= new Handler() {
   		@Override
   		public void handleMessage(Message msg){
   			super.handleMessage(msg);
   			switch (msg.what) {
   			case 1:
   				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
   				break;
   			default:
   				break;
   			}
   		}
    };
    @Override
    public void onResume() {
    	super.onResume();
    	// The receiver is registered in onResume and unregistered in onPause, so upData runs only
    	// while the fragment is in the foreground.
    	IntentFilter filter = new IntentFilter();
        filter.addAction("updataApp");
        getActivity().registerReceiver(broadcastReceiver,
        		filter);
    	
    }
    @Override
    public void onPause() {
    	super.onPause();
    	// This unregister matches the registration in onResume, so each pause follows one
    	// registration.
    	getActivity().unregisterReceiver(broadcastReceiver);
    }
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){
    	@Override
    	public void onReceive(Context context, Intent intent){
    		// Any "updataApp" broadcast triggers a reload of page 1 through upData.
    		upData();
    	}
    };
}
