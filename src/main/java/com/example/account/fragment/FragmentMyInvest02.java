/*
 * Shows the signed-in user's invest records in a pull-to-refresh list that is filled from a paged
 * server endpoint. onActivityCreated loads the endpoint table from an asset and reads the user id
 * from preferences. It then requests page 0 with six rows, sorts the rows by invest date and binds
 * them to the adapter. Pulling down requests page 0 again and replaces the rows in place, while
 * pulling up requests the page number held in currentPager and appends it. The adapter keeps a
 * reference to page1, so each refresh edits that list and calls notifyDataSetChanged to redraw.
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
import com.example.adapter.MyInvestTwoAdapter;
import com.example.entityclass.banding_biao.Page;
import com.example.entityclass.banding_biao.QueryBorrowTenderList;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

  public class FragmentMyInvest02 extends Fragment{
	  private PullToRefreshListView listview_invest02;
	  /**
	   * Rows backing the adapter; the initial load swaps in the server's list, and after that
	   * refreshes only clear it and add to it.
	   */
	  private List<Page> page1=new ArrayList<Page>();
	  /**
	   * Holds the latest refreshed page before it is copied into page1.
	   */
	  private List<Page> page2=new ArrayList<Page>();
	 
	  private AsyncHttpClient client;
	  private boolean status=false;
	  /**
	   * Static, so the last initial-load response is reachable through the class rather than
	   * through one fragment.
	   */
	  public static QueryBorrowTenderList queryBorrowTenderList1;
	  private QueryBorrowTenderList queryBorrowTenderList2;
	  private MyInvestTwoAdapter adapter;
	  /**
	   * Next page number to request on pull-up; it starts at 2 because the first load already
	   * fetched page 0, and a successful pull-down sets it back to 2.
	   */
	  private int currentPager=2;
	  /**
	   * Messages with what 1 show their obj text as a short toast; the pull-up callback uses it
	   * for the last-page notice.
	   */
	  private Handler handler=new Handler(){
  		public void handleMessage(Message msg){
  			switch(msg.what){
  			case 1:
  				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
  				break;
  			}
  		};
  	};
  	
  	private String userId;
  	/**
  	 * Set from the page bean of each page-0 response.
  	 */
  	private String pageNum;
  	private String pageTotalNum;
  	private ImageView image_show22;
  	
  	@Override
  	public View onCreateView(LayoutInflater inflater, ViewGroup container,
  			Bundle savedInstanceState) {
  		View view=inflater.inflate(R.layout.listview_my_invest02, container,false);
  		return view;
  	}
  	
  	@Override
  	public void onActivityCreated(Bundle savedInstanceState) {
  		super.onActivityCreated(savedInstanceState);
  		
  		try {
			// Must run before Urls.getBorrowTenderList is called below; a read failure is only
			// printed.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
  		
  		// Looked up through the activity, so the fragment's layout must already be attached, which
  		// holds by onActivityCreated.
  		listview_invest02=(PullToRefreshListView)getActivity().findViewById(R.id.listview_invest02);
  		image_show22=(ImageView)getActivity().findViewById(R.id.image_show22);
  		// BOTH turns on header pull-down and footer pull-up, which reach the two callbacks of
  		// OnRefreshListener2.
  		listview_invest02.setMode(PullToRefreshBase.Mode.BOTH);
  		
  		// The (true,false) proxy changes only the header labels; the (false,true) proxy below
  		// changes only the footer labels.
  		ILoadingLayout endLabels1 = listview_invest02.getLoadingLayoutProxy(true,false);
  		endLabels1.setPullLabel("下拉刷新");
  		endLabels1.setRefreshingLabel("正在刷新");// 刷新时
  		endLabels1.setReleaseLabel("释放立即刷新");// 下来达到一定距离时，显示的提示

  		ILoadingLayout endLabels = listview_invest02.getLoadingLayoutProxy(false,true);
  		endLabels.setPullLabel("上拉刷新");
  		endLabels.setRefreshingLabel("正在刷新");// 刷新时
  		endLabels.setReleaseLabel("释放立即刷新");// 下来达到一定距离时，显示的提示
  		
  		client=new AsyncHttpClient();
  		RequestParams params=new RequestParams();
  		SharedPreferences sharedPreference=getActivity().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
  		// An empty id is sent when no login was stored.
  		userId=sharedPreference.getString("userId", "");
  		try {
  			params.put("userId", userId);
  			params.put("currentPage", "0");
  			params.put("pageSize", "6");
		} catch (Exception e) {
			e.printStackTrace();
		}
  		// The success, error and failure paths each bind an adapter, so the list gets one even
  		// when the request fails or the body can't be parsed.
  		client.post(Urls.getBorrowTenderList(), params, new AsyncHttpResponseHandler(){
  			@Override
  			public void onStart() {
  				super.onStart();
  				
  			}
  			@Override
  			public void onSuccess(int arg0, String arg1) {
  				super.onSuccess(arg0, arg1);
  				try{
  					queryBorrowTenderList1=com.alibaba.fastjson.JSON.parseObject(arg1, QueryBorrowTenderList.class);
  	  				// A null page bean or a total of "0" counts as no records and shows the empty
  	  				// image.
  	  				if(queryBorrowTenderList1.getPageBean()==null||"0".equals(queryBorrowTenderList1.getPageBean().getTotalNum())){
  	  					Log.i("MyTest", "myInvest02null");
  	  					image_show22.setVisibility(View.VISIBLE);
  	  				//空的适配器
  	  					adapter=new MyInvestTwoAdapter(getActivity(), R.layout.listview_my_invest_banding_biao, page1);
  							listview_invest02.setAdapter(adapter);
  	  				}
  	  				else{
  	  					image_show22.setVisibility(View.GONE);
  	  					page1 =queryBorrowTenderList1.getPageBean().getPage();
  	  					pageNum=queryBorrowTenderList1.getPageBean().getPageNum();
  	  					pageTotalNum=queryBorrowTenderList1.getPageBean().getTotalPageNum();
  	  					// Orders rows by invest date, oldest first. A date that fails to parse
  	  					// leaves its time at 0, so that row sorts first. Only this initial load
  	  					// sorts; refreshed rows keep the server's order.
  	  					Collections.sort(page1,new Comparator<Page>(){
  	  						@Override
  	  						public int compare(Page arg0, Page arg1) {
  	  							SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
  	  							long tim1=0;
  	  							long tim2=0;
  	  							try {
  	  								tim1=format.parse(arg0.getInvestTime()).getTime();
  	  								tim2=format.parse(arg1.getInvestTime()).getTime();
  	  							} catch (ParseException e) {
  	  								e.printStackTrace();
  	  							}
  	  	  						// Example: if arg0's time is larger, the result is 1 and arg0 goes
  	  	  						// after arg1; equal times also give 1.
  	  	  						return(tim1-tim2>=0)? 1 : -1; 
  	  						}
  	  						
  	  						});
  	  					adapter=new MyInvestTwoAdapter(getActivity(), R.layout.listview_my_invest_banding_biao, page1);
  							listview_invest02.setAdapter(adapter);
  		  			}
  				}catch(Exception e){
  					Log.i("MyTest", e.toString());
  					//空的适配器
  					adapter=new MyInvestTwoAdapter(getActivity(), R.layout.listview_my_invest_banding_biao, page1);
					listview_invest02.setAdapter(adapter);
  				}
  				
  			}

  			@Override
  			public void onFailure(Throwable arg0, String arg1) {
  				super.onFailure(arg0, arg1);

  				//空的适配器
  				adapter=new MyInvestTwoAdapter(getActivity(), R.layout.listview_my_invest_banding_biao, page1);
					listview_invest02.setAdapter(adapter);
  			}
  		});
  		listview_invest02.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
  			
  			//下拉刷新
  			@Override
  			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
  				// Stamps the header with the current date and time as the last-updated label.
  				String lable=DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 
  								DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
  				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lable);
  				// With no network the refresh is still completed so the spinner stops.
  				if(!CheckNetWork.isNetworkAvailable(getActivity())){
  					Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
  	  				adapter.notifyDataSetChanged();
  	  				listview_invest02.onRefreshComplete();
  	  				
  				}else{
  					RequestParams params1=new RequestParams();
  					try {
  						params1.put("userId", userId);
  		  				params1.put("currentPage", "0");
  		  				params1.put("pageSize", "6");
  					} catch (Exception e) {
  						e.printStackTrace();
  					}
  					client.post(Urls.getBorrowTenderList(), params1, new AsyncHttpResponseHandler(){
  						
  						@Override
  						public void onStart() {
  							super.onStart();
  							
  						}
  						public void onSuccess(int arg0, String arg1) {
  							super.onSuccess(arg0, arg1);
  			  				queryBorrowTenderList2=com.alibaba.fastjson.JSON.parseObject(arg1, QueryBorrowTenderList.class);
  			  				if(queryBorrowTenderList2.getPageBean()==null||"0".equals(queryBorrowTenderList2.getPageBean().getTotalNum())){
  			  					image_show22.setVisibility(View.VISIBLE);
  			  					// The empty case shows the image but leaves page1's earlier rows
  			  					// in place.
  			  					adapter.notifyDataSetChanged();
  			  					listview_invest02.onRefreshComplete();
  			  				}
  			  				else{
  			  					image_show22.setVisibility(View.GONE);
  			  					page2=queryBorrowTenderList2.getPageBean().getPage();
  			  					pageNum=queryBorrowTenderList2.getPageBean().getPageNum();
  				  				// Page 0 was just reloaded, so the next pull-up asks for page 2
  				  				// again.
  				  				currentPager=2;
  			  					// Clearing and refilling page1, rather than assigning page2 to it,
  			  					// keeps the adapter's reference to the list valid.
  			  					page1.clear();
  			  					page1.addAll(page2);
  			  					adapter.notifyDataSetChanged();
  			  					listview_invest02.onRefreshComplete();
  			  				}
  			  			}

						@Override
						public void onFailure(Throwable arg0, String arg1) {
							super.onFailure(arg0, arg1);
							listview_invest02.onRefreshComplete();
						}
  					});
  				}
  			}

  			//上拉刷新
  			@Override
  			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
  				String lable=DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 
  						DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
  				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lable);
  				if(!CheckNetWork.isNetworkAvailable(getActivity())){
  					Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
  	  				adapter.notifyDataSetChanged();
  	  				listview_invest02.onRefreshComplete();
  	  				
  				}else{
  					RequestParams params2=new RequestParams();
  					try {
  						params2.put("userId", userId);
  		  				// Post-increment sends the current value and advances the counter before
  		  				// any response; a failed pull-up gives the page back.
  		  				params2.put("currentPage", String.valueOf(currentPager++));
  		  				params2.put("pageSize", "6");
  					} catch (Exception e) {
  						e.printStackTrace();
  					}
  					client.post(Urls.getBorrowTenderList(), params2, new AsyncHttpResponseHandler(){
  						@Override
  						public void onStart() {
  							super.onStart();
  							
  						}
  						@Override
  						public void onSuccess(int arg0, String arg1) {
  							super.onSuccess(arg0, arg1);
  			  				queryBorrowTenderList2=com.alibaba.fastjson.JSON.parseObject(arg1, QueryBorrowTenderList.class);
  							// A missing page bean counts as an empty page.
  							page2=queryBorrowTenderList2.getPageBean()==null?new ArrayList<Page>():queryBorrowTenderList2.getPageBean().getPage();
  							// An empty page means the server has no more rows; the toast is posted
  							// through the handler.
  							if(page2.size()==0){
  								Message message=new Message();
  								message.obj="最后一页";
  	 				    		message.what=1;
  	 				    		handler.sendMessage(message);
  								page2.clear();
  							}
  							// Appends after the existing rows; an empty page adds nothing.
  							page1.addAll(page2);
  							adapter.notifyDataSetChanged();
  							listview_invest02.onRefreshComplete(); 
  						}
						@Override
						public void onFailure(Throwable arg0, String arg1) {
							super.onFailure(arg0, arg1);
							// Example: a pull-up sent 2 and advanced the counter to 3; failing
							// here brings it back to 2, so the next pull-up asks for the same
							// page.
							currentPager--;
							listview_invest02.onRefreshComplete();
						}
  					});
  				}
  			}
  		});
  	}
	  
  }
