/*
 * Shows a paged list of recommended users that can be refreshed from the top and extended from the
 * bottom. onCreate reads the stored userId and posts a request for page 1 with 20 rows, then wraps
 * the reply's page list, kept in pageinit, in a TuijianAdapter. Pulling down requests page 1 again
 * and replaces the contents of pageinit. Pulling up requests page currtpage and appends to it.
 * Both pull handlers check connectivity first; the offline branch and each response callback end
 * with onRefreshComplete.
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
import com.example.adapter.TuijianAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.recomm.Page;
import com.example.entityclass.recomm.TuijianBean;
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
 *推荐列表
 */
public class Tuijain extends BaseActivity {

	private PullToRefreshListView lv_tuijian;
	private TuijianBean bean;
	private boolean status =false;
	private AsyncHttpClient client;
	/**
	 * Starts empty. The first successful load swaps in the reply's list, and later refreshes clear
	 * or append to that list in place instead of reassigning it.
	 */
	private List<Page> pageinit = new ArrayList<Page>();//初始化第一页(传入adapter用)
	private List<Page> pagepull =new ArrayList<Page>();//下拉得到页(每次请求是否有数据)
	private TuijianAdapter tuijianAdapter;
	private ImageView image_customBack;
	/**
	 * Page number the next pull-up asks for. It starts at 2 because onCreate already fetched page
	 * 1, and a successful pull-down sets it back to 2.
	 */
	private int currtpage = 2;
	private TextView tv_customTitle;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuijian);
		
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		lv_tuijian = (PullToRefreshListView) findViewById(R.id.lv_tuijian);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
//设置该页面的标题为 推荐列表
		tv_customTitle.setText("推荐列表");
//设置刷新样式	
		lv_tuijian.setMode(Mode.BOTH);
//初始化刷新选项
		init();

//解析urls
		try {
			// Loads urls.xml from assets into Urls before the first request below builds its
			// address; a read failure is only printed.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		SharedPreferences sp = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// Falls back to an empty string when no userId was stored under LoginMessage.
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
		try {
			params.put("userId", userId);
			params.put("currentPage","1");
			params.put("pageSize", "20");  
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.post(Urls.getRecommendUser(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				Log.i("MyTest", arg1);
				// Only pageBean.page of the reply is used. The adapter is created here, so it does
				// not exist until this callback or onFailure runs.
				bean = JSON.parseObject(arg1, TuijianBean.class);
				pageinit = bean.getPageBean().getPage();//初始化链表实例
				tuijianAdapter = new TuijianAdapter(getApplicationContext(), R.layout.tuijian_item1, pageinit);
				lv_tuijian.setAdapter(tuijianAdapter);
				
				
			}
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				// A failed first load still installs an adapter over the empty starting list, so
				// later notifyDataSetChanged calls have an adapter to reach and the list shows no
				// rows.
				tuijianAdapter = new TuijianAdapter(getApplicationContext(), R.layout.tuijian_item1, pageinit);
				lv_tuijian.setAdapter(tuijianAdapter);
				Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Tuijain.this);
			}
		});
		
//listview 上下拉刷新
		lv_tuijian.setOnRefreshListener(new OnRefreshListener2<ListView>() {

//下拉刷新，重新加载第一页
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Offline: shows the dialog and ends the refresh without sending anything, so the
				// list keeps its rows.
				if(!CheckNetWork.isNetworkAvailable(Tuijain.this)){
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Tuijain.this);
				if(tuijianAdapter!=null){
					tuijianAdapter.notifyDataSetChanged();
				}
				lv_tuijian.onRefreshComplete();
			}else{
				// Each pull builds a new client and parameters, with the same request as the first
				// load.
				client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				try {
					params.put("userId", userId);
					params.put("currentPage","1");
					params.put("pageSize", "20");  
				} catch (Exception e) {
					e.printStackTrace();
				}
//传入参数
				client.post(Urls.getRecommendUser(), params, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}
//请求成功,用pagepull得到的数据替换pageinit(传入adapter用)
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						bean = JSON.parseObject(arg1, TuijianBean.class);
						pagepull = bean.getPageBean().getPage();
						// An empty reply shows a dialog but still falls through, so the list is
						// cleared to zero rows.
						if(pagepull.size()==0){
						Dialog.singleGeneralDialog("暂无数据",Tuijain.this);
						}
						currtpage=2;//重置当前页
						pageinit.clear();//清空pageinit
						pageinit.addAll(pagepull);
						tuijianAdapter.notifyDataSetChanged();
						lv_tuijian.onRefreshComplete();
					}
					@Override
					public void onFailure(Throwable arg0) {
						super.onFailure(arg0);
						// A failed pull-down leaves pageinit and currtpage untouched and only ends
						// the refresh.
						lv_tuijian.onRefreshComplete();
					}
				});
			}
		}
//上拉刷新
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(!CheckNetWork.isNetworkAvailable(Tuijain.this)){
					Dialog.singleGeneralDialog("网络已断开，请检查您的网络",Tuijain.this);
					tuijianAdapter.notifyDataSetChanged();
					lv_tuijian.onRefreshComplete();
				}else{
					// Example: after the first load currtpage is 2, so this pull sends page 2 and
					// leaves 3. A failure returns it to 2, and a later pull-down resets it to 2.
					client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					try {
						params.put("userId", userId);
						// Post-increment sends the current value and advances the counter at once,
						// before the response; a failed request steps it back.
						params.put("currentPage", String.valueOf(currtpage++));//获得下一页
						params.put("pageSize", "20");  
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					client.post(Urls.getRecommendUser(), params, new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(int arg0, String arg1) {
							super.onSuccess(arg0, arg1);
							bean = JSON.parseObject(arg1, TuijianBean.class);
							pagepull = bean.getPageBean().getPage();
							// An empty page is treated as the end of the data and reported by a
							// toast through handler; currtpage has still advanced.
							if(bean.getPageBean().getPage().size()==0){
								Message message = new Message();
								message.obj = "当前为最后一页！";
								message.what = 1;
								handler.sendMessage(message);
							}
							pageinit.addAll(pagepull);//将新数据添加到pageinit中，传入adapter调用
							tuijianAdapter.notifyDataSetChanged();
							lv_tuijian.onRefreshComplete();
						}
						@Override
						public void onFailure(Throwable arg0) {
							super.onFailure(arg0);
							currtpage--;
							lv_tuijian.onRefreshComplete();
						}
					});
				}
			}
		});
	}
	/**
	 * Built as a field, so it is tied to the Looper of the main thread that creates the activity.
	 * What 1 shows msg.obj as a short toast; other codes are ignored.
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
		ILoadingLayout headerLayout = lv_tuijian.getLoadingLayoutProxy(true, false);
		headerLayout.setPullLabel("下拉刷新...");//刚下拉时，显示的提示
		headerLayout.setRefreshingLabel("正在载入...");// 刷新时
		headerLayout.setReleaseLabel("放开刷新...");// 释放载入的数据


		ILoadingLayout footerLayout = lv_tuijian.getLoadingLayoutProxy(
		false, true);
		footerLayout.setPullLabel("上拉刷新...");//刚上拉时，显示的提示
		footerLayout.setRefreshingLabel("正在载入...");// 刷新时
		footerLayout.setReleaseLabel("放开刷新...");// 释放载入的数据

	}

	
}
