/*
 * Drives a withdrawal screen: it loads the user's bound bank cards, available balance and phone
 * number, shows a fee for the typed amount, sends SMS or voice verification codes, and posts the
 * withdrawal request. onCreate binds views, loads request URLs from the urls.xml asset, reads
 * userId from the "LoginMessage" preferences and fires three parallel POSTs that share one params
 * object; their callbacks fill the userInfo, bankcardId, mobilPhone and smsCode fields that later
 * click handlers read. Card changes come back through onActivityResult from SelectBankCard with
 * request code 1, and two 60-second CountDownTimers keep the code buttons disabled between sends.
 * A successful withdrawal opens a dialog whose confirm button clears the form and reloads the
 * balance.
 */
package com.example.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.customcontrol.CustomEdittext;
import com.example.customcontrol.CustomProgressDialog;
import com.example.entityclass.AccountFunds;
import com.example.entityclass.RealAuth;
import com.example.entityclass.SMSCode;
import com.example.entityclass.WithDrawFee;
import com.example.entityclass.userinfo.BankCardList;
import com.example.entityclass.userinfo.BankCardModel;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.DesUtil;
import com.example.tools.HiddenString;
import com.example.tools.IsSMSVerification;
import com.example.tools.MD5Util;
import com.example.tools.NumberTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 *
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title text set to the screen name in initView; the other views below are bound there too and
     * stay null until initView has run.
     */
    private TextView tv_customTitle;
    private ImageView image_customBack;
    private RelativeLayout rlChoiceCard;
    private ImageView civCardImg;
    private TextView tvChoiceCard;
    private TextView tvAvailableBalance;
    private TextView tvWithdrawalInstructions;
    /**
     * Amount field; a TextWatcher added in onCreate posts a fee request on every change, including
     * programmatic clears.
     */
    private CustomEdittext etWithdrawalAmount;
    private TextView tvWithdrawalPoundage;
    /**
     * Stays "" if the preference is missing; requests send this stored value unchanged, while the
     * submit path passes it through DesUtil.decrypt to get jieMiUserId for the signature.
     */
    private String userId = "";
    private EditText etWithdrawalPsw;
    private EditText editCode;
    private TextView tvCode;
    private Button btn_submit;
    /**
     * Starts as an empty SMSCode and is replaced by each SMS or voice code response; submit reads
     * its random code for the local check and the request.
     */
    private SMSCode smsCode = new SMSCode();
    /**
     * Decrypted form of userId, computed on each submit just before the signature is built.
     */
    private String jieMiUserId;
    /**
     * Holds only the cards whose status is "1" from the first user-info response; entry 0 becomes
     * the default selection.
     */
    private List<BankCardModel> bankCardModels;
    private TextView tvChoiceCardName;             //已绑定卡 卡名
    private TextView tvChoiceCardNum;              //已绑定卡的卡号
    /**
     * Bound in initView to the same view ids as tvChoiceCardName and tvChoiceCardNum, so both
     * pairs refer to the same two views.
     */
    private TextView tv_choice_cardName;           //已绑定卡 卡名
    private TextView tv_choice_cardNum;            //已绑定卡的卡号
    /**
     * Filled by the first user-info response in onCreate and again by each card-selection tap; the
     * find-password branch reads it.
     */
    private UserInfo userInfo;
    /**
     * Id of the card the withdrawal is sent to; "" means no card chosen and makes submit stop with
     * a toast.
     */
    private String bankcardId = "";                  //银行id标识
    private TextView tvFindPsw;
    private TextView tvVoiceCode;
    /**
     * Obtained in onCreate and used by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager manager;           //输入法管理
    /**
     * Non-null only while the initial loading dialog is up; the first user-info callback dismisses
     * it and sets it back to null.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Set by the third request in onCreate; both code-sending branches encrypt it, so it must have
     * arrived before either code button is used.
     */
    private String mobilPhone;

    /**
     * Order matters: views must be bound and listeners attached before the dialog and requests,
     * and Urls.parse must run before any Urls getter builds a request URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Also creates the two countdown timers that onClick and onDestroy use.
        initView();
        initListener();
        // The dialog cannot be cancelled by back or outside touch, so it stays until a user-info
        // callback dismisses it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在加载中...");
            progressDialog.show();
        }
        // Cached once so onTouchEvent does not look it up on each touch.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Loads the request URLs from the bundled urls.xml; on IOException the trace is
            // printed and the screen goes on.
            Urls.parse(getResources().getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // userId is the only value read from these preferences here; clearLoginMessage elsewhere
        // acts on login state after a timeout code.
        SharedPreferences sp = getSharedPreferences("LoginMessage", MODE_PRIVATE);
        userId = sp.getString("userId", "");

        //查询已绑定的银行卡
        RequestParams params = new RequestParams();
        try {
            params.put("userId", userId);//传递参数
            params.put("Token", getToken());
        } catch (Exception e) {
            Log.d("MyTest", "error," + e.getMessage());
        }
        // First user-info query: builds the active card list, picks the default card and closes
        // the loading dialog.
        client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                // userInfo is the shared field, so later taps on find-password can read the phone
                // number from it.
                userInfo = JSON.parseObject(responseBody, UserInfo.class);

                bankCardModels = new ArrayList<BankCardModel>();
                // Cards whose status is not "1" are skipped; for example, a list with statuses
                // "0","1","1" yields two models and the first "1" card becomes the default.
                for (BankCardList bankCardList : userInfo.getBankCardList()) {
                    if (bankCardList.getCardStatus().equalsIgnoreCase("1")) {
                        BankCardModel bankCardModel = new BankCardModel();
                        bankCardModel.setBankCode(bankCardList.getBankCode());
                        bankCardModel.setBankName(bankCardList.getBankName());
                        bankCardModel.setCardNo(bankCardList.getCardNo());
                        bankCardModel.setBankcardId(bankCardList.getId());
                        bankCardModels.add(bankCardModel);
                    }
                }

                //如果没有查询到银行卡
                if (bankCardModels.size() == 0) {
                    tvChoiceCardName.setVisibility(View.GONE);
                    tvChoiceCardNum.setVisibility(View.GONE);
                    tvChoiceCard.setVisibility(View.VISIBLE);
                    civCardImg.setBackgroundResource(R.drawable.account_banknobind);//未绑定银行卡
                } else { //查询到银行卡
                    // The first active card is preselected, so a user with one card can submit
                    // without opening the card picker.
                    bankcardId = bankCardModels.get(0).getBankcardId();
                    tv_choice_cardName.setText(bankCardModels.get(0).getBankName());
                    // The card number is passed through HiddenString.HiddenBankNubmber before
                    // display.
                    tv_choice_cardNum.setText(HiddenString.HiddenBankNubmber(bankCardModels.get(0).getCardNo()));
                    // A null bank code falls back to the default card image before any
                    // equalsIgnoreCase call is made on it.
                    if (null == bankCardModels.get(0).getBankCode()) {
                        civCardImg.setBackgroundResource(R.drawable.default_bankcard);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("103100000026")) { //农业银行
                        civCardImg.setBackgroundResource(R.drawable.noword_nongye);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("308584000013")) { //招商银行
                        civCardImg.setBackgroundResource(R.drawable.noword_zhaoshang);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("102100099996")) { //工商银行
                        civCardImg.setBackgroundResource(R.drawable.noword_gongshang);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("104100000004")) { //中国银行
                        civCardImg.setBackgroundResource(R.drawable.noword_zhongguo);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("105100000017")) { //建设银行
                        civCardImg.setBackgroundResource(R.drawable.noword_jianshe);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("303100000006")) { //光大银行
                        civCardImg.setBackgroundResource(R.drawable.noword_guangda);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("403100000004")) { //邮储银行
                        civCardImg.setBackgroundResource(R.drawable.noword_youzheng);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("305100000013")) { //民生银行
                        civCardImg.setBackgroundResource(R.drawable.noword_misheng);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("309391000011")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_zhongxing);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("301290000007")) { //交通银行
                        civCardImg.setBackgroundResource(R.drawable.noword_jiaotong);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("302100011000")) { //中信银行
                        civCardImg.setBackgroundResource(R.drawable.noword_zhongxing);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("319361000013")) { //徽商银行
                        civCardImg.setBackgroundResource(R.drawable.noword_huishang);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("304100040000")) { //华夏银行
                        civCardImg.setBackgroundResource(R.drawable.noword_huaxia);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("310290000013")) { //浦发银行
                        civCardImg.setBackgroundResource(R.drawable.noword_pufa);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("306581000003")) { //广发银行
                        civCardImg.setBackgroundResource(R.drawable.noword_guangfa);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("307584007998")) { //平安银行
                        civCardImg.setBackgroundResource(R.drawable.noword_pingan);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("315456000105")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_hengfeng);
                    } else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("402361018886")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_nongjin);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("318110000014")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_bohai);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("313100000013")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_beijing);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("316331000018")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_zheshang);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("402100000018")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_bjns);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("597100000014")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_hanya);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("313290000017")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_shanghaiyinhang);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("402584009991")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_shenzhennongcunshangye);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("402602000018")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_dongguannongcun);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("591110000016")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_waihuan);
                    }else if (bankCardModels.get(0).getBankCode().equalsIgnoreCase("595100000007")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_xinhan);
                    } else {
                        civCardImg.setBackgroundResource(R.drawable.default_bankcard);
                    }
                }
                // Dismissing and nulling here and in onFailure closes the dialog whichever way the
                // request ends.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });

        //查询账户可用余额
        client.post(Urls.getAccountFunds(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        super.onSuccess(statusCode, responseBody);
                        AccountFunds accountFunds = JSON.parseObject(responseBody, AccountFunds.class);
                        // "6666" is treated as a login timeout: the user is told and
                        // clearLoginMessage is called; any other code shows the decrypted usable
                        // amount with the yuan suffix.
                        if (accountFunds.getCode().equalsIgnoreCase("6666")) {
                            Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                            clearLoginMessage();
                        } else {
                            try {
                                // A decrypt failure only prints a stack trace and leaves the
                                // balance text as it was.
                                tvAvailableBalance.setText(DesUtil.decrypt(accountFunds.getUsableAmount(), Urls.getMiyao()) + "元");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Second user-info query with the same params; it only extracts the phone number and
        // leaves the shared userInfo field alone.
        client.post(Urls.getQueryUserInfo(), params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        super.onSuccess(statusCode, responseBody);
                        UserInfo userInfo = JSON.parseObject(responseBody, UserInfo.class);
                        mobilPhone = userInfo.getMobilePhone();
                    }
                });

        //输入提现金额计算提现费
        etWithdrawalAmount.addTextChangedListener(new TextWatcher() {

            // Fires on every keystroke or setText, so typing "150" sends three fee requests, for
            // "1", "15" and "150".
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A fresh params object per change, so this request does not share state with the
                // startup ones.
                RequestParams params = new RequestParams();

                try {
                    params.put("userId", userId);
                    // The amount is sent encrypted with the key from Urls.getMiyao(); an encrypt
                    // failure only prints a trace and the request goes out without dealMoney.
                    params.put("dealMoney", DesUtil.encrypt(etWithdrawalAmount.getText().toString(), Urls.getMiyao()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                client.post(Urls.getWithdrawFee(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        super.onSuccess(statusCode, responseBody);
                        WithDrawFee withDrawFee = JSON.parseObject(responseBody, WithDrawFee.class);
                        UserInfo userInfo = JSON.parseObject(responseBody, UserInfo.class);
                        // The fee text shown is the withDrawFee value from the response.
                        tvWithdrawalPoundage.setText(withDrawFee.getWithDrawFee());
                    }
                });

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * 初始化组件
     */
    private void initView() {
        // Binds every view used elsewhere; the fields stay null until this runs, so it must come
        // first in onCreate.
        tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
        image_customBack = (ImageView) findViewById(R.id.image_customBack);

        rlChoiceCard = (RelativeLayout) findViewById(R.id.rl_choice_card);
        civCardImg = (ImageView) findViewById(R.id.civ_card_img);
        tvChoiceCard = (TextView) findViewById(R.id.tv_choice_card);
        tvAvailableBalance = (TextView) findViewById(R.id.tv_available_balance);
        tvWithdrawalInstructions = (TextView) findViewById(R.id.tv_withdrawal_instructions);
        etWithdrawalAmount = (CustomEdittext) findViewById(R.id.et_withdrawal_amount);
        tvWithdrawalPoundage = (TextView) findViewById(R.id.tv_withdrawal_poundage);
        etWithdrawalPsw = (EditText) findViewById(R.id.et_withdrawal_psw);
        tvFindPsw = (TextView) findViewById(R.id.tv_find_psw);
        editCode = (EditText) findViewById(R.id.edit_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvVoiceCode = (TextView) findViewById(R.id.tv_voiceCode);
        // These two lines and the next two bind the same ids, giving two field names for each
        // view.
        tvChoiceCardName = (TextView) findViewById(R.id.tv_choice_cardName);
        tvChoiceCardNum = (TextView) findViewById(R.id.tv_choice_cardNum);
        tv_choice_cardName = (TextView) findViewById(R.id.tv_choice_cardName);
        tv_choice_cardNum = (TextView) findViewById(R.id.tv_choice_cardNum);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        tv_customTitle.setText("提现");
        // Each timer lasts 60000 ms with a tick each 1000 ms, about 60 ticks per code request.
        time = new TimeCount(60000, 1000);
        timeVioce = new TimeCountVioce(60000, 1000);

    }


    /**
     * 初始化点击事件监听
     */
    private void initListener() {
        // All taps on these views go to this activity's onClick, which dispatches by view id.
        rlChoiceCard.setOnClickListener(this);
        tvWithdrawalInstructions.setOnClickListener(this);
        tvFindPsw.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvVoiceCode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        image_customBack.setOnClickListener(this);
    }


    /**
     * Handles back, card choice, instructions, find-password, both code buttons and submit,
     * dispatching by the id of the tapped view.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            //自定义标题栏返回按钮
            case R.id.image_customBack:
                finish();
                break;
            //选择卡
            case R.id.rl_choice_card:

                //账户绑定卡的信息查询
                RequestParams params = new RequestParams();
                // Queries user info again so the choice reflects the current server state rather
                // than the list loaded at startup.
                try {
                    params.put("userId", userId);//传递参数
                    params.put("Token", getToken());
                } catch (Exception e) {
                    Log.d("MyTest", "error," + e.getMessage());
                }
                client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String responseBody) {
                        super.onSuccess(statusCode, responseBody);
                        userInfo = JSON.parseObject(responseBody, UserInfo.class);
                        //添加银行卡
                        if (userInfo.getBankCardList().size() == 0) {
                            Intent intent = new Intent(getBaseContext(), AddBankCardActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getBaseContext(), SelectBankCard.class);
                            // Request code 1 is the value onActivityResult matches to apply the
                            // chosen card.
                            startActivityForResult(intent, 1);
                        }
                    }
                });
                break;

            //提现说明
            case R.id.tv_withdrawal_instructions:
                Intent intent = new Intent(getBaseContext(), GetMoneyShuoMingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_find_psw:
                Intent intentZhaoHui = new Intent(getBaseContext(), GetBackGetMoneyActivity.class);
                // Reads the phone from the shared userInfo field, which is set only after a
                // user-info response has arrived.
                intentZhaoHui.putExtra("MobilePhone", userInfo.getMobilePhone());
                startActivity(intentZhaoHui);
                break;
            case R.id.tv_code: //获取验证码
                // Both code buttons are disabled so SMS and voice sends cannot overlap;
                // TimeCount.onFinish re-enables them.
                tvCode.setClickable(false);
                tvVoiceCode.setClickable(false);
                // The countdown starts before the request, so the button shows seconds left even
                // while the send is in flight.
                time.start();

                RequestParams paramsMobileCode = new RequestParams();
                try {
                    paramsMobileCode.put("mobilePhone", DesUtil.encrypt(mobilPhone, Urls.getMiyao())); //手机号
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // If the phone cannot be encrypted, no request is sent: the timer is stopped
                    // and both buttons become usable again right away.
                    time.cancel();
                    tvCode.setClickable(true);
                    tvVoiceCode.setClickable(true);
                    break;
                }
                client.post(Urls.getSendSMSCode(), paramsMobileCode,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();

                            }

                            @Override
                            public void onSuccess(int statusCode, String responseBody) {
                                super.onSuccess(statusCode, responseBody);
                                // The response replaces smsCode, so a later submit checks against
                                // the newest code; codes other than the four listed show no
                                // message.
                                smsCode = JSON.parseObject(responseBody, SMSCode.class);
                                if (smsCode.getCode().equalsIgnoreCase("0000")) {
                                    Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equalsIgnoreCase("0001")) {
                                    Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equalsIgnoreCase("0002")) {
                                    Toast.makeText(getBaseContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equalsIgnoreCase("9999")) {
                                    Toast.makeText(getBaseContext(), "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;

            //获取语音验证码
            case R.id.tv_voiceCode:
                // Same locking as the SMS branch, but TimeCountVioce runs the countdown on the
                // voice button.
                tvCode.setClickable(false);
                tvVoiceCode.setClickable(false);
                timeVioce.start();
                RequestParams paramsMobileCodeVoice = new RequestParams();
                try {
                    paramsMobileCodeVoice.put("mobilePhone", DesUtil.encrypt(mobilPhone, Urls.getMiyao())); //手机号
                } catch (Exception e1) {
                    // Unlike the SMS branch, an encrypt failure here is only logged; the timer
                    // keeps running and the request is still posted.
                    e1.printStackTrace();
                }
                client.post(Urls.getVoiceCodeVerify(), paramsMobileCodeVoice,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();

                            }

                            @Override
                            public void onSuccess(int statusCode, String responseBody) {
                                super.onSuccess(statusCode, responseBody);
                                // Voice responses also replace smsCode, so the code most recently
                                // sent by either route is the one checked on submit.
                                smsCode = JSON.parseObject(responseBody, SMSCode.class);
                                if (smsCode.getCode().equalsIgnoreCase("0000")) {
                                    Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equalsIgnoreCase("0001")) {
                                    Toast.makeText(getBaseContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equalsIgnoreCase("0002")) {
                                    Toast.makeText(getBaseContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equalsIgnoreCase("9999")) {
                                    Toast.makeText(getBaseContext(), "发送失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            //申请提现
            case R.id.btn_submit:
                // Disabled at once to block double submits; each failed check below and each
                // response branch except the timeout code re-enable it.
                btn_submit.setClickable(false);

                // An empty field is turned into "0" so it is formatted and parsed as zero; the
                // empty-amount check below still reports the missing amount first.
                String getMoney = etWithdrawalAmount.getText().toString();
                if (getMoney.equalsIgnoreCase("")) {
                    getMoney = "0";
                }

                // The typed text is passed through NumberTransfer.NumberFormatTranferTwo and the
                // result parsed as a Double for the minimum-amount check.
                Double withdrawMoney = Double.valueOf(NumberTransfer.NumberFormatTranferTwo(getMoney));

                String RandomCodeStr = "";
                try {
                    // If the code cannot be decrypted, RandomCodeStr stays "" and a typed code
                    // will not match it.
                    RandomCodeStr = DesUtil.decrypt(smsCode.getRandomCode(), Urls.getMiyao());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("MyTest", bankcardId);
                // Checks run in this order and stop at the first failure: card chosen, amount
                // present, amount above 100, password present, code present, code matching.
                if ("".equalsIgnoreCase(bankcardId)) {
                    Toast.makeText(getBaseContext(), "请选择一个已经绑定的银行卡", Toast.LENGTH_SHORT).show();
                    btn_submit.setClickable(true);
                } else if ("".equalsIgnoreCase(etWithdrawalAmount.getText().toString())) {
                    Toast.makeText(getBaseContext(), "请输入提现金额", Toast.LENGTH_SHORT).show();
                    btn_submit.setClickable(true);
                } else if (withdrawMoney <= 100) {
                    Toast.makeText(getBaseContext(), "请输入大于100元的提现金额", Toast.LENGTH_SHORT).show();
                    btn_submit.setClickable(true);
                } else if ("".equalsIgnoreCase(etWithdrawalPsw.getText().toString())) {
                    Toast.makeText(getBaseContext(), "请输入提现密码", Toast.LENGTH_SHORT).show();
                    btn_submit.setClickable(true);
                } else if (editCode.getText().length() == 0) {
                    Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    btn_submit.setClickable(true);
                } else if (!editCode.getText().toString().equalsIgnoreCase(RandomCodeStr) && IsSMSVerification.flag) {
                    Toast.makeText(getBaseContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                    btn_submit.setClickable(true);
                } else {
                    try {
                        // The decrypted user id feeds only the signature; the request itself
                        // carries the stored userId.
                        jieMiUserId = DesUtil.decrypt(userId, Urls.getMiyao());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    RequestParams paramswithdraw = new RequestParams();
                    try {
                        paramswithdraw.put("userId", userId);//传递参数
                        // Amount, card id and password are each encrypted with the Urls.getMiyao()
                        // key; one failure skips the remaining puts, including the sign.
                        paramswithdraw.put("dealMoney", DesUtil.encrypt(etWithdrawalAmount.getText().toString(), Urls.getMiyao()));
                        paramswithdraw.put("bankcardId", DesUtil.encrypt(bankcardId, Urls.getMiyao()));
                        paramswithdraw.put("dealpwd", DesUtil.encrypt(etWithdrawalPsw.getText().toString(), Urls.getMiyao()));
                        paramswithdraw.put("Token", getToken());
                        // With the flag false the typed code is encrypted and sent beside the code
                        // received from the server, which goes out unchanged; with it true both
                        // fields carry the same fixed value encrypted.
                        if (!IsSMSVerification.flag) {
                            paramswithdraw.put("inputVerifyCode", DesUtil.encrypt(editCode.getText().toString(), Urls.getMiyao()));
                            paramswithdraw.put("receiveVerifyCode", smsCode.getRandomCode());
                        } else {
                            paramswithdraw.put("inputVerifyCode", DesUtil.encrypt("123456", Urls.getMiyao()));
                            paramswithdraw.put("receiveVerifyCode", DesUtil.encrypt("123456", Urls.getMiyao()));
                        }
                        // The sign is the MD5 of the plain strings joined in this order: decrypted
                        // user id, amount text, card id, key; for a user id "42", amount "150" and
                        // card id "7" the input starts with "421507" followed by the key.
                        paramswithdraw.put("sign", MD5Util.md5(jieMiUserId + etWithdrawalAmount.getText().toString() + bankcardId + Urls.getMiyao()));

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Each result code maps to its own toast; codes not listed fall through to a
                    // generic failure message.
                    client.post(Urls.getWithdraw(), paramswithdraw, new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, String responseBody) {
                            super.onSuccess(statusCode, responseBody);
                            RealAuth realAuth = JSON.parseObject(responseBody, RealAuth.class);



                            // On a login timeout the button is left disabled and clearLoginMessage
                            // is called.
                            if (realAuth.getCode().equalsIgnoreCase("6666")) {
                                Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                clearLoginMessage();
                            }
                            //申请提现成功
                            else if (realAuth.getCode().equalsIgnoreCase("0000")) {
                                // Success opens the confirmation dialog, whose button clears the
                                // form and reloads the balance.
                                showClickRedBagAlert2("申请提现成功");
                                btn_submit.setClickable(true);
                            }
                            //签名不正确
                            else if (realAuth.getCode().equalsIgnoreCase("8888")) {
                                Toast.makeText(getBaseContext(), "签名不正确", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //用户ID不能为空
                            } else if (realAuth.getCode().equalsIgnoreCase("0001")) {
                                Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //提现金额不能为空
                            } else if (realAuth.getCode().equalsIgnoreCase("0002")) {
                                Toast.makeText(getBaseContext(), "提现金额不能为空", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //请选择或设置银行卡信息
                            } else if (realAuth.getCode().equalsIgnoreCase("0003")) {
                                Toast.makeText(getBaseContext(), "请选择或设置银行卡信息", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //提现密码不能为空
                            } else if (realAuth.getCode().equalsIgnoreCase("0004")) {
                                Toast.makeText(getBaseContext(), "提现密码不能为空", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //您还没有实名认证，为了您的帐号安全，请您先实名认证
                            } else if (realAuth.getCode().equalsIgnoreCase("0005")) {
                                Toast.makeText(getBaseContext(), "您还没有实名认证，为了您的帐号安全，请您先实名认证", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //您还没有修改提现密码，为了您的帐号安全，请您先修改提现密码
                            } else if (realAuth.getCode().equalsIgnoreCase("0006")) {
                                Toast.makeText(getBaseContext(), "您还没有修改提现密码，为了您的帐号安全，请您先修改提现密码", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //你的账号出现异常，请速与管理员联系
                            } else if (realAuth.getCode().equalsIgnoreCase("0007")) {
                                Toast.makeText(getBaseContext(), "你的账号出现异常，请速与管理员联系", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //用户填写的验证码不能为空
                            } else if (realAuth.getCode().equalsIgnoreCase("0008")) {
                                Toast.makeText(getBaseContext(), "用户填写的验证码不能为空", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //验证码不正确
                            } else if (realAuth.getCode().equalsIgnoreCase("0009")) {
                                Toast.makeText(getBaseContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //验证码不正确
                            } else if (realAuth.getCode().equalsIgnoreCase("0010")) {
                                Toast.makeText(getBaseContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //提现金额不能大于可用余额
                            } else if (realAuth.getCode().equalsIgnoreCase("0011")) {
                                Toast.makeText(getBaseContext(), "提现金额不能大于可用余额", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //提现金额超出范围
                            } else if (realAuth.getCode().equalsIgnoreCase("0012")) {
                                Toast.makeText(getBaseContext(), "提现金额需大于100元且不超过500000元", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //提现密码错误
                            } else if (realAuth.getCode().equalsIgnoreCase("0013")) {
                                Toast.makeText(getBaseContext(), "提现密码错误", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                                //申请提现失败或服务器出错

                            } else if (realAuth.getCode().equalsIgnoreCase("9999")) {
                                Toast.makeText(getBaseContext(), "申请提现失败或服务器出错", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                            } else {
                                // Any unlisted code still re-enables the button so the user can
                                // try again.
                                Toast.makeText(getBaseContext(), "提现失败", Toast.LENGTH_SHORT).show();
                                btn_submit.setClickable(true);
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            // A network or server failure shows no message; it only re-enables the
                            // button.
                            btn_submit.setClickable(true);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Both timers are cancelled so no tick or finish callback touches the views after the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        time.cancel();
        timeVioce.cancel();
        super.onDestroy();
    }

    //短信验证码倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Counts down the SMS code button; its onFinish re-enables both code buttons.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling again on each tick keeps the button locked if something re-enabled it
            // during the countdown.
            tvCode.setClickable(false);
            // Integer division gives whole seconds: 59999 ms shows "59秒".
            tvCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            tvCode.setText("重新获取");
            // Both buttons are re-enabled because the SMS branch disabled both when the countdown
            // started.
            tvCode.setClickable(true);
            tvVoiceCode.setClickable(true);
        }
    }

    //语音验证码同时只能执行一个
    class TimeCountVioce extends CountDownTimer {
        /**
         * Counts down the voice code button; it mirrors TimeCount but updates tvVoiceCode's text.
         */
        public TimeCountVioce(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvVoiceCode.setClickable(false);
            // For example 30500 ms left shows "30秒".
            tvVoiceCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            //计时完毕时触发
            tvCode.setClickable(true);
            // The SMS button text is left alone here; only its clickable state was locked by the
            // voice branch.
            tvVoiceCode.setText("重新获取");
            tvVoiceCode.setClickable(true);
        }
    }
    /**
     * Created in initView and cancelled in onDestroy; they are null before initView runs.
     */
    private TimeCount time;
    private TimeCountVioce timeVioce;


    //返回选中位置的值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the card-choice branch of onClick passes to
        // startActivityForResult.
        switch (requestCode) {
            case 1:
                // A cancelled picker leaves the current card, bankcardId and image as they were.
                if (resultCode == RESULT_OK) {
                    // SelectBankCard.bankFlat is a static flag; when set, the card name and number
                    // are shown in place of the prompt, and it is reset so the switch happens
                    // once.
                    if (SelectBankCard.bankFlat) {
                        tvChoiceCardName.setVisibility(View.VISIBLE);
                        tvChoiceCardNum.setVisibility(View.VISIBLE);
                        tvChoiceCard.setVisibility(View.GONE);
                        SelectBankCard.bankFlat = false;
                    }
                    // The picker's result extras BankName, CardNo, bankcardId and BankCode replace
                    // the current selection.
                    tv_choice_cardName.setText(data.getStringExtra("BankName"));
                    tv_choice_cardNum.setText(HiddenString.HiddenBankNubmber(data.getStringExtra("CardNo")));
                    // This id is what submit encrypts and signs, so the card shown and the card
                    // charged stay in step.
                    bankcardId = data.getStringExtra("bankcardId");
                    // Same null check and code-to-drawable list as the startup callback, here
                    // reading the BankCode extra; keep both lists matching.
                    if (null == data.getStringExtra("BankCode")) {
                        civCardImg.setBackgroundResource(R.drawable.default_bankcard);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("103100000026")) { //农业银行
                        civCardImg.setBackgroundResource(R.drawable.noword_nongye);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("308584000013")) { //招商银行
                        civCardImg.setBackgroundResource(R.drawable.noword_zhaoshang);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("102100099996")) { //工商银行
                        civCardImg.setBackgroundResource(R.drawable.noword_gongshang);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("104100000004")) { //中国银行
                        civCardImg.setBackgroundResource(R.drawable.noword_zhongguo);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("105100000017")) { //建设银行
                        civCardImg.setBackgroundResource(R.drawable.noword_jianshe);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("303100000006")) { //光大银行
                        civCardImg.setBackgroundResource(R.drawable.noword_guangda);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("403100000004")) { //邮储银行
                        civCardImg.setBackgroundResource(R.drawable.noword_youzheng);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("305100000013")) { //民生银行
                        civCardImg.setBackgroundResource(R.drawable.noword_misheng);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("309391000011")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_zhongxing);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("301290000007")) { //交通银行
                        civCardImg.setBackgroundResource(R.drawable.noword_jiaotong);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("302100011000")) { //中信银行
                        civCardImg.setBackgroundResource(R.drawable.noword_zhongxing);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("319361000013")) { //徽商银行
                        civCardImg.setBackgroundResource(R.drawable.noword_huishang);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("304100040000")) { //华夏银行
                        civCardImg.setBackgroundResource(R.drawable.noword_huaxia);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("310290000013")) { //浦发银行
                        civCardImg.setBackgroundResource(R.drawable.noword_pufa);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("306581000003")) { //广发银行
                        civCardImg.setBackgroundResource(R.drawable.noword_guangfa);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("307584007998")) { //平安银行
                        civCardImg.setBackgroundResource(R.drawable.noword_pingan);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("315456000105")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_hengfeng);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("402361018886")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_nongjin);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("318110000014")) { //渤海银行
                        civCardImg.setBackgroundResource(R.drawable.noword_bohai);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("313100000013")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_beijing);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("316331000018")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_zheshang);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("402100000018")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_bjns);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("597100000014")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_hanya);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("313290000017")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_shanghaiyinhang);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("402584009991")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_shenzhennongcunshangye);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("402602000018")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_dongguannongcun);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("591110000016")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_waihuan);
                    } else if (data.getStringExtra("BankCode").equalsIgnoreCase("595100000007")) {
                        civCardImg.setBackgroundResource(R.drawable.noword_xinhan);
                    } else {
                        civCardImg.setBackgroundResource(R.drawable.default_bankcard);
                    }

                }
                break;
            default:
                break;
        }
    }


    /**
     * 触摸屏幕 ，隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touch-down triggers the hide, and only when a focused view with a window token
        // exists, so a touch with nothing focused does nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The super result is returned, so touch handling is otherwise unchanged.
        return super.onTouchEvent(event);
    }

    /**
     * 提现成功
     */
    public void showClickRedBagAlert2(String message) {
        // Creates and shows a plain dialog, then swaps in a custom layout on its window.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The custom layout is set on the window after show(); its confirm and message views are
        // looked up from that window.
        window.setContentView(R.layout.dialog_paynotice);
        TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_message = (TextView) window.findViewById(R.id.tv_message);
        tv_message.setText(message);
        //提交成功 确定按钮
        tv_Confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first closes the dialog before the form is reset and the balance
                // reloaded.
                dlg.cancel();
                // Clearing the amount fires the amount TextWatcher, which posts one more fee
                // request for the empty value.
                etWithdrawalAmount.setText("");
                etWithdrawalPsw.setText("");
                editCode.setText("");
                RequestParams params = new RequestParams();
                try {
                    params.put("userId", userId);//传递参数
                    params.put("Token", getToken());
                } catch (Exception e) {
                    Log.d("MyTest", "error," + e.getMessage());
                }
                // Reloads the balance after the withdrawal, with the same timeout handling as the
                // startup balance query.
                client.post(Urls.getAccountFunds(), params,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(int statusCode, String responseBody) {
                                super.onSuccess(statusCode, responseBody);
                                AccountFunds accountFunds = JSON.parseObject(responseBody, AccountFunds.class);
                                if (accountFunds.getCode().equalsIgnoreCase("6666")) {
                                    Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                    clearLoginMessage();
                                } else {
                                    try {
                                        tvAvailableBalance.setText(DesUtil.decrypt(accountFunds.getUsableAmount(), Urls.getMiyao()) + "元");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        });
    }


}
