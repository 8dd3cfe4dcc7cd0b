/*
 * Shows the signed-in user's commission records as a paged list that can be refreshed from the top
 * and extended from the bottom. onCreate reads the stored userId and posts page 1 with 20 rows to
 * the fund-list address. The reply's page list becomes pageinit and is wrapped in a
 * YongJinAdapter. Pulling down requests page 1 again and replaces pageinit's contents; pulling up
 * requests page currtpage and appends. Failed pulls show the offline dialog, and the offline
 * branch and every pull response callback end with onRefreshComplete.
 */
package com.example.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.YongJinAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.mycommission.MyCommission;
import com.example.entityclass.mycommission.Page;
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
 *我的佣金
 */
public class Yongjin extends BaseActivity {

	private PullToRefreshListView lv_yongjin;
	private MyCommission myCommission;
	private boolean status =false;
	private AsyncHttpClient client;
	/**
	 * Starts empty. The first successful load swaps in the reply's own list, after which refreshes
	 * clear or append to that list instead of reassigning it.
	 */
	private List<Page> pageinit = new ArrayList<Page>();//初始化第一页(传入adapter用)
	private List<Page> pagepull =new ArrayList<Page>();//下拉得到页(每次请求是否有数据)
	private YongJinAdapter yongjinAdapter;
	private ImageView image_customBack;
	/**
	 * Page number the next pull-up requests. It is 2 because onCreate already fetched page 1, and
	 * a successful pull-down resets it to 2.
	 */
	private int currtpage = 2;
	private TextView tv_customTitle;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yongjin);
		
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		lv_yongjin = (PullToRefreshListView) findViewById(R.id.lv_yongjin);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
//设置该页面的标题为 我的佣金
		tv_customTitle.setText("我的佣金");
//设置刷新样式	
		lv_yongjin.setMode(Mode.BOTH);
//初始化刷新选项
		init();
		
//解析urls
		try {
			// Fills Urls from the urls.xml asset before getQueryFundList() is first called below;
			// an IOException is only printed.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		SharedPreferences sp = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// Empty string when no userId was saved in LoginMessage.
		userId = sp.getString("userId", "");
		//返回键，返回到上一页
		image_customBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
			params.put("userId", userId);
			params.put("currentPage", "1");//初始化当前页第一页
			params.put("pageSize", "20");  
		client.post(Urls.getQueryFundList(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				Log.i("MyTest", arg1);
				myCommission = JSON.parseObject(arg1, MyCommission.class);
				pageinit = myCommission.getPageBean().getPage();//初始化链表实例
				// The adapter is built only here or in onFailure, so yongjinAdapter stays null
				// until the first load returns; the pull-down handlers check for that.
				yongjinAdapter = new YongJinAdapter(getBaseContext(), R.layout.yongjin_item1, pageinit);
				lv_yongjin.setAdapter(yongjinAdapter);
				
			}
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				// A failed first load still installs an adapter over the empty starting list
				// before the dialog, so the pull handlers have an adapter to notify.
				yongjinAdapter = new YongJinAdapter(getApplicationContext(), R.layout.yongjin_item1, pageinit);
				lv_yongjin.setAdapter(yongjinAdapter);
				Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Yongjin.this);
			}
		});
		
//listview 上下拉刷新
		lv_yongjin.setOnRefreshListener(new OnRefreshListener2<ListView>() {

//下拉刷新，重新加载第一页
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Offline: the request is not sent, the rows stay as they are, and the refresh
				// ends at once.
				if(!CheckNetWork.isNetworkAvailable(Yongjin.this)){
				Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Yongjin.this);
				if(yongjinAdapter != null){
					yongjinAdapter.notifyDataSetChanged();
				}
				lv_yongjin.onRefreshComplete();
			}else{
				client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				
					params.put("userId", userId);
					params.put("currentPage", "1");
					params.put("pageSize", "20");  

//传入参数
				client.post(Urls.getQueryFundList(), params, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}
//请求成功,用pagepull得到的数据替换pageinit(传入adapter用)
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						myCommission = JSON.parseObject(arg1, MyCommission.class);
						pagepull = myCommission.getPageBean().getPage();
						// An empty reply shows the dialog yet still clears pageinit, leaving zero
						// rows.
						if(pagepull.size()==0){//没有资料后提示
						Dialog.singleGeneralDialog("暂无数据",Yongjin.this);
						}
						currtpage=2;//重置当前页
						pageinit.clear();//清空pageinit
						pageinit.addAll(pagepull);
						// Covers a pull-down that finishes before the first load built the
						// adapter; pageinit is still refilled.
						if(yongjinAdapter != null){
							yongjinAdapter.notifyDataSetChanged();
						}
						lv_yongjin.onRefreshComplete();
					}
					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Yongjin.this);
						lv_yongjin.onRefreshComplete();
					}
				});
			}
		}
//上拉刷新
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(!CheckNetWork.isNetworkAvailable(Yongjin.this)){
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Yongjin.this);
					yongjinAdapter.notifyDataSetChanged();
					lv_yongjin.onRefreshComplete();
				}else{
					// Example: after the first load currtpage is 2. A successful pull-up sends 2
					// and leaves 3; a failed one sends 2 and leaves 2, so the retry asks for the
					// same page.
					client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					
						params.put("userId", userId);
						// Sends the current page; the counter advances only once a successful
						// response arrives.
						params.put("currentPage", String.valueOf(currtpage));//获得下一页
						params.put("pageSize", "20");  

				
					client.post(Urls.getQueryFundList(), params, new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(int arg0, String arg1) {
							super.onSuccess(arg0, arg1);
							myCommission = JSON.parseObject(arg1, MyCommission.class);
							pagepull = myCommission.getPageBean().getPage();
							// An empty page means no more data, so a toast is posted through
							// handler.
							if(myCommission.getPageBean().getPage().size()==0){
								Message message = new Message();
								message.obj = "当前为最后一页！";
								message.what = 1;
								handler.sendMessage(message);
							}
							// Advances even when the page was empty, so the next pull-up asks for
							// the page after it.
							currtpage++;
							pageinit.addAll(pagepull);//将新数据添加到pageinit中，传入adapter调用
							yongjinAdapter.notifyDataSetChanged();
							lv_yongjin.onRefreshComplete();
						}
						@Override
						public void onFailure(Throwable arg0) {
							super.onFailure(arg0);
							// A failed pull-up shows the offline dialog whatever the cause and
							// leaves currtpage unchanged.
							Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Yongjin.this);
							lv_yongjin.onRefreshComplete();
						}
					});
				}
			}
		});
	}
	/**
	 * A field initializer, so it is bound to the main thread's Looper. What 1 toasts msg.obj;
	 * other codes are ignored.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Sets the texts of the header, seen while pulling down, and of the footer, seen while pulling
	 * up; each proxy covers only one end.
	 */
	private void init(){
		ILoadingLayout headerLayout = lv_yongjin.getLoadingLayoutProxy(true, false);
		headerLayout.setPullLabel("下拉刷新...");//刚下拉时，显示的提示
		headerLayout.setRefreshingLabel("正在载入...");// 刷新时
		headerLayout.setReleaseLabel("放开刷新...");// 释放载入的数据


		ILoadingLayout footerLayout = lv_yongjin.getLoadingLayoutProxy(
		false, true);
		footerLayout.setPullLabel("上拉刷新...");//刚上拉时，显示的提示
		footerLayout.setRefreshingLabel("正在载入...");// 刷新时
		footerLayout.setReleaseLabel("放开刷新...");// 释放载入的数据

	}

}
