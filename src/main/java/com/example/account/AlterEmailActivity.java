/*
 * Lets the user confirm an email change by requesting an SMS or voice verification code for the
 * phone number passed in the intent, then typing the code back. Both request buttons post the
 * phone number, encrypted with DesUtil, to the server. The parsed reply is kept in smsCode, and
 * the submit button decrypts its random code and compares it with the typed text before opening
 * EndAlterEmailActivity. Two 60-second CountDownTimers share the two request buttons: starting
 * either one locks both, and either one finishing unlocks both.
 */
package com.example.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.SMSCode;
import com.example.tools.DesUtil;
import com.example.tools.HiddenString;
import com.example.tools.IsSMSVerification;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * @class 修改邮箱
 * @fun 通过手机号(短信验证码验证)进行修改邮箱
 */
public class AlterEmailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_mobile; // 手机号
    private EditText edit_emailCode; // 验证码

    private Button btn_submit; // 提交按钮
    private ImageView image_back; // 返回按钮

    private Intent intent;

    /**
     * Rebuilt on every code request, so each post carries only the current phone field.
     */
    private RequestParams paramsCheckMobile;

    /**
     * Null until a send-code reply arrives; the submit button reads its random code.
     */
    private SMSCode smsCode;

    private TextView tv_code; // 获取短信验证码

    private TextView tv_voiceCode; // 语音验证码


    /**
     * 短信验证码倒计时
     */
    private TimeCount time;

    /**
     * Voice-code counterpart of time, running on the same one-minute schedule with a one-second
     * tick.
     */
    private VoiceTimeCount timeVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置透明状态栏和导航栏
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_alteremail); // 设置页面布局
        // 加载xml中服务器地址地址，在此处初始化
        try {
            // Loads the server addresses that the Urls getters in onClick return. If the asset
            // cannot be opened, the exception is only printed and the activity carries on.
            Urls.parse(getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        image_back = (ImageView) findViewById(R.id.image_back);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_code = (TextView) findViewById(R.id.tv_code);
        edit_emailCode = (EditText) findViewById(R.id.edit_emailCode);
        tv_voiceCode = (TextView) findViewById(R.id.tv_voiceCode);
        intent = getIntent();

        // The masked number is only for display; the requests below read the full number from the
        // intent extra again.
        tv_mobile.setText(HiddenString.HiddenMobile(intent.getStringExtra("MobilePhone"))); // 屏蔽手机号中间几位数字；
        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_voiceCode.setOnClickListener(this);
        image_back.setOnClickListener(this);
        // 60000 ms in total with a 1000 ms tick, so the label counts down once per second for one
        // minute.
        time = new TimeCount(60000, 1000);
        timeVoice = new VoiceTimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops later onTick calls from updating the views of a destroyed
        // activity.
        time.cancel();
        timeVoice.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back: // 返回按钮
                finish();
                break;
            case R.id.btn_submit: // 提交按钮
                String s = null;
                try {
                    // If no code has been requested yet, smsCode is null, so this call throws; the
                    // catch prints the exception and s stays null, so the typed text cannot equal
                    // it. A decryption failure ends the same way.
                    s = DesUtil.decrypt(smsCode.getRandomCode(), Urls.getMiyao());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Submission goes ahead when the typed code matches the decrypted one or when the
                // static IsSMSVerification.flag is already true. The empty-input check runs only
                // when neither condition holds.
                if (edit_emailCode.getText().toString().equals(s) || IsSMSVerification.flag == true) {
                    finish();
                    Intent intent = new Intent(getBaseContext(), EndAlterEmailActivity.class);
                    startActivity(intent);
                } else if (edit_emailCode.getText().toString() == null
                        || "".equals(edit_emailCode.getText().toString())) {// 验证码为空时
                    Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), "验证码不正确！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_code: // 获取短信验证码
                // Both buttons are locked before the request is sent, so a quick second tap cannot
                // start another timer or request. Only a timer's onFinish unlocks them again.
                tv_code.setClickable(false);//防止重复点击事件，快速点击
                tv_voiceCode.setClickable(false);//防止重复点击事件，快速点击
                time.start(); // 开始计时
                // 请求发送短信验证码

                paramsCheckMobile = new RequestParams();
                try {
                    // If encryption throws, the exception is printed and the post still goes out
                    // without a mobilePhone field.
                    paramsCheckMobile.put("mobilePhone", DesUtil.encrypt(intent.getStringExtra("MobilePhone"), Urls.getMiyao()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                client.post(Urls.getSendSMSCode(), paramsCheckMobile,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(int arg0, String arg1) {
                                super.onSuccess(arg0, arg1);

                                // Each reply overwrites smsCode, so submit checks against the code
                                // from the most recent reply. A reply code not listed here shows
                                // no toast.
                                smsCode = JSON.parseObject(arg1, SMSCode.class);
                                if (smsCode.getCode().equals("0000")) {

                                    Toast.makeText(getBaseContext(), "发送成功",
                                            Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equals("0001")) {
                                    Toast.makeText(getBaseContext(),
                                            "手机号不能为空", Toast.LENGTH_SHORT)
                                            .show();
                                } else if (smsCode.getCode().equals("0002")) {
                                    Toast.makeText(getBaseContext(),
                                            "手机号码格式错误", Toast.LENGTH_SHORT)
                                            .show();
                                } else if (smsCode.getCode().equals("9999")) {
                                    Toast.makeText(getBaseContext(), "发送失败",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.tv_voiceCode: // 获取语音验证码
                // Same flow as the SMS case, but it is timed by timeVoice and posted to the voice
                // verification url.
                timeVoice.start(); // 开始计时
                tv_voiceCode.setClickable(false);
                tv_code.setClickable(false);

                paramsCheckMobile = new RequestParams();
                try {
                    paramsCheckMobile.put("mobilePhone", DesUtil.encrypt(intent.getStringExtra("MobilePhone"), Urls.getMiyao()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                client.post(Urls.getVoiceCodeVerify(), paramsCheckMobile,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(int arg0, String arg1) {
                                super.onSuccess(arg0, arg1);

                                smsCode = JSON.parseObject(arg1, SMSCode.class);
                                if (smsCode.getCode().equals("0000")) {

                                    Toast.makeText(getBaseContext(), "发送成功",
                                            Toast.LENGTH_SHORT).show();
                                } else if (smsCode.getCode().equals("0001")) {
                                    Toast.makeText(getBaseContext(),
                                            "手机号不能为空", Toast.LENGTH_SHORT)
                                            .show();
                                } else if (smsCode.getCode().equals("0002")) {
                                    Toast.makeText(getBaseContext(),
                                            "手机号码格式错误", Toast.LENGTH_SHORT)
                                            .show();
                                } else if (smsCode.getCode().equals("9999")) {
                                    Toast.makeText(getBaseContext(), "发送失败",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;

            default:
                break;
        }
    }

    /**
     * Counts down on the SMS button label. onFinish unlocks both buttons, not just this one,
     * because both were locked when the countdown started.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setClickable(false);
            // Integer division drops the fraction, so 59400 ms left shows as 59秒.
            tv_code.setText(millisUntilFinished / 1000 + "秒");// 设置倒计时时间，显示的秒数为剩余时间/时间间隔
        }

        @Override
        public void onFinish() {
            tv_code.setText("重新获取");
            tv_code.setClickable(true);
            tv_voiceCode.setClickable(true);
        }
    }

    /**
     * Same as TimeCount but for the voice button; its onFinish likewise unlocks both buttons.
     */
    class VoiceTimeCount extends CountDownTimer {
        public VoiceTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_voiceCode.setClickable(false);
            tv_voiceCode.setText(millisUntilFinished / 1000 + "秒");// 设置倒计时时间，显示的秒数为剩余时间/时间间隔
        }

        @Override
        public void onFinish() {
            tv_voiceCode.setText("重新获取");
            tv_code.setClickable(true);
            tv_voiceCode.setClickable(true);
        }
    }
}
