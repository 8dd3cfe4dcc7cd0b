/*
 * Shows the user's bank cards so one can be picked for a withdrawal, and guards the path to adding
 * a new card. The user id from the "LoginMessage" preferences is posted to the user-info URL, and
 * the card list from the reply feeds the adapter. This happens on create, again on restart, and on
 * pull-to-refresh. Tapping a card whose status is "1" returns its bank name, card number, bank
 * code and id to the caller and closes the screen. The add button fetches user info again and then
 * sends the user to whichever step is still missing: trade password, real-name check, or the
 * add-card screen.
 */
package com.example.account;

import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.BankCardNoLogoAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.userinfo.BankCardList;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.Urls;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人提现时选择银行卡页面
 *
 *
 */
public class SelectBankCard extends BaseActivity implements View.OnClickListener {
    /**
     * Public and static, so the list view stays reachable outside this activity after onCreate
     * assigns it.
     */
    public static PullToRefreshListView bankListview;

    /**
     * 判断获得的银行卡是否拥有了选择的状态
     */
    public static boolean bankFlat = false;
    private ImageView image_back;
    private TextView tv_add;

    private UserInfo userInfo;
    private String userId = null;
    private String realName = "";
    /**
     * The adapter is built on this same list object, so the refresh handler can clear and refill
     * it in place and simply notify the adapter.
     */
    private List<BankCardList> cardLists = new ArrayList<BankCardList>();
    /**
     * Holds only the latest refresh result, whose cards are then appended into cardLists.
     */
    private List<BankCardList> cardLists2 = new ArrayList<BankCardList>();
    private BankCardNoLogoAdapter bankCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectbankcard);
        tv_add = (TextView) findViewById(R.id.tv_adds);
        bankListview = (PullToRefreshListView) findViewById(R.id.bankListviews);
        ILoadingLayout startLabels = bankListview.getLoadingLayoutProxy(true,
                false);
        startLabels.setPullLabel("下拉刷新");
        startLabels.setRefreshingLabel("正在刷新");
        startLabels.setReleaseLabel("释放立即刷新");
        image_back = (ImageView) findViewById(R.id.image_back);

        tv_add.setOnClickListener(this);
        image_back.setOnClickListener(this);
        // realName is read only here; onRestart does not read it again, so the add-button check
        // uses the value from when the screen was created.
        SharedPreferences sp = getSharedPreferences("isRealName", Context.MODE_PRIVATE);
        realName = sp.getString("Realname", "");

        try {
            // The URL table must be parsed before Urls.getQueryUserInfo() is called below; a
            // failed read is only printed.
            Urls.parse(getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences sharedUser = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        userId = sharedUser.getString("userId", "");
        RequestParams params = new RequestParams();
        try {
            params.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post(Urls.getQueryUserInfo(), params,
                new AsyncHttpResponseHandler() {

                    public void onStart() {
                        super.onStart();
                    }

                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        userInfo = JSON.parseObject(content, UserInfo.class);
                        // The list object is replaced here, so a new adapter is built around it
                        // instead of notifying the old one.
                        cardLists = userInfo.getBankCardList();
                        bankCardAdapter = new BankCardNoLogoAdapter(
                                SelectBankCard.this,
                                R.layout.listview_bindbankcard_item, cardLists);
                        bankListview.setAdapter(bankCardAdapter);
                    }

                });

        bankListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The code treats the clicked position as one ahead of the card index, so position
                // 1 reads cardLists.get(0).
                if(cardLists.get(arg2-1).getCardStatus().equalsIgnoreCase("1")){
                    bankFlat = true;
                    Intent it = new Intent();
                    it.putExtra("BankName", cardLists.get(arg2-1).getBankName());
                    it.putExtra("CardNo", cardLists.get(arg2-1).getCardNo());
                    it.putExtra("BankCode", cardLists.get(arg2-1).getBankCode());
                    it.putExtra("bankcardId", cardLists.get(arg2-1).getId());
                    // -1 is Activity.RESULT_OK, which tells the calling screen that the extras
                    // hold a chosen card.
                    setResult(-1, it);
                    finish();
                }else{
                    Toast.makeText(getBaseContext(), "只有审核通过的银行卡才能提现", Toast.LENGTH_SHORT).show();
                }
            }

        });

        bankListview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Update the LastUpdatedLabel
                        String label = DateUtils.formatDateTime(
                                getBaseContext(),
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                label);
                        // Emptying the shared list and notifying the adapter clears the rows while
                        // the new request runs; the reply then adds the fresh cards into the same
                        // list.
                        cardLists.clear();
                        if (bankCardAdapter != null) {
                            bankCardAdapter.notifyDataSetChanged();
                        }
                        RequestParams params = new RequestParams();
                        try {
                            params.put("userId", userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        client.post(Urls.getQueryUserInfo(), params,
                                new AsyncHttpResponseHandler() {

                                    public void onStart() {
                                        super.onStart();
                                    }

                                    public void onSuccess(int statusCode,
                                                          String content) {
                                        super.onSuccess(statusCode, content);
                                        userInfo = JSON.parseObject(content,
                                                UserInfo.class);

                                        cardLists2 = userInfo
                                                .getBankCardList();

                                        // Because refresh clears the list first, appending the
                                        // reply gives exactly the server's cards, with no
                                        // duplicates from before.
                                        cardLists.addAll(cardLists2);

                                        bankCardAdapter
                                                .notifyDataSetChanged();

                                        // Stops the pull header's spinner. onFinish also stops it
                                        // when the request fails.
                                        bankListview.onRefreshComplete();
                                    }

                                    // onFinish runs after both success and failure, so the refresh
                                    // spinner stops even when the request fails.
                                    public void onFinish() {
                                        super.onFinish();
                                        bankListview.onRefreshComplete();
                                    }

                                });

                    }
                });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RequestParams params = new RequestParams();
        try {
            params.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post(Urls.getQueryUserInfo(), params,
                new AsyncHttpResponseHandler() {

                    public void onStart() {
                        super.onStart();
                    }

                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        userInfo = JSON.parseObject(content, UserInfo.class);
                        cardLists = userInfo.getBankCardList();
                        bankCardAdapter = new BankCardNoLogoAdapter(
                                SelectBankCard.this,
                                R.layout.listview_bindbankcard_item, cardLists);
                        bankListview.setAdapter(bankCardAdapter);
                    }

                });
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_back:
            finish();
            break;

        case R.id.tv_adds:
            // The add button does not reuse the loaded data but fetches user info again, so each
            // check below sees the current server state.
            RequestParams params = new RequestParams();
            try {
                params.put("userId", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            client.post(Urls.getQueryUserInfo(), params,
                    new AsyncHttpResponseHandler() {

                        public void onStart() {
                            super.onStart();
                        }

                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            userInfo = JSON.parseObject(content, UserInfo.class);
                            // The checks run in a fixed order and only the first match acts: no
                            // trade password ("0") opens the password dialog; otherwise an empty
                            // realName opens the real-name dialog; otherwise two or more cards
                            // shows the limit toast. Only when all three pass does the add-card
                            // screen open. For example, with a trade password set, a known real
                            // name and two cards, the user gets the toast.
                            if (userInfo.getHasDealpwd().equalsIgnoreCase("0")) {
                                showDealpwdAlert();
                            } else if (realName.equalsIgnoreCase("")) {
                                showRealNameAlert();
                            } else if (userInfo.getBankCardList().size() >= 2) {
                                Toast.makeText(getBaseContext(),
                                        "每个用户最多添加2张银行卡，你可以先删除之前的银行卡再添加",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(getBaseContext(),
                                        AddBankCardActivity.class);
                                startActivity(intent);
                            }
                        }

                    });

            break;

        default:
            break;
        }

    }

    /**
     * Offers to set a trade password; confirming opens GetMoneyPasswordActivity and closes the
     * dialog, and cancelling only closes it.
     */
    public void showDealpwdAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(SelectBankCard.this)
                .create();
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // one AlertDialog installs when it is first shown.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_banksetdealpwd);
        // Both buttons are looked up in the window, because the custom layout lives there and not
        // in the activity's own view.
        TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
        tv_Confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),
                        GetMoneyPasswordActivity.class);
                startActivity(intent);
                dlg.cancel();
            }
        });
        tv_Cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Same dialog pattern as showDealpwdAlert, with a different layout, leading to
     * RealNameActivity.
     */
    public void showRealNameAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(SelectBankCard.this)
                .create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_addbank);
        TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
        tv_Confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),
                        RealNameActivity.class);
                startActivity(intent);
                dlg.cancel();
            }
        });
        tv_Cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

}
