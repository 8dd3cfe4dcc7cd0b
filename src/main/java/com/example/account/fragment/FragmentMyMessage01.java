/*
 * Shows a paged list of type-2 messages for the logged-in user. Pull-down reloads page 1 and
 * pull-up appends the next page, and the user can mark chosen messages as read or delete them.
 * onActivityCreated loads page 1, builds MyMessageOneAdapter over page1 and installs the refresh
 * listener. GetDataTask fetches a page on a background thread, and its onPostExecute merges the
 * result into page1 and the static id list. onClick turns the selection (MyMessageOneAdapter's
 * static maps plus the select-all toggle in flag) into one update request per message, and
 * pendingUpdates makes loadAdapter reload page 1 only after the last request finishes.
 */
package com.example.account.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.MyMessageActivity;
import com.example.adapter.MyMessageOneAdapter;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class FragmentMyMessage01 extends Fragment implements View.OnClickListener {
	

	
	public static PullToRefreshListView list_view1;
	public LinearLayout layout_have_read1,layout_delete1;
	public static LinearLayout layout_edit1,layout_allSellect1;
	public static TextView tv_my_message;
	public static ImageView image_view_allSellect1;
	public static LinearLayout layout_image1;
	
	public static int count1 = 0;
	/**
	 * Set true when a page-1 load finds no page bean or a total of "0" messages; the first load
	 * sets it back to false when data arrives.
	 */
	public static boolean statu_null1 = false;
	/**
	 * Direction of the refresh GetDataTask serves: true for pull-down (reload page 1), false for
	 * pull-up (append the next page).
	 */
	public static boolean status = false;
	/**
	 * Parsed response of the latest page-1 load, from onActivityCreated or loadAdapter.
	 */
	public static QueryMessage queryMessage1 = new QueryMessage();
	public UpDateMessage upDateMessage;
	public AsyncHttpClient client;
	/**
	 * pageNum and pageTotalNum hold the server's page strings from the last response, and pull-up
	 * compares them with equals to detect the last page.
	 */
	private String userId,pageNum;
	private String pageTotalNum ;
	/**
	 * Page number the next pull-up requests. It starts at 2 because the first load fetches page 1,
	 * and every page-1 load resets it to 2; after two pull-ups it is 4.
	 */
	private int currentPager = 2;
	/**
	 * While true, the have-read and delete buttons only clear the selection maps and send no
	 * updates.
	 */
	private boolean flag_flag_flag = false;
	private QueryMessage queryMessage2 = new QueryMessage();
	/**
	 * Backing list of the adapter, which is built over this object. onPostExecute therefore
	 * changes it in place (clear, addAll) and notifies, while loads that reassign it also build a
	 * new adapter.
	 */
	private List<Page> page1 = new ArrayList<Page>();
	/**
	 * Result of the latest GetDataTask request. Its items are copied into page1, so clearing it
	 * later leaves page1 unchanged.
	 */
	private List<Page> page2 = new ArrayList<Page>();
	/**
	 * Ids of the messages in page1, in the same order; select-all actions send their updates for
	 * these ids.
	 */
	public static List<String> list = new ArrayList<String>();
	public static List<String> removeList = new ArrayList<String>();
	public static MyMessageOneAdapter adapter;
	/**
	 * Set to 3 by the select-all toggle and back to 1 after a have-read or delete action; the
	 * adapter is notified after each change.
	 */
	public static int checkBox_state1 = 1;
	public static boolean delete = false;
	/**
	 * Select-all counter: it starts at 1 and each tap adds 1, so an even value means select-all is
	 * on. Example: 1, tap to 2 (on, icon yuanpp), tap to 3 (off, icon yuantt).
	 */
	public static int flag = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A dialog is created and shown only when none exists; the first load's success or failure
		// callback dismisses it and nulls the field.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(getActivity());
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在加载中...");
			progressDialog.show();
		}
		View inflate = inflater.inflate(R.layout.listview_my_mesage01, container,
				false);
		return inflate;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			// urls.xml from the assets is parsed into Urls before the request below reads
			// Urls.getMessage(); an IOException is only printed.
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Views are looked up through the activity, so the fragment's layout must already be
		// attached to it when this runs.
		list_view1 = (PullToRefreshListView) getActivity().findViewById(R.id.list_view1);
			
		layout_edit1 = (LinearLayout) getActivity().findViewById(R.id.layout_edit1);
		layout_allSellect1 = (LinearLayout) getActivity().findViewById(R.id.layout__allSellect1);
		layout_have_read1 = (LinearLayout) getActivity().findViewById(R.id.layout__have_read1);
		layout_delete1 = (LinearLayout) getActivity().findViewById(R.id.layout__delete1);
		layout_image1 = (LinearLayout) getActivity().findViewById(R.id.layout_image1);
		
		
		
	    // BOTH enables pull-down and pull-up, served by onPullDownToRefresh and onPullUpToRefresh
	    // below.
	    list_view1.setMode(PullToRefreshBase.Mode.BOTH);
	    image_view_allSellect1 = (ImageView) getActivity().findViewById(R.id.image_view_allSellect1);
	    // 设置下拉刷新文本
	    ILoadingLayout startLabels = list_view1
	                .getLoadingLayoutProxy(true, false);
	        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
	        startLabels.setRefreshingLabel("正在刷新");// 刷新时
	        startLabels.setReleaseLabel("释放立即刷新");// 下拉达到一定距离时，显示的提示
	     // 设置上拉刷新文本
	        ILoadingLayout endLabels = list_view1
	                .getLoadingLayoutProxy(false, true);
	        endLabels.setPullLabel("上拉刷新");// 刚上拉时，显示的提示
	        endLabels.setRefreshingLabel("正在刷新");// 刷新时
	        endLabels.setReleaseLabel("释放立即刷新");// 上拉达到一定距离时，显示的提示
	    
	    
	    client = new AsyncHttpClient();
	        RequestParams params = new  RequestParams();
			 userId = getActivity().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getString("userId", "");
			
				try {
					params.put("userId", userId);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				// Same query as the refresh and reload requests: message type 2, page 1, ten items
				// per page.
				params.put("msgType", "2");
				params.put("currentPage", "1");
				params.put("pageSize", "10");
			client.post(Urls.getMessage(), params, new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();

				}
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					queryMessage1 = JSON.parseObject(content,  QueryMessage.class);
					
					// No page bean or a total of "0" counts as empty: the placeholder
					// layout_image1 is shown and no refresh listener is installed on this path.
					if(queryMessage1.getPageBean() == null || queryMessage1.getPageBean().getTotalNum().equals("0")){
						statu_null1 = true;
					    page1 = queryMessage1.getPageBean() != null ? queryMessage1.getPageBean().getPage() : new ArrayList<Page>();//设置内容项
					    adapter = new MyMessageOneAdapter(getActivity(), R.layout.listview_my_message01_account, page1);
					    
					    layout_image1.setVisibility(View.VISIBLE);
					    if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					}else{
						statu_null1 = false;
					    layout_image1.setVisibility(View.GONE);
					    page1 = queryMessage1.getPageBean().getPage();
					    pageTotalNum = queryMessage1.getPageBean().getTotalPageNum();
					    // The static id list is cleared first, so ids from an earlier instance or
					    // session are dropped.
					    list.clear();
					    for(int i=0; i < page1.size(); i++){
					    	list.add(page1.get(i).getId());
					    }
					    // Example: pageNum "1" and pageTotalNum "3" let two pull-ups fetch pages 2
					    // and 3 before the last-page toast.
					    pageNum = queryMessage1.getPageBean().getPageNum();
					    adapter = new MyMessageOneAdapter(getActivity(), R.layout.listview_my_message01_account, page1);
					    list_view1.setAdapter(adapter);
					    if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
					    // The listener is installed only after data arrived, so pageNum and
					    // pageTotalNum are already set when a pull-up compares them.
					    list_view1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					        @Override
					        public void onPullDownToRefresh(
					                PullToRefreshBase<ListView> refreshView) {
					        
					        	// status is set before execute because doInBackground reads it to
					        	// choose between reloading page 1 and appending.
					        	status = true;
					        	String label = DateUtils.formatDateTime(getActivity(),
			                            System.currentTimeMillis(),
			                            DateUtils.FORMAT_SHOW_TIME
			                                    | DateUtils.FORMAT_SHOW_DATE
			                                    | DateUtils.FORMAT_ABBREV_ALL);
					        	refreshView.getLoadingLayoutProxy()
			                    .setLastUpdatedLabel(label);
					        

			            // 重新加载第一页数据
					            new GetDataTask().execute();
					        }
					        

					        @Override
					        public void onPullUpToRefresh(
					                PullToRefreshBase<ListView> refreshView) {
					        	status=false;
					        	
					        	String label = DateUtils.formatDateTime(getActivity(),
			                            System.currentTimeMillis(),
			                            DateUtils.FORMAT_SHOW_TIME
			                                    | DateUtils.FORMAT_SHOW_DATE
			                                    | DateUtils.FORMAT_ABBREV_ALL);
					        	refreshView.getLoadingLayoutProxy()
			                    .setLastUpdatedLabel(label);
					        	 new GetDataTask().execute();
					   
					        }

					    });	    
				  }
				}
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
			}
		});
		layout_allSellect1.setOnClickListener(this);
		layout_have_read1.setOnClickListener(this);
		layout_delete1.setOnClickListener(this);		
	
	}
		


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout__allSellect1:
			  flag += 1;
			  if(flag%2==0){
			  	image_view_allSellect1.setImageResource(R.drawable.yuanpp);
			  }else{
			  	image_view_allSellect1.setImageResource(R.drawable.yuantt);
			  } 
			  
			  checkBox_state1 = 3;
			 
			 if (adapter != null) adapter.notifyDataSetChanged();
			break;
		case R.id.layout__have_read1:
			// Updates are sent only while flag_flag_flag is false; otherwise the action just drops
			// the selections.
			if(!flag_flag_flag){
				// With select-all on, removeMap holds the ids the user unticked. Those are removed
				// from list and every remaining id gets status 3. Example: list [a,b,c] and
				// removeMap {b} give updates for a and c.
				if(flag%2==0){
					Set<?> removemap = MyMessageOneAdapter.removeMap.entrySet();
					for(@SuppressWarnings("unchecked")
					Iterator<Entry<String,Boolean>> iter = (Iterator<Entry<String,Boolean>>) removemap.iterator();iter.hasNext();){
						Map.Entry m = (Entry) iter.next();
						String Id = (String) m.getKey();
						for(int i =0; i < list.size(); i++){
							if(list.get(i).equals(Id)){
								// The i-- re-checks the element shifted into slot i, so adjacent
								// duplicates of the id are all removed.
								list.remove(i);
								i--;
							}
						}
					}
					for(int i = 0; i < list.size(); i++ ){
						upDateMessage(list.get(i),"3");
					}
					
				}else{
					// With select-all off, map holds the individually ticked ids, and each is sent
					// with status 3.
					Set<?> map = MyMessageOneAdapter.map.entrySet();
					for(@SuppressWarnings("unchecked")
					Iterator<Entry<String,Boolean>> iter = (Iterator<Entry<String,Boolean>>) map.iterator();iter.hasNext();){
						Map.Entry m = (Entry) iter.next();
						String Id = (String) m.getKey();
						upDateMessage(Id,"3");	
					}
				}
				
			}else{
				MyMessageOneAdapter.removeMap.clear();
				MyMessageOneAdapter.map.clear();
			}
			checkBox_state1 = 1;
			// With no update in flight, for example when nothing was selected, the list reloads
			// now; otherwise the last update's onFinish calls loadAdapter.
			if (pendingUpdates == 0) loadAdapter();
			if (adapter != null) adapter.notifyDataSetChanged();
			list_view1.onRefreshComplete();
			// Returns to the non-editing state: edit label reset, edit bar hidden, selection maps
			// cleared and flag back to 1. The maps can be cleared at once because each selected id
			// was already copied into its request params.
			MyMessageActivity.tv_edit.setText("编辑");
			layout_edit1.setVisibility(View.GONE);
			MyMessageOneAdapter.flag_flag = false;
			flag_flag_flag = false;
			MyMessageOneAdapter.map.clear();
			MyMessageOneAdapter.removeMap.clear();
			flag = 1;
			break;
		case R.id.layout__delete1:
			// Same steps as have-read, but every update carries status 2 for delete.
			if(!flag_flag_flag){
				if(flag%2==0){
					Set<?> removemap = MyMessageOneAdapter.removeMap.entrySet();
					for(@SuppressWarnings("unchecked")
					Iterator<Entry<String,Boolean>> iter = (Iterator<Entry<String,Boolean>>) removemap.iterator();iter.hasNext();){
						Map.Entry m = (Entry) iter.next();
						String Id = (String) m.getKey();
						for(int i =0; i < list.size(); i++){
							if(list.get(i).equals(Id)){
								list.remove(i);
								i--;
							}
						}
					}
					for(int i = 0; i < list.size(); i++ ){
						upDateMessage(list.get(i),"2");
					}
					
				}else{
					Set<?> map = MyMessageOneAdapter.map.entrySet();
					for(@SuppressWarnings("unchecked")
					Iterator<Entry<String,Boolean>> iter = (Iterator<Entry<String,Boolean>>) map.iterator();iter.hasNext();){
						Map.Entry m = (Entry) iter.next();
						String Id = (String) m.getKey();
						upDateMessage(Id,"2");	
					}
				}
				
			}else{
				MyMessageOneAdapter.removeMap.clear();
				MyMessageOneAdapter.map.clear();
			}
			checkBox_state1 = 1;
			if (pendingUpdates == 0) loadAdapter();
			if (adapter != null) adapter.notifyDataSetChanged();
			list_view1.onRefreshComplete();
			MyMessageActivity.tv_edit.setText("编辑");
			layout_edit1.setVisibility(View.GONE);
			MyMessageOneAdapter.flag_flag = false;
			flag_flag_flag = false;
			MyMessageOneAdapter.map.clear();
			MyMessageOneAdapter.removeMap.clear();
			flag = 1;
			break;
		default:
			break;
		}
		
	}
	
/**
 * Receives the messages posted from doInBackground and shows them as toasts on the handler's
 * thread; what 1 carries the toast text in obj.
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
		 * Runs one refresh: status true reloads page 1 and replaces the list contents, false
		 * appends the next page. The result is page2 once the HTTP request has finished; the
		 * HTTP callback replaces page2 only when its response arrives.
		 */
		private class GetDataTask extends AsyncTask<Void, Void, List<Page>> {
		    // 后台处理部分
			@Override
			protected  List<Page> doInBackground(Void... params) {
				// The background thread waits on this latch until the request's onSuccess or
				// onFinish counts it down. Both may run, and a countDown on a latch already at
				// zero does nothing.
				final CountDownLatch latch = new CountDownLatch(1);

		        if (status) {
		        	 RequestParams params1 = new  RequestParams();
					
					try {
						params1.put("userId", userId);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				
					params1.put("msgType", "2");
					params1.put("currentPage", "1");
					params1.put("pageSize", "10");
		        	client.post(Urls.getMessage(), params1, new AsyncHttpResponseHandler(){
					
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
							queryMessage2 = JSON.parseObject(content,  QueryMessage.class);
							page2 = queryMessage2.getPageBean().getPage();//设置内容项
							pageNum = queryMessage2.getPageBean().getPageNum();
							pageTotalNum = queryMessage2.getPageBean().getTotalPageNum();
							// A pull-down restarts paging, so the next pull-up asks for page 2.
							currentPager = 2;
							} finally {
								latch.countDown();
							}
					  }
						@Override
						public void onFinish() {
							super.onFinish();
							latch.countDown();
						}
					});
		        
		        	
		        	
		                try {
		                    latch.await();
		                } catch (InterruptedException e) {
		                    e.printStackTrace();
		                }
		           
		               
		        } else {
		        	// String equality of the last page number and the total page count means the
		        	// last page is already shown. A toast is posted, page2 is emptied so nothing
		        	// is appended, and the latch is released without a request. Example: pageNum
		        	// "3" and pageTotalNum "3".
		        	if(pageNum.equals(pageTotalNum)){
		        		Message msg = new Message();
		        		msg.obj = "最后一页";
		        		msg.what = 1;
		        		handler.sendMessage(msg);
		        		
		        		
		        		page2.clear();
		        		latch.countDown();
		        	}else{
		        	
		        	RequestParams params11 = new  RequestParams();
		        	
		        	try {
						params11.put("userId", userId);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
		        	params11.put("msgType", "2");
		        	// Post-increment sends the current number, then advances it: currentPager 2
		        	// requests page 2 and leaves 3 for the next pull-up.
		        	params11.put("currentPage", String.valueOf(currentPager++));
                    params11.put("pageSize", "10");
                    // A fresh empty list is what gets returned when the request fails, so a failed
                    // pull-up appends nothing.
                    page2 = new ArrayList<Page>();
		        	
		        	client.post(Urls.getMessage(), params11, new AsyncHttpResponseHandler() {
		        		
		        		@Override
		        		public void onSuccess(int statusCode, String content) {
		        			super.onSuccess(statusCode, content);
		        			try {
		        			queryMessage2 = JSON.parseObject(content,  QueryMessage.class);
		        			page2 = queryMessage2.getPageBean().getPage();//设置内容项
		        			pageNum = queryMessage2.getPageBean().getPageNum();
		        			// An empty page from the server also triggers the last-page toast.
		        			if(page2.size()==0){
		        				Message msg = new Message();
		        				msg.obj = "最后一页";
		        				msg.what = 1;
		        				handler.sendMessage(msg);
		        				page2.clear();
		        			}
		        			} finally {
		        				latch.countDown();
		        			}
		        		}
		        		@Override
		        		public void onFinish() {
		        			super.onFinish();
		        			latch.countDown();
		        		}
		        		});
		        	}
		        	
				// Shared wait for both pull-up branches; in the last-page branch the latch is
				// already at zero, so await returns at once.
				try {
		                    latch.await();
		                } catch (InterruptedException e) {
		                    e.printStackTrace();
		                }   
		         }
				// For a pull-down this is the page2 from the new response; onPostExecute clears
				// page1 and refills it from this value.
				return page2;
			}
		    @Override
		    public void onPostExecute( List<Page>  page2) {
		        // Call onRefreshComplete when the list has been refreshed.
		    	MyMessageOneAdapter.flag_flag = true;
		    	// A refresh leaves the selection to the have-read and delete buttons, which send
		    	// their update requests for it.
		    	flag_flag_flag  = false;
		    		// A pull-down replaces the content by emptying page1 and list before the new
		    		// page is added; a pull-up keeps them and appends.
		    		if (status) {
		    			page1.clear();
		    			list.clear();
		    		}
		    		// page1 is the adapter's own list, so this change plus notifyDataSetChanged
		    		// updates the rows without a new adapter.
		    		page1.addAll(page2);
		    		for(int i=0; i < page2.size(); i++){
		    			list.add(page2.get(i).getId());
		    		}
		    		adapter.notifyDataSetChanged();
		    		// Ends the pull animation whether or not rows were added.
		    		list_view1.onRefreshComplete();
		    	}
			}
	
	/**
	 * Reloads page 1 after a have-read or delete action and rebuilds the adapter, resetting list,
	 * the page strings and currentPager as the first load does. An empty result shows the
	 * placeholder and removes the adapter from the list view; no dialog or refresh listener is
	 * involved.
	 */
	public void loadAdapter(){
		RequestParams params = new  RequestParams();
		
		
			try {
				params.put("userId", userId);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			params.put("msgType", "2");
			params.put("currentPage", "1");
			params.put("pageSize", "10");
		
		client.post(Urls.getMessage(), params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				queryMessage1 = JSON.parseObject(content,  QueryMessage.class);
				if(queryMessage1.getPageBean() != null && !queryMessage1.getPageBean().getTotalNum().equals("0")){
							page1 = queryMessage1.getPageBean().getPage();//设置内容项
							layout_image1.setVisibility(View.GONE);
							list.clear();
							for(int i=0; i < page1.size(); i++){
						    	list.add(page1.get(i).getId());
						    }
							pageTotalNum = queryMessage1.getPageBean().getTotalPageNum();
							pageNum = queryMessage1.getPageBean().getPageNum();
							currentPager = 2;
							adapter = new MyMessageOneAdapter(getActivity(), R.layout.listview_my_message01_account, page1);
							list_view1.setAdapter(adapter);
					 }else{
						 statu_null1 = true;
						 layout_image1.setVisibility(View.VISIBLE);
						 list_view1.setAdapter(null);
					 }
				  }
			});
		}
	/**
	 * Sends one status change for one message: "3" from have-read, "2" from delete. The status
	 * parameter hides the status field inside this method.
	 */
	public void upDateMessage(String Id,String status){
		RequestParams params = new  RequestParams();
		params.put("msgId", Id);
		params.put("msgStatus", status);
		params.put("msgType", "2");
		params.put("userId", userId);
		
		// The count rises before the post and falls in onFinish, which runs after success or
		// failure, so the list reloads once, after the last outstanding update. Example: three ids
		// give a count of 3, and the third onFinish brings it to 0 and calls loadAdapter.
		pendingUpdates++;
		client.post(Urls.getUpdateMessage(), params, new AsyncHttpResponseHandler(){
			@Override
			public void onFinish() {
				super.onFinish();
				if (--pendingUpdates == 0) {
					loadAdapter();
				}
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				upDateMessage=JSON.parseObject(content, UpDateMessage.class);
			}
		});
	}

	
	private CustomProgressDialog progressDialog = null;
	/**
	 * Number of update requests posted whose onFinish has not run yet.
	 */
	private int pendingUpdates = 0;
}
