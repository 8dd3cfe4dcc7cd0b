/*
 * Shows one debt offered for transfer and lets a logged-in user buy it. onCreate fills the header
 * from intent extras, then posts two requests. The detail response fills the rest of the screen,
 * starts the countdown timer and sets up the buy button. The balance response shows the user's
 * usable amount. The button sends a user with no stored userId to Login and anyone else to a
 * confirm dialog, which posts the purchase and turns the result code into a message. The detail
 * response stores creditAssignmentDetail, which the click handlers and the dialog read later, and
 * onDestroy cancels the TimeCount timer.
 */
package com.example.managemoney;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.Login;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.AccountFunds;
import com.example.entityclass.RealAuth;
import com.example.entityclass.creditassignmentdetail.CreditAssignmentDetail;
import com.example.tools.DesUtil;
import com.example.tools.NumberTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles every click on the screen itself. The network calls use the inherited client and
 * progressDialog, and getToken() supplies the token sent with the balance and purchase requests.
 */
public class BondDetailAcitivity extends BaseActivity implements View.OnClickListener {

    private ImageView image_customBack;
    private TextView tv_customTitle, tv_borrowTitle, tv_debtSum, tv_annualRate,
            tv_debtLimit, tv_assignBasePrice, tv_daiShouLiXi, tv_nextRepayDate,
            tv_borrowSum, tv_deadline, tv_paymentMode, tv_zhuanRangPrice,
            tv_day, tv_huor, tv_minute, tv_second;
    private TextView tv_tian, tv_shi, tv_fen, tv_miao;
    private ImageView image_wenhao, image_notice;
    private Button btn_debtStatus;
    /**
     * Holds the launching Intent so that the extras below can be read from one reference.
     */
    private Intent getIntent;
    /**
     * debtId, borrowTitle, debtSum, annualRate and debtLimit come straight from intent extras.
     * daiShouLiXi is computed from the detail response, and userId comes from the LoginMessage
     * preferences, where an empty string means nobody is logged in.
     */
    private String userId, debtId, borrowTitle, debtSum, annualRate, debtLimit,
            daiShouLiXi;
    /**
     * Holds the next repayment date after reformatting, or a run of spaces when the server sends
     * an empty date.
     */
    private String nextRepayDate;
    /**
     * Stays null until the detail request succeeds, and the original-listing click and the confirm
     * dialog both dereference it.
     */
    private CreditAssignmentDetail creditAssignmentDetail;
    /**
     * Set to true while the notice image is hidden. It starts true because onCreate makes the
     * image INVISIBLE.
     */
    private boolean noticeStatus = true;
    private LinearLayout tv_yuanShiBiaoXinxi, linear_nomessage, linear_havemessage, linear_message;//原始标信息
    private TextView tv_usableSum, tv_usableSumYuan, lia_daojishi1;
    private LinearLayout linear_while, lia_daojishi2;
    /**
     * Created only inside the detail success handler, so it stays null if that request fails,
     * which is why onDestroy checks it.
     */
    private TimeCount time;
    private TextView tv_loanUnit;//定期标，秒还标单位

    /**
     * Set to true after a successful purchase and never reset in this class. Being static, its
     * value outlives this activity instance.
     */
    public static boolean bondFlat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonddetail);
        linear_while = (LinearLayout) findViewById(R.id.linear_while);
        linear_message = (LinearLayout) findViewById(R.id.linear_message);
        lia_daojishi1 = (TextView) findViewById(R.id.lia_daojishi1);
        lia_daojishi2 = (LinearLayout) findViewById(R.id.lia_daojishi2);
        linear_nomessage = (LinearLayout) findViewById(R.id.linear_nomessage);
        linear_havemessage = (LinearLayout) findViewById(R.id.linear_havemessage);
        tv_borrowTitle = (TextView) findViewById(R.id.tv_borrowTitle);
        tv_debtSum = (TextView) findViewById(R.id.tv_debtSum);
        tv_annualRate = (TextView) findViewById(R.id.tv_annualRate);
        tv_debtLimit = (TextView) findViewById(R.id.tv_debtLimit);
        tv_assignBasePrice = (TextView) findViewById(R.id.tv_assignBasePrice);
        tv_daiShouLiXi = (TextView) findViewById(R.id.tv_daiShouLiXi);
        tv_nextRepayDate = (TextView) findViewById(R.id.tv_nextRepayDate);
        tv_borrowSum = (TextView) findViewById(R.id.tv_borrowSum);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_paymentMode = (TextView) findViewById(R.id.tv_paymentMode);
        tv_zhuanRangPrice = (TextView) findViewById(R.id.tv_zhuanRangPrice);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_huor = (TextView) findViewById(R.id.tv_huor);
        tv_minute = (TextView) findViewById(R.id.tv_minute);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_tian = (TextView) findViewById(R.id.tv_tian);
        tv_shi = (TextView) findViewById(R.id.tv_shi);
        tv_fen = (TextView) findViewById(R.id.tv_fen);
        tv_miao = (TextView) findViewById(R.id.tv_miao);
        image_customBack = (ImageView) findViewById(R.id.image_customBack);
        tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
        image_wenhao = (ImageView) findViewById(R.id.image_wenhao);
        image_notice = (ImageView) findViewById(R.id.image_notice);
        tv_usableSum = (TextView) findViewById(R.id.tv_usableSum);
        tv_usableSumYuan = (TextView) findViewById(R.id.tv_usableSumYuan);
        btn_debtStatus = (Button) findViewById(R.id.btn_debtStatus);
        tv_yuanShiBiaoXinxi = (LinearLayout) findViewById(R.id.tv_yuanShiBiaoXinxi);
        tv_loanUnit = (TextView)findViewById(R.id.tv_loanUnit);
        btn_debtStatus.setBackgroundResource(R.drawable.shallowbule);
        tv_customTitle.setText("债权详情");
        // The dialog stays up until the detail request finishes. Either detail callback dismisses
        // it and sets the field to null, so a second dismiss does nothing.
        progressDialog.show();
        image_notice.setVisibility(View.INVISIBLE);

        image_customBack.setOnClickListener(this);
        image_wenhao.setOnClickListener(this);
        btn_debtStatus.setOnClickListener(this);
        tv_yuanShiBiaoXinxi.setOnClickListener(this);
        getIntent = getIntent();
        try {
            // The Urls configuration is loaded from the urls.xml asset before any Urls getter
            // below is called. A read failure is only logged.
            Urls.parse(getAssets().open("urls.xml"));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        SharedPreferences sharedPreferences = getSharedPreferences(
                "LoginMessage", MODE_PRIVATE);
        // An empty userId is the logged-out marker that the balance handler and the buy button
        // both test.
        userId = sharedPreferences.getString("userId", "");
        debtId = getIntent.getStringExtra("debtId");
        borrowTitle = getIntent.getStringExtra("borrowTitle");
        debtSum = getIntent.getStringExtra("debtSum");
        annualRate = getIntent.getStringExtra("annualRate");
        debtLimit = getIntent.getStringExtra("debtLimit");
        tv_borrowTitle.setText(borrowTitle);
        // These values are drawn right away from the extras, so the header shows before either
        // network call returns.
        tv_debtSum.setText(NumberTransfer.NumberFormatTranferTwo(debtSum));
        tv_annualRate.setText(NumberTransfer.NumberFormatTranferTwo(annualRate)
                + "%");
        tv_debtLimit.setText(debtLimit);
        RequestParams params = new RequestParams();
        params.put("debtId", debtId);
        params.put("userId", userId);
        // The detail request sends debtId and userId, and its response drives everything else on
        // the screen.
        client.post(Urls.getCreditAssignmentDetail(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        super.onSuccess(arg0, arg1);
                        // The whole response is bound to CreditAssignmentDetail, whose two maps
                        // hold the borrow data and the assignment data used below.
                        creditAssignmentDetail = JSON.parseObject(arg1,
                                CreditAssignmentDetail.class);
                        // A borrowStatus of "5" shows the no-message panel and hides the one with
                        // details. Any other status does the reverse.
                        if (creditAssignmentDetail.getBorrowDetailMap()
                                .getBorrowStatus().equalsIgnoreCase("5")) {
                            linear_nomessage.setVisibility(View.VISIBLE);
                            linear_havemessage.setVisibility(View.GONE);
                        } else {
                            linear_nomessage.setVisibility(View.GONE);
                            linear_havemessage.setVisibility(View.VISIBLE);
                        }

                        // 扣减待收利息
                        daiShouLiXi = String.valueOf(Float
                                .valueOf(creditAssignmentDetail.getCreditAssMap()
                                        .getDebtSum())
                                .floatValue()
                                - Float.valueOf(
                                creditAssignmentDetail.getCreditAssMap()
                                        .getAssignBasePrice())
                                .floatValue());

                        // An empty date from the server is swapped for spaces, so the label below
                        // still has something after its colon.
                        if (creditAssignmentDetail.getBorrowDetailMap()
                                .getNextRepayDate().equalsIgnoreCase("")) {
                            nextRepayDate = "                          ";
                        } else {
                            // 日期格式转换
                            try {
                                // The raw string is stored before parsing, so if the parse throws,
                                // the screen shows the server string unchanged.
                                nextRepayDate = creditAssignmentDetail
                                        .getBorrowDetailMap().getNextRepayDate();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                // DateFormat.parse reads from the start of the text and ignores
                                // anything after the date. Formatting it back keeps only the
                                // yyyy-MM-dd part and drops any time suffix.
                                Date date = simpleDateFormat.parse(nextRepayDate);
                                nextRepayDate = simpleDateFormat.format(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        tv_assignBasePrice.setText(NumberTransfer
                                .NumberFormatTranferTwo(creditAssignmentDetail
                                        .getCreditAssMap().getAssignBasePrice())
                                + "元");
                        tv_daiShouLiXi.setText(NumberTransfer
                                .NumberFormatTranferTwo(daiShouLiXi) + "元");
                        tv_nextRepayDate.setText("下期还款日:" + nextRepayDate);
                        // Sums above 10000 are shown in units of ten thousand, and the unit label
                        // is switched to match. For example, "25000" gives r = 2.5, then cx = 2.5,
                        // which the default-locale NumberFormat renders as "2.5". A sum of exactly
                        // 10000 is not greater than the limit, so it is shown raw.
                        if (Float.valueOf(creditAssignmentDetail
                                .getBorrowDetailMap().getBorrowSum()) > 10000) {
                            float r = Float.valueOf(creditAssignmentDetail
                                    .getBorrowDetailMap().getBorrowSum()) / 10000;
                            double cx = r * 100f / (double) 100f;
                            String strx = NumberFormat.getNumberInstance()
                                    .format(cx);
                            tv_borrowSum.setText(strx);
                            tv_loanUnit.setText("万元");
                        } else {
                            // At or below the limit the server string is shown as is, and the unit
                            // label keeps its layout text.
                            tv_borrowSum.setText(creditAssignmentDetail
                                    .getBorrowDetailMap().getBorrowSum());
                        }

                        tv_deadline.setText(creditAssignmentDetail
                                .getBorrowDetailMap().getDeadline());
                        // 还款方式
                        if (creditAssignmentDetail.getBorrowDetailMap()
                                .getPaymentMode().equalsIgnoreCase("1")) {
                            tv_paymentMode.setText("按月分期付款");
                        }
                        if (creditAssignmentDetail.getBorrowDetailMap()
                                .getPaymentMode().equalsIgnoreCase("2")) {
                            tv_paymentMode.setText("按月付息,到期还本");
                        }
                        if (creditAssignmentDetail.getBorrowDetailMap()
                                .getPaymentMode().equalsIgnoreCase("3")) {
                            tv_paymentMode.setText("秒还");
                        }
                        if (creditAssignmentDetail.getBorrowDetailMap()
                                .getPaymentMode().equalsIgnoreCase("4")) {
                            tv_paymentMode.setText("一次性还款");
                        }

                        // 转让价格
                        tv_zhuanRangPrice.setText(NumberTransfer
                                .NumberFormatTranferTwo(creditAssignmentDetail
                                        .getCreditAssMap().getAssignBasePrice())
                                + "元");
                        // 倒计时
                        if (creditAssignmentDetail.getCreditAssMap()
                                .getDebtStatus().equalsIgnoreCase("2")) {
                            lia_daojishi1.setVisibility(View.GONE);
                            lia_daojishi2.setVisibility(View.VISIBLE);
                        } else if (creditAssignmentDetail.getCreditAssMap()
                                .getDebtStatus().equalsIgnoreCase("3")) {
                            lia_daojishi2.setVisibility(View.GONE);
                            lia_daojishi1.setVisibility(View.VISIBLE);
                        }

                        // remainTime is in seconds and CountDownTimer takes milliseconds. For
                        // example, "3600" becomes 3600000 ms, ticking once per second. The timer
                        // starts whatever the debt status is.
                        time = new TimeCount(
                                (Long.valueOf(creditAssignmentDetail
                                        .getCreditAssMap().getRemainTime()) * 1000),
                                1000);
                        time.start();

                        // 转让状态
                        if (creditAssignmentDetail.getCreditAssMap()
                                .getDebtStatus().equalsIgnoreCase("2")) {
                            btn_debtStatus.setText("确认购买");
                            btn_debtStatus
                                    .setBackgroundResource(R.color.deepblue);
                        } else if (creditAssignmentDetail.getCreditAssMap()
                                .getDebtStatus().equalsIgnoreCase("3")) {
                            btn_debtStatus.setText("已转让");
                            btn_debtStatus.setBackgroundResource(R.drawable.gray);
                            btn_debtStatus.setEnabled(false);
                        } else {
                            btn_debtStatus.setText("转让失败");
                            btn_debtStatus.setBackgroundResource(R.drawable.gray);
                            btn_debtStatus.setEnabled(false);
                        }
                        // The detail panel replaces the loading layout only here, so when the
                        // request fails the loading view stays visible.
                        linear_message.setVisibility(View.VISIBLE);
                        linear_while.setVisibility(View.GONE);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0) {
                        super.onFailure(arg0);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });

        // 查询可用余额
        RequestParams params2 = new RequestParams();
        // The balance request goes out even when userId is empty. The handler then shows the login
        // prompt instead of a number.
        params2.put("userId", userId);
        params2.put("Token", getToken());
        client.post(Urls.getAccountFunds(), params2,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        super.onSuccess(arg0, arg1);
                        // The response is parsed before the login check, but it is only used on
                        // the logged-in branch.
                        AccountFunds accountFunds = JSON.parseObject(arg1, AccountFunds.class);
                        if (userId.equalsIgnoreCase("")) {
                            tv_usableSum.setText("登录后可见");
                            // With no user, the prompt replaces the amount and the currency unit
                            // next to it is hidden.
                            tv_usableSumYuan.setVisibility(View.INVISIBLE);

                        } else {
                            try {
                                // The usable amount arrives encrypted. It is decrypted with
                                // DesUtil using the key from Urls and then formatted to two
                                // places. Any exception is logged and the amount text stays
                                // unchanged.
                                tv_usableSum.setText(NumberTransfer.NumberFormatTranferTwo(DesUtil.decrypt(accountFunds.getUsableAmount(), Urls.getMiyao())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, using the four views registered in onCreate.
        switch (v.getId()) {
            case R.id.image_customBack:
                finish();
                break;
            case R.id.image_wenhao:
                // This toggles the notice image, and noticeStatus always records the opposite of
                // its visibility.
                if (!noticeStatus) {
                    image_notice.setVisibility(View.INVISIBLE);
                    noticeStatus = true;
                } else if (noticeStatus) {
                    image_notice.setVisibility(View.VISIBLE);
                    noticeStatus = false;
                }
                break;
            case R.id.tv_yuanShiBiaoXinxi:
                // The borrow id is written to the BorrowMessage preferences with commit(), which
                // writes synchronously, so the value is stored before the next activity starts.
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "BorrowMessage", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("borrowId", creditAssignmentDetail
                        .getBorrowDetailMap().getId());
                editor.commit();
                // Whatever the borrow status, BidDetailActivity is started with the borrowType
                // passed as the IsHuiGou extra.
                if (creditAssignmentDetail.getBorrowDetailMap().getBorrowStatus().equals("5")) {
                    Intent intent = new Intent(getBaseContext(), BidDetailActivity.class);
                    intent.putExtra("IsHuiGou", creditAssignmentDetail.getBorrowDetailMap().getBorrowType());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getBaseContext(), BidDetailActivity.class);
                    intent.putExtra("IsHuiGou", creditAssignmentDetail.getBorrowDetailMap().getBorrowType());
                    startActivity(intent);

                }
                break;
            case R.id.btn_debtStatus:
                // A logged-out user is sent to Login and this screen is closed. Otherwise the
                // purchase has to be confirmed in the dialog.
                if (userId.equalsIgnoreCase("")) {
                    finish();
                    Intent intent = new Intent(this, Login.class);
                    startActivity(intent);
                } else {
                    showCustomServiceAlert();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the confirm dialog with the asking price in its text. On confirm it posts debtId,
     * userId and the token to the buy endpoint, and each result code gets its own toast.
     */
    private void showCustomServiceAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.dialog_bondonceinvestnotice);
        TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
        // The price here is the raw server string, not the two-place formatted text used elsewhere
        // on the screen.
        tv_content.setText("确认支付" + creditAssignmentDetail.getCreditAssMap().getAssignBasePrice() + "元?");
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes before the request is sent, so a second confirm tap cannot
                // reach this listener.
                dlg.cancel();
                RequestParams params = new RequestParams();
                params.put("debtId", debtId);
                params.put("userId", userId);
                params.put("Token", getToken());
                client.post(Urls.getBuyCreditAssignment(), params,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(int arg0, String arg1) {
                                super.onSuccess(arg0, arg1);
                                // The raw purchase response is written to the log before parsing.
                                Log.i("MyTest", arg1);
                                RealAuth realAuth = JSON.parseObject(arg1,
                                        RealAuth.class);
                                // Only code "0000" counts as success. It sets bondFlat and closes
                                // the screen. Codes from "0001" to "0011" and "9999" each show a
                                // short message. Any other code, and a network failure (this
                                // handler has no onFailure), give no feedback.
                                if (realAuth.getCode().equalsIgnoreCase("0000")) {
                                    bondFlat = true;
                                    Toast.makeText(getBaseContext(),
                                            "购买成功！", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0001")) {
                                    Toast.makeText(getBaseContext(),
                                            "债权ID不能为空",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0002")) {
                                    Toast.makeText(getBaseContext(),
                                            "用户ID不能为空",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0003")) {
                                    Toast.makeText(
                                            getBaseContext(),
                                            "您还没有实名认证，为了您的帐号安全，请您先实名认证",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0004")) {
                                    Toast.makeText(getBaseContext(),
                                            "您的可用余额不足",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0005")) {
                                    Toast.makeText(getBaseContext(),
                                            "非常抱歉，当前债权已成交结束",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0006")) {
                                    Toast.makeText(getBaseContext(),
                                            "当前债权已过期",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0007")) {
                                    Toast.makeText(getBaseContext(),
                                            "当前债权已被撤销",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0008")) {
                                    Toast.makeText(
                                            getBaseContext(),
                                            "购买失败，请重新操作或请致电400-000-0000",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0009")) {
                                    Toast.makeText(getBaseContext(),
                                            "不能购买自己发布的借款所涉及的债权产品",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0010")) {
                                    Toast.makeText(getBaseContext(),
                                            "不能购买自己转让的债权",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "0011")) {
                                    Toast.makeText(getBaseContext(),
                                            "该债权不存在",
                                            Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equalsIgnoreCase(
                                        "9999")) {
                                    Toast.makeText(getBaseContext(), "服务器出错",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        tv_Cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dlg.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from writing to the views of a destroyed
        // activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * As an inner class, the timer writes straight into the outer activity's countdown views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When time runs out, the day field shows the end text and the other number fields and
            // their unit labels are hidden.
            tv_day.setText("已结束");
            tv_huor.setVisibility(View.INVISIBLE);
            tv_minute.setVisibility(View.INVISIBLE);
            tv_second.setVisibility(View.INVISIBLE);
            tv_tian.setVisibility(View.INVISIBLE);
            tv_shi.setVisibility(View.INVISIBLE);
            tv_fen.setVisibility(View.INVISIBLE);
            tv_miao.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The millisecond sizes of a second, minute, hour and day are used to split the
            // remaining time.
            int ss = 1000;
            int mi = ss * 60;
            int hh = mi * 60;
            int dd = hh * 24;
            // Each unit is taken from what is left after removing the larger ones. For example,
            // 90061000 ms gives 1 day (86400000 ms), leaving 3661000 ms. That is 1 hour, leaving
            // 61000 ms, which is 1 minute and 1 second.
            long day = millisUntilFinished / dd;
            long hour = (millisUntilFinished - day * dd) / hh;
            long minute = (millisUntilFinished - day * dd - hour * hh) / mi;
            long second = (millisUntilFinished - day * dd - hour * hh - minute
                    * mi)
                    / ss;
            // The values are shown without zero padding, so 5 seconds reads "5" rather than "05".
            tv_day.setText(day + "");
            tv_huor.setText(hour + "");
            tv_minute.setText(minute + "");
            tv_second.setText(second + "");
        }
    }
}
