/*
 * Lists the user's bound bank cards in a pull-to-refresh list and controls adding and deleting
 * them. Each load posts userId to the user-info URL, parses the JSON into UserInfo and builds a
 * fresh BankCardAdapter over its card list. Loads happen on create, on restart (for example after
 * returning from the add screen) and on pull-down through GetDataTask. The add button refetches
 * the info and checks, in order, that a trade password exists, a real name is stored and fewer
 * than two cards are bound. The delete dialog removes the card at positions and reopens this
 * activity to reload.
 */
package com.example.account;

import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.adapter.BankCardAdapter;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.entityclass.userinfo.BankCardList;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.DesUtil;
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
import java.util.concurrent.CountDownLatch;

public class BankCardSet extends BaseActivity implements View.OnClickListener {
    private TextView tv_add;
    /**
     * Static, so it holds the list view of whichever instance ran onCreate most recently.
     */
    public static PullToRefreshListView bankListview;
    private BankCardAdapter bankCardAdapter;
    private String userId = null;
    private ImageView image_back;
    /**
     * Empty means no real name is stored; the add button then shows the real-name dialog.
     */
    private String realName = "";
    private UserInfo userInfo;
    private List<BankCardList> cardLists = new ArrayList<>();
    /**
     * Receives the card list from the background refresh and is what GetDataTask returns to
     * onPostExecute.
     */
    private List<BankCardList> cardLists2 = new ArrayList<>();
    /**
     * Index into the fetched card list that the delete dialog removes; it starts at 0.
     */
    private int positions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcardset);

        tv_add = (TextView) findViewById(R.id.tv_add);
        bankListview = (PullToRefreshListView) findViewById(R.id.bankListview);
        ILoadingLayout startLabels = bankListview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在刷新");// 刷新时
        startLabels.setReleaseLabel("释放立即刷新");// 下来达到一定距离时，显示的提示
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_add.setOnClickListener(this);
        image_back.setOnClickListener(this);

        try {
            // Must run before any Urls getter below. An IOException is only printed and onCreate
            // carries on.
            Urls.parse(getAssets().open("urls.xml"));// 加载配置文件
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences prefLoginMessage = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
        // Defaults to an empty id when no login data is stored; every request below sends this
        // value.
        userId = prefLoginMessage.getString("userId", "");
        SharedPreferences prefIsRealName = getSharedPreferences("isRealName", Context.MODE_PRIVATE);
        realName = prefIsRealName.getString("Realname", "");

        RequestParams params = new RequestParams();
        try {
            params.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // First load. The refresh listener is attached only inside onSuccess, so pulling down does
        // nothing until this response arrives.
        client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                userInfo = JSON.parseObject(content, UserInfo.class);
                // The adapter is replaced rather than updated, so every load rebuilds the list
                // from the latest response.
                bankCardAdapter = new BankCardAdapter(BankCardSet.this, R.layout.listview_bindbankcard_item, userInfo.getBankCardList());
                bankListview.setAdapter(bankCardAdapter);
                bankListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Stamps the header with the current date and time as the last-updated
                        // label before starting the reload.
                        String label = DateUtils.formatDateTime(getBaseContext(), System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                        new GetDataTask().execute();
                    }
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads whenever the user comes back to this screen, so a card added or removed
        // elsewhere shows up. The refresh listener set in onCreate stays on the view, so it is not
        // attached again.
        super.onRestart();
        RequestParams params = new RequestParams();
        try {
            params.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                userInfo = JSON.parseObject(content, UserInfo.class);
                bankCardAdapter = new BankCardAdapter(BankCardSet.this, R.layout.listview_bindbankcard_item, userInfo.getBankCardList());
                bankListview.setAdapter(bankCardAdapter);
            }
        });
    }


    /**
     * Turns the asynchronous HTTP callback into a blocking call on the task's worker thread. This
     * lets doInBackground return the list so that onPostExecute can rebind the list on the UI
     * thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<BankCardList>> {
        @Override
        protected List<BankCardList> doInBackground(Void... params) {
            cardLists.clear();
            RequestParams params2 = new RequestParams();
            try {
                params2.put("userId", userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Count of 1: onSuccess and onFinish both count down, and a countDown at zero has no
            // effect. On a failed request only onFinish releases the wait, and cardLists2 keeps
            // its earlier value.
            final CountDownLatch done = new CountDownLatch(1);
            client.post(Urls.getQueryUserInfo(), params2, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        super.onSuccess(statusCode, content);
                        userInfo = JSON.parseObject(content, UserInfo.class);
                        cardLists2 = userInfo.getBankCardList();
                    } finally {
                        // The finally block releases the waiting thread even if parsing throws.
                        done.countDown();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    done.countDown();
                }
            });
            try {
                // Blocks the worker thread until a callback fires. If interrupted, the task
                // returns whatever cardLists2 holds.
                done.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return cardLists2;
        }

        @Override
        protected void onPostExecute(List<BankCardList> result) {
            bankCardAdapter = new BankCardAdapter(BankCardSet.this, R.layout.listview_bindbankcard_item, result);
            bankListview.setAdapter(bankCardAdapter);
            // Ends the pull-to-refresh state; without it the refreshing header stays visible.
            bankListview.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Fetches fresh user info before deciding, so the checks use the server's current
                // card count and password flag rather than the list on screen.
                RequestParams params = new RequestParams();
                try {
                    params.put("userId", userId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        userInfo = JSON.parseObject(content, UserInfo.class);
                        // Checks run in order and the first failure wins. With HasDealpwd "1", an
                        // empty realName and no cards, the real-name dialog shows. With both set
                        // and 2 cards, the limit toast shows. With 1 card, AddBankCardActivity
                        // opens.
                        if (userInfo.getHasDealpwd().equalsIgnoreCase("0")) {
                            showDealpwdAlert();
                        } else if (realName.equalsIgnoreCase("")) {
                            showRealNameAlert();
                        } else if (userInfo.getBankCardList().size() >= 2) {
                            Toast.makeText(getBaseContext(), "每个用户最多添加2张银行卡，你可以先删除之前的银行卡再添加", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getBaseContext(), AddBankCardActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    public void showRealNameAlert() {
        // show() comes before setContentView so the dialog's window exists when its content is
        // swapped for the custom layout.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_addbank);
        TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm leads to real-name verification. onRestart then reloads this list when
                // the user comes back.
                Intent intent = new Intent(getBaseContext(), RealNameActivity.class);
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

    public void showDealpwdAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_banksetdealpwd);
        TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the screen for setting the trade password, which the add check
                // requires first.
                Intent intent = new Intent(getBaseContext(), GetMoneyPasswordActivity.class);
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
     * Confirms deleting the card at positions, using the userInfo from the latest load.
     */
    private void showCustomServiceAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_bankdelect);
        TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_bankConfirm);
        TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_bankCancle);
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefLoginMessage = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
                // Reads userId from preferences again instead of using the field, so the request
                // uses the currently stored login.
                userId = prefLoginMessage.getString("userId", "");
                RequestParams params = new RequestParams();
                try {
                    params.put("userId", userId);
                    // The card id is encrypted with DesUtil using the key from Urls.getMiyao(). If
                    // encryption or the list lookup throws, the error is only printed and the
                    // request goes out without bankcardId.
                    params.put("bankcardId", DesUtil.encrypt(userInfo.getBankCardList().get(positions).getId(), Urls.getMiyao()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This local client hides the inherited one for this request only.
                AsyncHttpClient client = new AsyncHttpClient();
                client.post(Urls.getDelBankCard(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        RealAuth realAuth = JSON.parseObject(content, RealAuth.class);
                        // Code "0000" means deleted. The activity finishes and starts itself
                        // again, so onCreate reloads the list. Other known codes each show their
                        // own message, and an unlisted code shows nothing.
                        if (realAuth.getCode().equalsIgnoreCase("0000")) {
                            Toast.makeText(getBaseContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                            Intent intent = new Intent(getApplicationContext(), BankCardSet.class);
                            startActivity(intent);
                        } else if (realAuth.getCode().equalsIgnoreCase("0001")) {
                            Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equalsIgnoreCase("0002")) {
                            Toast.makeText(getBaseContext(), "银行卡ID不能为空", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equalsIgnoreCase("0003")) {
                            Toast.makeText(getBaseContext(), "正在提现中不允许删除", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equalsIgnoreCase("0004")) {
                            Toast.makeText(getBaseContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equalsIgnoreCase("9999")) {
                            Toast.makeText(getBaseContext(), "服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The dialog closes right after sending, without waiting for the server reply.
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
