/*
 * Shows the signed-in user's red packets with status 3 in a pull-to-refresh list, fetched six at a
 * time from the query-red-packet endpoint. onActivityCreated loads the URL table, reads the stored
 * userId, posts the request for page 1 and binds an adapter over page1. Pulling down fetches page
 * 1 again and replaces page1's contents in place, while pulling up requests the page held in
 * currentPage and appends it. page1 is the list the adapter is built over, page2 holds the latest
 * pull response, and currentPage is the next page to ask for. A Handler shows the last-page toast.
 */
package com.example.account.fragment;

import android.content.Context;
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
import com.example.adapter.MyWalletThereAdapter;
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

/**
 * 我的红包钱包，查询过期的
 */
public class FragmentMyWallet03 extends Fragment {
    /**
     * Found through the activity in onActivityCreated; its refresh listener is attached only when
     * a userId is stored.
     */
    private PullToRefreshListView listview_my_wallet03;
    private QueryRedPacket queryRedPacket1 = new QueryRedPacket(); //queryRedPacket1 为之前的数据
    private QueryRedPacket queryRedPacket2 = new QueryRedPacket(); //queryRedPacket2为刷新后新加载的数据
    /**
     * List the adapter is built over: the first load replaces it with the response's list before
     * binding, and each pull then changes it in place before notifyDataSetChanged.
     */
    private List<Page> page1 = new ArrayList<Page>();
    /**
     * Entries of the latest pull response, kept apart until they are copied into page1.
     */
    private List<Page> page2 = new ArrayList<Page>();
    private MyWalletThereAdapter adapter;
    private String userId;
    private AsyncHttpClient client;
    private ImageView image_show3; //缺省图
    /**
     * Taken from the response's page bean on the first load and on each pull-down.
     */
    private String pageNum;
    private String pageTotalNum; //总页数

    /**
     * Next page a pull-up asks for: it starts at 2 because the first load fetches page 1, and each
     * successful pull-down sets it back to 2.
     */
    private int currentPage = 2;
    private boolean statu = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the layout is inflated here; the views inside it are looked up later through the
        // activity in onActivityCreated.
        return inflater.inflate(R.layout.listview_my_wallet03, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The endpoint table has to be loaded before Urls.getQueryRedPacket() is called below;
            // a read error is only printed and setup goes on.
            Urls.parse(getActivity().getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        image_show3 = (ImageView) getActivity().findViewById(R.id.image_show3);
        listview_my_wallet03 = (PullToRefreshListView) getActivity().findViewById(R.id.listview_my_wallet03);
        listview_my_wallet03.setMode(PullToRefreshBase.Mode.BOTH);//刷新的模式
        // Proxy for the top (pull-down) loading layout only; the next proxy covers the bottom
        // (pull-up) one.
        ILoadingLayout startLabels = listview_my_wallet03.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");//刚下拉时，显示的提示
        startLabels.setRefreshingLabel("刷新成功"); //刷新时
        startLabels.setReleaseLabel("释放立即刷新");//下来达到一定距离时，显示的提示
        //文字
        ILoadingLayout endLabels = listview_my_wallet03.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");//刚上拉时，显示的提示
        endLabels.setRefreshingLabel("刷新成功"); //刷新时
        endLabels.setReleaseLabel("释放立即刷新");//上拉达到一定距离时，显示的提示

        client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        // An empty string means no stored login: then only the toast shows, no request is sent and
        // no refresh listener is attached.
        userId = getActivity().getSharedPreferences("LoginMessage",Context.MODE_PRIVATE).getString("userId","");
        if (userId.equals("")){
            Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_LONG).show();
        }else {
            try {
                params.put("userId",userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("status", "3");   //状态为3：已到期
            params.put("currentPage", "1");
            // Six entries per page; pull-ups send the same size so their page numbers line up with
            // this first load.
            params.put("pageSize", "6");

            //此处上加载数据放在了onActivityCrate方法中，就不需要再onResume()方法中执行
            client.post(Urls.getQueryRedPacket(), params, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);

                    try {
                        queryRedPacket1 = JSON.parseObject(content, QueryRedPacket.class);
                        // totalNum arrives as a string, so the empty case is a string compare with
                        // "0"; the placeholder image shows and the adapter is bound over the
                        // still-empty page1.
                        if (queryRedPacket1.getPageBean().getTotalNum().equals("0")) {
                            image_show3.setVisibility(View.VISIBLE);
                            adapter = new MyWalletThereAdapter(getActivity(), R.layout.item_my_wallet03, page1);
                            listview_my_wallet03.setAdapter(adapter);
                        } else {
                            image_show3.setVisibility(View.GONE);
                            // page1 now refers to the response's list, and the new adapter below
                            // is built over it.
                            page1 = queryRedPacket1.getPageBean().getPage();
                            pageTotalNum = queryRedPacket1.getPageBean().getTotalPageNum();
                            pageNum = queryRedPacket1.getPageBean().getPageNum();
                            adapter = new MyWalletThereAdapter(getActivity(), R.layout.item_my_wallet03, page1);
                            listview_my_wallet03.setAdapter(adapter);

                        }
                    } catch (Exception e) {
                        // A parse or missing-field error is logged, and the adapter is set over
                        // the current page1, as on a failure.
                        Log.i("MyTest", e.toString());
                        adapter = new MyWalletThereAdapter(getActivity(), R.layout.item_my_wallet03, page1);
                        listview_my_wallet03.setAdapter(adapter);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // An adapter is bound even on failure, so adapter is non-null when the pull
                    // callbacks call notifyDataSetChanged on it.
                    adapter = new MyWalletThereAdapter(getActivity(), R.layout.item_my_wallet03, page1);
                    listview_my_wallet03.setAdapter(adapter);
                    Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());

                }
            });
            //刷新
            listview_my_wallet03.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                //刷新
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The current time as an abbreviated date and time, shown as the last-updated
                    // label of the layout being pulled.
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    // With no network no request goes out: the dialog shows and onRefreshComplete
                    // stops the spinner.
                    if (!CheckNetWork.isNetworkAvailable(getActivity())){
                        Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
                        adapter.notifyDataSetChanged();
                        listview_my_wallet03.onRefreshComplete();
                    }else {
                        RequestParams params = new RequestParams();
                        try {
                            params.put("userId",userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        params.put("status", "3");   //状态为3：已到期
                        params.put("currentPage", "1");
                        params.put("pageSize", "6");
                        client.post(Urls.getQueryRedPacket(), params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                super.onSuccess(statusCode, content);
                                queryRedPacket2 = JSON.parseObject(content, QueryRedPacket.class);
                                // page2 and pageNum are taken from the response before the empty
                                // check, so both follow the latest refresh either way.
                                page2 = queryRedPacket2.getPageBean().getPage();
                                pageNum = queryRedPacket2.getPageBean().getPageNum();
                                currentPage = 2; //刷新完后加载的页数为第二页
                                // A zero total shows the placeholder and ends the refresh without
                                // touching page1.
                                if (queryRedPacket2.getPageBean().getTotalNum().equals("0")) {
                                    image_show3.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                    listview_my_wallet03.onRefreshComplete();
                                } else {
                                    image_show3.setVisibility(View.GONE);

                                    //刷新时，为了防止数据的加重，先将page1清空，然后在向里面加数据
                                    page1.clear();
                                    page1.addAll(page2);
                                    // page1 was emptied and refilled in place rather than
                                    // reassigned, so the adapter built over it is the one notified
                                    // here.
                                    adapter.notifyDataSetChanged();
                                    listview_my_wallet03.onRefreshComplete();
                                }
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                super.onFailure(error, content);
                                // A failed refresh only ends the spinner; page1 and currentPage
                                // stay as they were.
                                listview_my_wallet03.onRefreshComplete();
                            }
                        });
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    if (!CheckNetWork.isNetworkAvailable(getActivity())){
                        Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
                        adapter.notifyDataSetChanged();
                        listview_my_wallet03.onRefreshComplete();
                    }else {
                        RequestParams params = new RequestParams();
                        try {
                            params.put("userId",userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        params.put("status", "3");
                        // Post-increment: the request sends the current value and the counter
                        // moves on. With currentPage = 2 this asks for page 2 and leaves 3 for the
                        // next pull; a failed pull gives the page back.
                        params.put("currentPage", "" + currentPage++);
                        params.put("pageSize", "6");
                        client.post(Urls.getQueryRedPacket(), params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                super.onSuccess(statusCode, content);
                                queryRedPacket2 = JSON.parseObject(content, QueryRedPacket.class);
                                page2 = queryRedPacket2.getPageBean().getPage();
                                // An empty page marks the end: the toast goes through the handler
                                // with what = 1, and the empty list is still appended, so page1 is
                                // unchanged while currentPage has already moved on.
                                if (page2.size() == 0) {
                                    //加载到最后页,弹出一条Toast
                                    Message message = new Message();
                                    message.obj = "最后一页";
                                    message.what = 1;
                                    handler.sendMessage(message);

                                    page2.clear();
                                }
                                // New entries go after the ones already in page1, and the existing
                                // adapter is notified rather than rebuilt.
                                page1.addAll(page2);
                                adapter.notifyDataSetChanged();
                                listview_my_wallet03.onRefreshComplete();
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                super.onFailure(error, content);
                                currentPage--;
                                listview_my_wallet03.onRefreshComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Handler whose only case, what == 1, shows msg.obj as a long toast; any other code is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
            public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };


}
