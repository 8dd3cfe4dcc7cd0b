/*
 * Second step of changing the security email: it sends a code to the new address, then submits the
 * change. Tapping tv_code first asks the server whether the address can be bound. Only on 0000,
 * and only if the field is non-empty and passes Validator.isEmail, does it request a code, start
 * the 60-second countdown and remember the address in emailDress. Submit checks the typed address
 * against emailDress and the typed code against the code decrypted from the last send reply, both
 * on the device, before posting the change with encrypted fields, a sign and a token. The request
 * client, getToken, clearLoginMessage and mContext are inherited from BaseActivity.
 */
package com.example.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.entityclass.SendEmailCode;
import com.example.tools.DesUtil;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.example.tools.Validator;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * 类描述：个人中心模块，修改安全邮箱，验证新邮箱
 */
public class EndAlterEmailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_code;// 获取验证码
    private Button btn_submit;// 提交修改
    private EditText edit_newemail, edit_emailCode;
    private ImageView image_back;
    /**
     * Address the last code was sent to, set only on a 0000 send reply. While it is null, submit
     * always fails with the wrong-code toast.
     */
    private String emailDress;
    /**
     * Last send-code reply. Its emailCode is stored encrypted and is decrypted with
     * Urls.getMiyao() at submit.
     */
    private SendEmailCode sendEmailCode;
    /**
     * 60000 ms total with a tick every 1000 ms, so the button counts down in whole seconds before
     * re-enabling.
     */
    private TimeCount time = new TimeCount(60000, 1000);
    /**
     * userId holds the stored value as is, and decryptUseId its decrypted form. The send-code
     * request sends userId unchanged, while the change request re-encrypts decryptUseId.
     */
    private String userId = null, decryptUseId;// 用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endalteremail);
        // 获取sharedreferences中的值
        SharedPreferences sp = getSharedPreferences("LoginMessage", Activity.MODE_PRIVATE);
        userId = sp.getString("userId", "");
        try {
            // If decryption fails, decryptUseId stays null and the change request later carries an
            // encryption of null.
            decryptUseId = DesUtil.decrypt(userId, Urls.getMiyao());
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        //解析XML
        try {
            // Urls must be parsed before any getter supplies a request address or the key.
            Urls.parse(this.getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        //获取控件
        btn_submit = (Button) findViewById(R.id.btn_submit);
        edit_newemail = (EditText) findViewById(R.id.edit_newemail);
        edit_emailCode = (EditText) findViewById(R.id.edit_emailCode);
        tv_code = (TextView) findViewById(R.id.tv_code);
        image_back = (ImageView) findViewById(R.id.image_back);
        
        //设置监听器
        btn_submit.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.image_back:
                finish();
                break;
            //提交
            case R.id.btn_submit:

                // The address must equal, ignoring case, the one a code was sent to. Editing the
                // field after sending therefore needs a new code.
                if (emailDress != null && emailDress.equalsIgnoreCase(edit_newemail.getText().toString())) {
                    String s = null;
                    try {
                        // If decryption throws, s stays null; equals(null) is then false and the
                        // wrong-code toast is shown.
                        s = DesUtil.decrypt(sendEmailCode.getEmailCode(), Urls.getMiyao());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (edit_emailCode.getText().toString().equals(s)) {

                        RequestParams params = new RequestParams();
                        try {
                            // Every field is encrypted with the same key. The typed code and the
                            // received code are both sent so the server can compare them again.
                            params.put("userId", DesUtil.encrypt(decryptUseId, Urls.getMiyao()));
                            params.put("newEmail", DesUtil.encrypt(edit_newemail.getText().toString().trim(), Urls.getMiyao()));
                            params.put("inputVerifyCode", DesUtil.encrypt(edit_emailCode.getText().toString(), Urls.getMiyao()));
                            params.put("receiveVerifyCode", DesUtil.encrypt(s, Urls.getMiyao()));
                            // Sign is the MD5 of decrypted id + trimmed new email + key. It must
                            // use the same trimmed address as newEmail, or the server returns
                            // 8888.
                            params.put("sign", MD5Util.md5(decryptUseId + edit_newemail.getText().toString().trim() + Urls.getMiyao()));
                            params.put("Token", getToken());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        client.post(Urls.getChangeEmail(), params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(int arg0, String arg1) {
                                super.onSuccess(arg0, arg1);
                                RealAuth realAuth = JSON.parseObject(arg1, RealAuth.class);
                                /**
                                 *邮箱验证和绑定
                                 @Params code Type:String Title: 错误码 Desc: 0000:修改成功   6666：用户登录超时
                                 @Params message Type:String Title: 错误码说明 Desc: 见错误码表
                                 */
                                if (realAuth.getCode().equalsIgnoreCase("6666")) {
                                    Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                    // 清除用户登录信息；
                                    clearLoginMessage();
                                } else if (realAuth.getCode().equals("0000")) {
                                    Toast.makeText(getBaseContext(), "邮箱修改成功", Toast.LENGTH_SHORT).show();
                                    // On 0000 the change is done and the activity closes.
                                    finish();

                                } else if (realAuth.getCode().equals("8888")) {
                                    Toast.makeText(getBaseContext(), "签名不正确", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("0001")) {
                                    Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("0002")) {
                                    Toast.makeText(getBaseContext(), "新邮箱不能为空", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("0003")) {
                                    Toast.makeText(getBaseContext(), "新邮箱格式错误", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("0004")) {
                                    Toast.makeText(getBaseContext(), "该邮箱已被绑定", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("0005")) {
                                    Toast.makeText(getBaseContext(), "用户填写的验证码不能为空", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("0006")) {
                                    Toast.makeText(getBaseContext(), "短信接口返回的验证码不能为空", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("0007")) {
                                    Toast.makeText(getBaseContext(), "用户填写的验证码不正确", Toast.LENGTH_SHORT).show();
                                } else if (realAuth.getCode().equals("9999")) {
                                    Toast.makeText(getBaseContext(), "邮箱修改失败或服务器出错", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    } else {
                        Toast.makeText(getBaseContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.tv_code:

                // Availability is checked on the server before the local empty and format checks.
                // Those run only inside the 0000 branch, so an empty field may be rejected by the
                // server first.
                RequestParams params = new RequestParams();
                try {
                    params.put("email", DesUtil.encrypt(edit_newemail.getText().toString(), Urls.getMiyao()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                client.post(Urls.getCheckEmail(), params, new AsyncHttpResponseHandler() {
                    /**
                     *邮箱是否存在
                     @Params code Type:String Title: 错误码 Desc: 0000 邮箱可以绑定
                     @Params message Type:String Title: 错误信息 Desc: 见错误码表
                     */
                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        super.onSuccess(arg0, arg1);
                        RealAuth realAuth = JSON.parseObject(arg1, RealAuth.class);

                        // 0000 means the address can be bound. Only then is a code requested.
                        if (realAuth.getCode().equalsIgnoreCase("0000")) {
                            if (edit_newemail.getText().toString().equalsIgnoreCase("")) {
                                Toast.makeText(getBaseContext(), "请输入新的邮箱地址", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!Validator.isEmail(edit_newemail.getText().toString())) {

                                Toast.makeText(getBaseContext(), "邮箱格式不正确！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Disabled while the send request is in flight, so repeated taps
                            // cannot queue more sends.
                            tv_code.setClickable(false);
                            RequestParams paramsMailCode = new RequestParams();

                            try {
                                // userId is sent as read from SharedPreferences, not re-encrypted,
                                // unlike in the change request.
                                paramsMailCode.put("userId", userId);
                                paramsMailCode.put("email", DesUtil.encrypt(edit_newemail.getText().toString(), Urls.getMiyao()));
                                paramsMailCode.put("Token", getToken());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            client.post(Urls.getSendEmailCode(), paramsMailCode, new AsyncHttpResponseHandler() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                }

                                @Override
                                public void onSuccess(int arg0, String arg1) {
                                    super.onSuccess(arg0, arg1);
                                    sendEmailCode = JSON.parseObject(arg1, SendEmailCode.class);
                                    // Re-enabled on any reply. The 0000 branch below disables it
                                    // again for the countdown.
                                    tv_code.setClickable(true);
                                    /**
                                     *发送邮箱验证码
                                     @Params code Type:String Title: 错误码 Desc: 0000:发送成功  9999 发送失败或者服务器出错
                                     @Params message Type:String Title: title Desc:
                                     */
                                    if (sendEmailCode.getCode().equalsIgnoreCase("6666")) {
                                        Toast.makeText(getBaseContext(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                        // 清除用户登录信息；
                                        clearLoginMessage();
                                    } else if (sendEmailCode.getCode().equals("0000")) {
                                        // Starts the countdown, and records the sent-to address
                                        // that submit compares against.
                                        time.start();
                                        tv_code.setClickable(false);
                                        Toast.makeText(getBaseContext(), "发送成功", Toast.LENGTH_SHORT).show();
                                        emailDress = edit_newemail.getText().toString();
                                    } else if (sendEmailCode.getCode().equals("0001")) {
                                        Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
                                        // Each known error turns the code button orange as a
                                        // visual error state.
                                        tv_code.setTextColor(getResources().getColor(R.color.orange));
                                    } else if (sendEmailCode.getCode().equals("0002")) {
                                        Toast.makeText(getBaseContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();
                                        tv_code.setTextColor(getResources().getColor(R.color.orange));
                                    } else if (sendEmailCode.getCode().equals("0003")) {
                                        Toast.makeText(getBaseContext(), "邮箱格式错误", Toast.LENGTH_SHORT).show();
                                        tv_code.setTextColor(getResources().getColor(R.color.orange));
                                    } else if (sendEmailCode.getCode().equals("0004")) {
                                        Toast.makeText(getBaseContext(), "该邮箱已存在", Toast.LENGTH_SHORT).show();
                                        tv_code.setTextColor(getResources().getColor(R.color.orange));
                                    } else if (sendEmailCode.getCode().equals("9999")) {
                                        Toast.makeText(getBaseContext(), "邮箱验证码发送失败", Toast.LENGTH_SHORT).show();
                                        tv_code.setTextColor(getResources().getColor(R.color.orange));
                                    } else {
                                        // Unlisted codes show the server's own message text.
                                        Toast.makeText(mContext, sendEmailCode.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        } else {
                            // Failure codes from the availability check. Other codes show nothing.
                            if (realAuth.getCode().equalsIgnoreCase("0001")) {
                                Toast.makeText(getBaseContext(), "邮箱不能为空", Toast.LENGTH_SHORT).show();

                            } else if (realAuth.getCode().equalsIgnoreCase("0002")) {
                                Toast.makeText(getBaseContext(), "邮箱格式错误", Toast.LENGTH_SHORT).show();
                            } else if (realAuth.getCode().equalsIgnoreCase("0003")) {
                                Toast.makeText(getBaseContext(), "邮箱已被绑定", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                });


                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the countdown the button reads "重新获取" and accepts taps again.
            tv_code.setText("重新获取");
            tv_code.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setClickable(false);
            // Integer division drops the fraction: 59400 ms left shows "59秒".
            tv_code.setText(millisUntilFinished / 1000 + "秒");

        }
    }

}
