/*
 * Lets a logged-in user ask the server to replace their bound mobile number, using the old number
 * passed in by the launching intent and a new number they enter. Tapping the code label first
 * posts the new number to the check-mobile endpoint. On a 0000 reply it validates the number
 * locally, starts a 60-second countdown and requests an SMS code, keeping the reply in smsCode and
 * the target number in codeMobile. Tapping submit compares the typed code with the decrypted code
 * from smsCode and, if they match, posts the change request with encrypted fields, an MD5 sign and
 * the token. A successful code request must therefore come before submit.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.entityclass.SMSCode;
import com.example.tools.DesUtil;
import com.example.tools.HiddenString;
import com.example.tools.IsSMSVerification;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.example.tools.Validator;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * 更换手机号码 界面
 */

public class MobileNumberActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_oldMobile;//旧手机号码
    private EditText edit_newMobile;//新的手机号码
    private EditText edit_code;//验证码
    private Button btn_submit;//确定
    private TextView tv_code;//获取验证码
    private ImageView image_back;//返回
    private SMSCode smsCode;
    private InputMethodManager manager;//键盘管理器
    /**
     * Holds the user id exactly as stored in the LoginMessage preferences, which is still
     * encrypted; an empty string if nothing is stored.
     */
    private String userId = null;
    /**
     * Plain user id. It is encrypted again for the request and also used unencrypted inside the
     * MD5 sign; it stays null if decryption throws.
     */
    private String decryptUseId;
    /**
     * Runs 60000 ms in total and ticks every 1000 ms, so the code label counts down in whole
     * seconds and is locked until the timer finishes.
     */
    private TimeCount time = new TimeCount(60000, 1000);//倒计时
    /**
     * Stays empty until an SMS send returns 0000, then holds the number the code went to, so
     * submit can reject a code that was sent to a different number.
     */
    private String codeMobile = "";//存放获取验证码的手机号码
    private String MobileNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobilenumber);

        // Kept so that onTouchEvent can hide the soft keyboard.
        manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        try {
            // Urls must be parsed from the urls.xml asset before any Urls getter is used,
            // including the getMiyao() key needed for the decryption below; a read failure is only
            // logged.
            Urls.parse(getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //1.寻找到指定的SharedPreferences文件
        SharedPreferences pref = getSharedPreferences("LoginMessage", MODE_PRIVATE);

        //2.通过Key读取到存放的Value
        userId = pref.getString("userId", "");
        try {
            // Decrypts the stored id with the Urls.getMiyao() key. Any exception is caught and
            // logged, which leaves decryptUseId null.
            decryptUseId = DesUtil.decrypt(userId, Urls.getMiyao());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_oldMobile = (TextView) findViewById(R.id.tv_oldMobile);
        edit_newMobile = (EditText) findViewById(R.id.edit_newMobile);
        edit_code = (EditText) findViewById(R.id.edit_code);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_code = (TextView) findViewById(R.id.tv_code);
        image_back = (ImageView) findViewById(R.id.image_back);

        try {
            Urls.parse(getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        String mobile = intent.getStringExtra("MobilePhone");
        // The old number arrives as the "MobilePhone" intent extra and is passed through
        // HiddenString.HiddenMobile before it is shown.
        mobile = HiddenString.HiddenMobile(mobile);
        tv_oldMobile.setText(mobile);
        //单击事件
        btn_submit.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        image_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; any other view falls through to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_submit:
                String randomCode = null;
                try {
                    // smsCode holds the code in encrypted form, as the server sent it, so it is
                    // decrypted here for comparison. If decryption throws, randomCode stays null,
                    // equalsIgnoreCase(null) is false, and the check below shows the
                    // incorrect-code toast.
                    randomCode = DesUtil.decrypt(smsCode.getRandomCode(), Urls.getMiyao());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The trimmed number in the field must equal the number the code was sent to,
                // ignoring case. For example, if a code is sent to one number and the field is
                // then edited, submit stops here with the code-error toast.
                if (!codeMobile.equalsIgnoreCase(edit_newMobile.getText().toString().trim())) {
                    Toast.makeText(getBaseContext(), "验证码错误", Toast.LENGTH_SHORT).show();
                } else if (edit_code.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getBaseContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!edit_code.getText().toString().equalsIgnoreCase(randomCode)) {
                    Toast.makeText(getBaseContext(), "验证码不正确！", Toast.LENGTH_SHORT).show();
                } else if (edit_code.getText().toString().equals(randomCode) || IsSMSVerification.flag) {

                    //绑定手机请求参数
                    RequestParams params = new RequestParams();
                    try {
                        // Each field is encrypted with the same key. receiveVerifyCode is passed
                        // on unchanged, still encrypted, exactly as the SMS reply gave it.
                        params.put("userId", DesUtil.encrypt(decryptUseId, Urls.getMiyao()));
                        params.put("newMobile", DesUtil.encrypt(edit_newMobile.getText().toString().trim(), Urls.getMiyao()));
                        params.put("inputVerifyCode", DesUtil.encrypt(edit_code.getText().toString(), Urls.getMiyao()));
                        params.put("receiveVerifyCode", smsCode.getRandomCode());
                        // The sign is the MD5 of the plain user id, the trimmed new number and the
                        // key, joined with no separators. It must use the same values that are
                        // encrypted above.
                        params.put("sign", MD5Util.md5(decryptUseId + edit_newMobile.getText().toString().trim() + Urls.getMiyao()));
                        params.put("Token", getToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The post is asynchronous, so the outcome is handled only in onSuccess below
                    // and the click handler returns at once.
                    client.post(Urls.getChangeBindMobile(), params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();

                        }

                        @Override
                        public void onSuccess(int arg0, String jsonString) {
                            super.onSuccess(arg0, jsonString);

                            RealAuth realAuth = JSON.parseObject(jsonString, RealAuth.class);
                            // Code 6666 clears the saved login through clearLoginMessage. Only
                            // 0000 closes the screen. Every other listed code only shows a toast
                            // and leaves the form as it is, and an unlisted code shows nothing.
                            if (realAuth.getCode().equalsIgnoreCase("6666")) {
                                Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                clearLoginMessage();
                            } else if (realAuth.getCode().equals("0000")) {
                                Toast.makeText(getBaseContext(), "已成功申请变更，请等待后台审核", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            else if (realAuth.getCode().equals("8888")){
                                Toast.makeText(getBaseContext(), "签名不正确", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0001")){
                                Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0002")){
                                Toast.makeText(getBaseContext(), "变更手机号不能为空", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0003")){
                                Toast.makeText(getBaseContext(), "变更手机号格式错误", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0004")){
                                Toast.makeText(getBaseContext(), "用户填写的验证码不能为空", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0005")){
                                Toast.makeText(getBaseContext(), "短信接口返回的验证码不能为空", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0006")){
                                Toast.makeText(getBaseContext(), "用户填写的验证码不正确", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0007")){
                                Toast.makeText(getBaseContext(), "该用户没有绑定手机号码", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0008")){
                                Toast.makeText(getBaseContext(), "申请失败，您已经申请的手机信息还在审核，请等待后台审核", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0009")){
                                Toast.makeText(getBaseContext(), "申请失败，您变更的手机号码已经被绑定了，请重新输入变更的手机号码", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("0010")){
                                Toast.makeText(getBaseContext(), "申请失败，您变更的手机号码已经在申请审核，请重新输入变更的手机号码", Toast.LENGTH_SHORT).show();
                            }
                            else if (realAuth.getCode().equals("9999")){
                                Toast.makeText(getBaseContext(), "申请变更失败或服务器出错", Toast.LENGTH_SHORT).show();
                            }

                        }

                    });
                }

                break;
            case R.id.tv_code:

                RequestParams params = new RequestParams();
                    /*设置手机号码参数*/
                try {
                    // The number is trimmed and encrypted and sent to the check endpoint before
                    // any local check. The empty and format checks run only after the server
                    // replies 0000.
                    params.put("mobilePhone", DesUtil.encrypt(edit_newMobile.getText().toString().trim(), Urls.getMiyao()));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                client.post(Urls.getCheckMobile(), params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, String jsonString) {
                        super.onSuccess(arg0, jsonString);
                        RealAuth realAuth = JSON.parseObject(jsonString, RealAuth.class);
                        // Only a 0000 reply from the check endpoint leads on to the local
                        // validation and the SMS send.
                        if (realAuth.getCode().equalsIgnoreCase("0000")) {
                            if (edit_newMobile.getText().toString().equalsIgnoreCase("")) {
                                Toast.makeText(getBaseContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                            } else if (!Validator.isMobile(edit_newMobile.getText().toString())) {
                                Toast.makeText(getBaseContext(), "手机号格式不正确！", Toast.LENGTH_SHORT).show();
                            } else {
                                // The countdown starts before the SMS reply arrives, so the label
                                // shows seconds and locks on its first tick even if the send later
                                // fails.
                                time.start();
                                tv_code.setClickable(true);

                                RequestParams paramsMobileCode = new RequestParams();

                                try {
                                    paramsMobileCode.put("mobilePhone", DesUtil.encrypt(edit_newMobile.getText().toString(), Urls.getMiyao()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                client.post(Urls.getSendSMSCode(), paramsMobileCode, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();

                                    }

                                    @Override
                                    public void onSuccess(int arg0, String jsonString) {
                                        super.onSuccess(arg0, jsonString);
                                        // smsCode is replaced by every SMS reply, including
                                        // failure replies, while codeMobile below changes only
                                        // when the reply is 0000.
                                        smsCode = JSON.parseObject(jsonString, SMSCode.class);
                                        if (smsCode.getCode().equalsIgnoreCase("0000")) {
                                            // Records the field value at the moment the send
                                            // succeeds, so later edits to the field make submit
                                            // fail the number check.
                                            codeMobile = edit_newMobile.getText().toString();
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
                            }
                        }
                        // This chain is separate from the 0000 branch above and runs after it. It
                        // maps check-endpoint codes 0001 to 0003 to toasts, and any other code
                        // shows nothing.
                        if (realAuth.getCode().equalsIgnoreCase("0001")) {//手机号码空
                            Toast.makeText(getBaseContext(), "手机号空", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equalsIgnoreCase("0002")) {//手机号码格式错误
                            Toast.makeText(getBaseContext(), "手机号格式错误", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equalsIgnoreCase("0003")) {//手机号码已经存在
                            Toast.makeText(getBaseContext(), "手机号码已存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            default:
                break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that reaches the activity, meaning no view consumed it, hides the keyboard for
        // the focused view. Both null checks are needed because either there is no focus or the
        // focused view has no window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so that it does not keep ticking and changing tv_code after the
        // activity is destroyed.
        time.cancel();
        super.onDestroy();
    }

    /**
     * It is an inner, non-static class because its callbacks change the enclosing activity's
     * tv_code directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the 60 seconds run out, the label changes to a retry prompt and can be tapped
            // again.
            tv_code.setText("重新获取");
            tv_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the label locked. Integer division truncates the remaining time, so
            // 42500 ms left is shown as 42 seconds.
            tv_code.setClickable(false);
            tv_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
