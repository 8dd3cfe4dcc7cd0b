/*
 * Shows a pull-to-refresh list of the logged-in user's debt records of type 3, fetched six rows
 * per page from the query-debt URL. onActivityCreated loads the URL table and user id, sets the
 * list labels through init, requests page 1 and then installs the refresh listener. Pull-down
 * requests page 1 again and replaces the rows of pageinit. Pull-up requests page currtpage and
 * appends its rows to pageinit, and both notify the adapter. When a pull-up returns no rows, a
 * message goes to handler, which shows it as a toast.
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
import com.example.adapter.RecommAdapter3;
import com.example.entityclass.DemoBean.MyDebt01;
import com.example.entityclass.DemoBean.Page;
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

public class FrgThree extends Fragment{
	private PullToRefreshListView iv_zhuanrang;
	private RecommAdapter3 recommAdapter;
	private boolean status=false;
	/**
	 * Holds the page the next pull-up asks for. Page 1 comes from the first load, and a successful
	 * pull-down sets this back to 2.
	 */
	private int currtpage=2;//默认从第二页开始
	/**
	 * Holds the rows the list shows. Adapters are built on this list, pull-down clears and refills
	 * it, and pull-up appends to it.
	 */
	private List<Page> pageinit = new ArrayList<Page>();
	/**
	 * Holds the rows of the latest pull-down or pull-up response before they are copied into
	 * pageinit.
	 */
	private List<Page> pagepull = new ArrayList<Page>();
	/**
	 * Holds the last parsed response; every success callback overwrites it.
	 */
	private MyDebt01 bean;
	/**
	 * A fresh AsyncHttpClient is stored here before each request.
	 */
	private AsyncHttpClient client;
	/**
	 * Read from the LoginMessage preferences; a missing entry gives an empty string, which is
	 * still sent as the userId parameter.
	 */
	private String userId;
	private ImageView image_zhuanshow3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false, because the fragment manager adds the returned view to
		// the container itself.
		View RootView=inflater.inflate(R.layout.fragment_mybond_03, container,false);
		return RootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//获取“urls.xml”文件
		try {
			// Parses the urls.xml asset before any request reads Urls.getQueryMyDebt. If opening
			// the asset fails, only the stack trace is printed and setup goes on.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        //获取userId
		SharedPreferences spf=getActivity().getSharedPreferences("LoginMessage",Context.MODE_PRIVATE);
		userId=spf.getString("userId", "");
		// Found through getActivity().findViewById, so the ids are searched in the whole activity
		// view hierarchy, not only in this fragment's root view.
		iv_zhuanrang=(PullToRefreshListView)getActivity().findViewById(R.id.iv_zhuanrang3);
		image_zhuanshow3=(ImageView)getActivity().findViewById(R.id.image_zhuanshow3);
		// BOTH enables pull-down and pull-up, which the listener below handles as a reload of page
		// 1 and as loading the next page.
		iv_zhuanrang.setMode(PullToRefreshBase.Mode.BOTH);
		// init reads iv_zhuanrang, so it has to run after the lookup above.
		init();
		//程序一运行从服务器加载数据
		client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		//添加你需要在参数中添加的值	
		params.put("userId", userId);
		// debtType 3 selects the records this fragment lists, and both refresh requests send the
		// same value.
		params.put("debtType", "3");
		params.put("page", "1");
		params.put("pageSize","6");
		// recommAdapter is first assigned in these callbacks; the refresh handlers below call it
		// and need one of these callbacks to have run first.
		client.post(Urls.getQueryMyDebt(), params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A parse error or a missing page bean is logged, and the adapter is set on the
				// current pageinit, as on a failure.
				try{
				//将返回的json数据转换成bean对象
				bean = JSON.parseObject(content,MyDebt01.class);
				// An empty page also makes image_zhuanshow3 visible; both branches then show the
				// returned list.
				if(bean.getPageBean().getPage().size()==0){
					image_zhuanshow3.setVisibility(View.VISIBLE);
					pageinit=bean.getPageBean().getPage();
					recommAdapter = new RecommAdapter3(getActivity(),R.layout.fragment_mybond_item_03,pageinit);
					iv_zhuanrang.setAdapter(recommAdapter);
				}else{
					pageinit=bean.getPageBean().getPage();
					recommAdapter = new RecommAdapter3(getActivity(),R.layout.fragment_mybond_item_03,pageinit);
					iv_zhuanrang.setAdapter(recommAdapter);
				}
				}catch(Exception ex){
					Log.i("MyTest", ex.toString());
					recommAdapter = new RecommAdapter3(getActivity(),R.layout.fragment_mybond_item_03,pageinit);
					iv_zhuanrang.setAdapter(recommAdapter);
				}
			}
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				//数据加载失败，填充空数据
				recommAdapter = new RecommAdapter3(getActivity(),R.layout.fragment_mybond_item_03,pageinit);
				iv_zhuanrang.setAdapter(recommAdapter);
			}
		});
		// Each pull stamps the loading label with the current date and time and checks the network
		// first. It ends the refresh animation with onRefreshComplete, both in the offline branch
		// and in the request callbacks.
		iv_zhuanrang.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                //先进行网络状态，网络没问题再进行下拉刷新
				boolean net_status=CheckNetWork.isNetworkAvailable(getActivity());
				// With no network, a dialog is shown and the refresh ends at once without a
				// request; notifyDataSetChanged needs recommAdapter to have been set by the first
				// load.
				if(net_status==false){
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
					recommAdapter.notifyDataSetChanged();
					iv_zhuanrang.onRefreshComplete();
				}else{
			     //从服务器端从新加载数据
					client=new AsyncHttpClient();
					RequestParams paramsdown3=new RequestParams();
					//添加你需要在参数中添加的值	
					paramsdown3.put("userId", userId);
					paramsdown3.put("debtType", "3");
					paramsdown3.put("page", "1");
					paramsdown3.put("pageSize","6");
					client.post(Urls.getQueryMyDebt(), paramsdown3, new AsyncHttpResponseHandler(){
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							//将返回的json数据转换成bean对象
							bean = JSON.parseObject(content,MyDebt01.class);
							// For an empty page 1, the image is shown and an adapter is built over
							// the returned empty list.
							if(bean.getPageBean().getPage().size()==0){
								image_zhuanshow3.setVisibility(View.VISIBLE);
								pageinit=bean.getPageBean().getPage();
								recommAdapter = new RecommAdapter3(getActivity(),R.layout.fragment_mybond_item_03,pageinit);
								iv_zhuanrang.setAdapter(recommAdapter);
								iv_zhuanrang.onRefreshComplete();
							}else{
							// The adapter is rebuilt on the current pageinit. pageinit is then
							// cleared and refilled with the new rows, and the adapter is notified.
							recommAdapter = new RecommAdapter3(getActivity(),R.layout.fragment_mybond_item_03,pageinit);
							iv_zhuanrang.setAdapter(recommAdapter);
							pagepull=bean.getPageBean().getPage();
							// Page 1 was just reloaded, so the next pull-up asks for page 2.
							currtpage=2;
							pageinit.clear();
							pageinit.addAll(pagepull);
							//更新数据
							recommAdapter.notifyDataSetChanged();
							iv_zhuanrang.onRefreshComplete();
							}
						}
						@Override
						public void onFailure(Throwable throwable) {
							super.onFailure(throwable);
							// A failed reload leaves pageinit and currtpage as they were.
							iv_zhuanrang.onRefreshComplete();
						}
					});	
				}
			}
		    @Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			  String label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			  boolean net_status=CheckNetWork.isNetworkAvailable(getActivity());
			  if(net_status==false){
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
					recommAdapter.notifyDataSetChanged();
					iv_zhuanrang.onRefreshComplete();
				}else{
			     //从服务器端加载数据
					client=new AsyncHttpClient();
					RequestParams paramspull3=new RequestParams();
					//添加你需要在参数中添加的值	
					paramspull3.put("userId", userId);
					paramspull3.put("debtType", "3");
					// Sends the current value, then advances it: 2 on the first pull-up, 3 on the
					// next; a failed pull-up gives the page back.
					paramspull3.put("page", String.valueOf(currtpage++));
					paramspull3.put("pageSize","6");
					client.post(Urls.getQueryMyDebt(), paramspull3, new AsyncHttpResponseHandler(){
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							//将返回的json数据转换成bean对象
							bean = JSON.parseObject(content,MyDebt01.class);
							// The rows are appended whatever their count, so an empty page adds
							// nothing and only sends the last-page message.
							pagepull=bean.getPageBean().getPage();
							if(bean.getPageBean().getPage().size()==0){
							// Sent with what 1, the only value handler turns into a toast.
							Message msg3=new Message();
							msg3.obj="当前为最后一页！";
							msg3.what=1;
							handler.sendMessage(msg3);
							}
							pageinit.addAll(pagepull);
							//更新数据
							recommAdapter.notifyDataSetChanged();
							iv_zhuanrang.onRefreshComplete();
						}
						@Override
						public void onFailure(Throwable throwable) {
							super.onFailure(throwable);
							// For example, after sending page 3 currtpage is 4; this sets it back
							// to 3, so the next pull-up asks for page 3 again.
							currtpage--;
							iv_zhuanrang.onRefreshComplete();
						}
					});		
				}
			}
		});
	}
	//listview进行初始化设置
	private void init(){
        //修改头标内容（下拉刷新）
		ILoadingLayout startLabels = iv_zhuanrang
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("正在载入...");// 刷新时
		startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        //加载更多修改脚标内容（上拉刷新）
		ILoadingLayout endLable = iv_zhuanrang
				.getLoadingLayoutProxy(false, true);
		endLable.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
		endLable.setRefreshingLabel("正在载入...");// 刷新时
		endLable.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
	}
	//上拉刷新到最后一页时的提示handler
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only what 1 is handled, and msg.obj must be non-null because toString is called on
			// it.
			switch (msg.what) {
			case 1:
				Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	
}
