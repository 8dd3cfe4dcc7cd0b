/*
 * Lists the signed-in user's repayment entries ten per page in a pull-to-refresh list, with the
 * stillTotalSum value shown in a text view. onActivityCreated loads page 1 and binds the adapter;
 * pull-down fetches page 1 into page1 in place, and pull-up appends the page named by
 * currentPager. Tapping a row opens PayBorrowHuanKuanActivity with that row's RepayId. onResume
 * fetches page 1 again and binds a new adapter, so the list reloads each time the fragment
 * resumes, including right after the first load.
 */
package com.example.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.PayBorrowHuanKuanActivity;
import com.example.adapter.PayingBorrowAdapter;
import com.example.entityclass.mypayingborrow.MyPayingBorrow;
import com.example.entityclass.mypayingborrow.Page;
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
 * 我的还款－待还收款列表显示
 */
public class FragmentPayingBorrow01 extends Fragment {
    /**
     * Public static, so other classes can reach this list, the total label and the adapter by
     * class name; they hold whatever the latest onActivityCreated found or the latest response
     * handler built.
     */
    public static PullToRefreshListView list_view_payone;
    public static TextView tv_stillTotalSum; //待还or待收本金
    /**
     * Read from the LoginMessage preferences in onActivityCreated and sent as is by every request
     * here, including onResume's.
     */
    private String userId = null;
    private AsyncHttpClient client;
    public static PayingBorrowAdapter adapter;
    /**
     * Holds the latest pull-down response; the first load and onResume parse into local variables
     * instead.
     */
    private MyPayingBorrow myPayingBorrow = new MyPayingBorrow();
    private MyPayingBorrow myPayingBorrow2 = new MyPayingBorrow();
    private List<Page> page1 = new ArrayList<>();
    private List<Page> page2 = new ArrayList<>();
    /**
     * Next page for pull-up; the first load, each pull-down and onResume all cover page 1, so it
     * restarts at 2.
     */
    private int currentPager = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_payingborrow_01, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_stillTotalSum = (TextView) getActivity().findViewById(R.id.tv_stillTotalSum);
        list_view_payone = (PullToRefreshListView) getActivity().findViewById(R.id.list_view_payone); //拉动刷新
        list_view_payone.setMode(PullToRefreshBase.Mode.BOTH);//刷新的模式
        ILoadingLayout startLabels = list_view_payone.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");//刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新..."); //刷新时
        startLabels.setReleaseLabel("释放立即刷新");//下来达到一定距离时，显示的提示
        //文字
        ILoadingLayout endLabels = list_view_payone.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新");//刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在刷新..."); //刷新时
        endLabels.setReleaseLabel("释放立即刷新");//上拉达到一定距离时，显示的提示


        client = new AsyncHttpClient();
        try {
            // The endpoint table has to be loaded before Urls.getMyPayingBorrow() is called below;
            // a read error is only printed.
            Urls.parse(getActivity().getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        userId = getActivity().getSharedPreferences("LoginMessage",Context.MODE_PRIVATE).getString("userId","");
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("currentPage", "1");
        // Ten per page; every request in this class sends the same size so the page numbers match.
        params.put("pageSize", "10");
        client.post(Urls.getMyPayingBorrow(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    MyPayingBorrow myPayingBorrow = JSON.parseObject(content, MyPayingBorrow.class);
                    // page1 is replaced by the response's list, which the new adapter is then
                    // built over.
                    page1 = myPayingBorrow.getPageBean().getPage();
                    tv_stillTotalSum.setText(myPayingBorrow.getStillTotalSum());
                    adapter = new PayingBorrowAdapter(getActivity(), R.layout.listview_payingborrow_item, page1);
                    list_view_payone.setAdapter(adapter);
                } catch (Exception e) {
                    // On a parse or missing-field error the adapter is still bound over the
                    // previous page1, so it exists for the refresh callbacks.
                    Log.i("MyTest", e.toString());
                    adapter = new PayingBorrowAdapter(getActivity(), R.layout.listview_payingborrow_item, page1);
                    list_view_payone.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // Failure also binds an adapter, keeping adapter non-null for the
                // notifyDataSetChanged calls in the pull handlers.
                adapter = new PayingBorrowAdapter(getActivity(), R.layout.listview_payingborrow_item, page1);
                list_view_payone.setAdapter(adapter);
                Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
            }
        });

        list_view_payone.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // With no network no request is made: the dialog shows and the spinner is stopped.
                if (!CheckNetWork.isNetworkAvailable(getActivity())){
                    Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
                    adapter.notifyDataSetChanged();
                    list_view_payone.onRefreshComplete();
                }else {
                    // Reset before the request goes out, so a pull-up made after this refresh asks
                    // for page 2 again.
                    currentPager = 2;
                    RequestParams param2 = new RequestParams();
                    param2.put("userId", userId);
                    param2.put("currentPage", "1");
                    param2.put("pageSize", "10");
                    client.post(Urls.getMyPayingBorrow(), param2, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            myPayingBorrow = JSON.parseObject(content, MyPayingBorrow.class);
                            page2 = myPayingBorrow.getPageBean().getPage(); //page2是为了不覆盖page1的数据，刷新一次
                            // page1 is emptied and refilled rather than reassigned, and then the
                            // adapter built over it is notified.
                            page1.clear();
                            page1.addAll(page2);
                            adapter.notifyDataSetChanged();
                            list_view_payone.onRefreshComplete();
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            // A failed refresh only stops the spinner; currentPager was already
                            // reset to 2 above.
                            list_view_payone.onRefreshComplete();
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
                    list_view_payone.onRefreshComplete();
                }else {
                    RequestParams param2 = new RequestParams();
                    param2.put("userId", userId);
                    // Post-increment sends the current value and advances the counter: with
                    // currentPager = 2, page 2 is requested and 3 is kept for the next pull.
                    param2.put("currentPage", "" + currentPager++);
                    param2.put("pageSize", "10");
                    client.post(Urls.getMyPayingBorrow(), param2, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            myPayingBorrow2 = JSON.parseObject(content, MyPayingBorrow.class);
                            page2 = myPayingBorrow2.getPageBean().getPage();
                            // An empty page marks the end of the data: a short toast shows and the
                            // append below adds nothing.
                            if (myPayingBorrow2.getPageBean().getPage().size() == 0) {
                                Toast.makeText(getActivity(), "当前为最后一页！", Toast.LENGTH_SHORT).show();
                            }
                            page1.addAll(page2);
                            adapter.notifyDataSetChanged();
                            list_view_payone.onRefreshComplete();
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            super.onFailure(error);
                            // Gives back the page taken by the post-increment, so the next pull-up
                            // asks for the same page again.
                            currentPager--;
                            list_view_payone.onRefreshComplete();
                        }
                    });
                }
            }
        });

        list_view_payone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent  = new Intent(getActivity(), PayBorrowHuanKuanActivity.class);
                // The row index is the clicked position minus one, so the first list row is
                // treated as a header ahead of page1's entries.
                intent.putExtra("RepayId",page1.get(position - 1).getRepayId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume: page 1 is fetched again, currentPager goes back to 2 and a new
        // adapter is bound over the fresh list.
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("currentPage", "1");
        params.put("pageSize", "10");
        client.post(Urls.getMyPayingBorrow(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                    MyPayingBorrow myPayingBorrow = JSON.parseObject(content, MyPayingBorrow.class);
                    page1 = myPayingBorrow.getPageBean().getPage();
                    currentPager = 2;
                    tv_stillTotalSum.setText(myPayingBorrow.getStillTotalSum());
                    adapter = new PayingBorrowAdapter(getActivity(), R.layout.listview_payingborrow_item, page1);
                    list_view_payone.setAdapter(adapter);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure a new adapter is bound over the current page1, so the entries shown
                // stay the same.
                adapter = new PayingBorrowAdapter(getActivity(), R.layout.listview_payingborrow_item, page1);
                list_view_payone.setAdapter(adapter);
            }
        });

    }
}
