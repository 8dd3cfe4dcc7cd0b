/*
 * Shows the repayment schedule of one investment. onCreate takes the investment id from the static
 * map on MyInvestOneAdapter and posts it, encrypted, with the stored userId to the
 * borrow-recycle-info address. The JSON reply is parsed into QueryBorrowRecycleInfo, and its
 * detail list is sorted by repayment date, earliest first, then bound to the pull-to-refresh list
 * through PayPaymentsAdapter. Urls.parse runs before any Urls getter is read, because the request
 * address and key come from it. The Handler only turns message code 1 into a toast.
 */
package com.example.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.MyInvestOneAdapter;
import com.example.adapter.PayPaymentsAdapter;
import com.example.entityclass.queryBorrowRecycleInfo.Details;
import com.example.entityclass.queryBorrowRecycleInfo.QueryBorrowRecycleInfo;
import com.example.tools.DesUtil;
import com.example.tools.Urls;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DetailsPayActivity extends Activity {
    private boolean status = false;
    private AsyncHttpClient client;
    private HashMap<String, String> map;
    /**
     * Starts as an empty object so the field is never null before the reply arrives; onSuccess
     * replaces it with the parsed response.
     */
    private QueryBorrowRecycleInfo queryBorrowRecycleInfo = new QueryBorrowRecycleInfo();
    private ArrayList<Details> detailList = new ArrayList<Details>();
    private PayPaymentsAdapter adapter;

    private PullToRefreshListView listview_pay_payment;
    private ImageView image_view_bback;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去标题；
        setContentView(R.layout.avtivity_pay_payments);
        try {
            // Must run before Urls.getMiyao and Urls.getBorrowRecycleInfo are used below. An
            // IOException is only logged, and the getters then return whatever Urls already holds.
            Urls.parse(this.getAssets().open("urls.xml"));//解析xml文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //沉浸式状态栏
        listview_pay_payment = (PullToRefreshListView) findViewById(R.id.listview_pay_payment);
        image_view_bback = (ImageView) findViewById(R.id.image_view_bback);
        image_view_bback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        listview_pay_payment.setMode(PullToRefreshBase.Mode.BOTH);
        client = new AsyncHttpClient();
        /**
         * 从页面取出数据；
         */
        map = MyInvestOneAdapter.map;
        // Only the first entry the iterator returns is used. On an empty map it.next() throws
        // NoSuchElementException, so an entry must be put in before this activity starts.
        Set map_key = map.entrySet();
        Iterator it = map_key.iterator();
        Map.Entry<String, String> map_entry = (Entry<String, String>) it.next();
        String investId = map_entry.getValue();
        MyInvestOneAdapter.map.remove(investId);
        RequestParams params = new RequestParams();
        /***
         *从sharedPreferences中获取userId;
         */
        SharedPreferences sp = getApplication().getSharedPreferences("LoginMessage", Activity.MODE_PRIVATE);
        // Falls back to an empty string when no login was saved. The id is sent exactly as stored,
        // with no further encryption.
        userId = sp.getString("userId", "");
        try {
            // If encryption throws, the exception is only logged and the request is still posted
            // without these fields.
            params.put("investId", DesUtil.encrypt(investId, Urls.getMiyao()));
            params.put("userId", userId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        client.post(Urls.getBorrowRecycleInfo(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int arg0, String arg1) {
                super.onSuccess(arg0, arg1);
                // The reply body is parsed straight into the entity. A null detail list falls
                // through to the "no data" toast.
                queryBorrowRecycleInfo = JSON.parseObject(arg1, QueryBorrowRecycleInfo.class);
                if (queryBorrowRecycleInfo.getDetailList() != null) {
                    detailList = queryBorrowRecycleInfo.getDetailList();
                    // Each comparison parses both repayDate strings as yyyy-MM-dd. If the first
                    // fails to parse, both values stay 0 and the pair counts as equal. If only the
                    // second fails, its value stays 0, so the first sorts after it.
                    Collections.sort(detailList, new Comparator<Details>() {
                        @Override
                        public int compare(Details p1 , Details p2) {
                            long begin = 0;
                            long end = 0;
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                begin = sf.parse(p1.getRepayDate()).getTime();
                                end = sf.parse(p2.getRepayDate()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The difference is reduced to its sign instead of cast to int,
                            // because a millisecond difference over about 24 days overflows int.
                            // Example: repayment on day 5 vs day 3 gives a positive diff, so it
                            // returns 1 and day 3 comes first.
                            long diff = begin - end;
                            if (diff > 0) {
                                return 1;
                            } else if (diff < 0) {
                                return -1;
                            } else {
                                return 0;
                            }


                        }
                    });
                    adapter = new PayPaymentsAdapter(getApplicationContext(), R.layout.item_pay_payments, detailList);
                    listview_pay_payment.setAdapter(adapter);
                } else {
                    //没数据；
                    Toast.makeText(getApplicationContext(), "没数据", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }


    /**
     * Code 1 shows msg.obj as a short toast, so the sender must set obj to a non-null value. Any
     * other code is ignored.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(DetailsPayActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };
}
