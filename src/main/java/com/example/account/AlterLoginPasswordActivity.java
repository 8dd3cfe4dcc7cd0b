/*
 * Changes the login password: the user types the old password and the new one twice, and the
 * submit button posts them to the server with a signature. onCreate loads and decrypts the stored
 * user id and parses the server url list, both of which the submit handler uses. A 0000 reply
 * stores the new password, encrypted, in LoginAccount and closes the screen. Every other reply
 * code only shows a toast.
 */
package com.example.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.RealAuth;
import com.example.tools.DesUtil;
import com.example.tools.MD5Util;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;

/**
 * @class 修改登陆密码
 * @fun 修改登陆密码：输入原密码，新密码，再次输入新密码
 */
public class AlterLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_submit; // 提交按钮
    private ImageView image_back; // 返回按钮
    private String userId = null; //获取的用户的id（编号）
    private InputMethodManager manager;

    private EditText edit_oldPassword; // 输入旧的登录密码密码
    private EditText edit_newPassword; // 输入新的登录密码密码
    private EditText edit_verifyNewPassword; // 再次输入新的登录密码密码
    public static String passwd = null;
    /**
     * Plain user id, decrypted once in onCreate; it stays null if decryption throws.
     */
    private String decryptUseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterloginpassword);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //获取用户的ID，在使用前先对该用户进行解密
        SharedPreferences share = getSharedPreferences("LoginMessage",
                Context.MODE_PRIVATE); // 创建share对象
        // The saved id is stored encrypted; it is decrypted here and then encrypted again for each
        // request in onClick.
        userId = share.getString("userId", "");
        try {
            decryptUseId = DesUtil.decrypt(userId, Urls.getMiyao());
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // 加载xml中服务器地址地址，在此处初始化
        try {
            // Loads the server addresses, including the one Urls.getModifyLoginPwd returns in
            // onClick. A failed open is only printed.
            Urls.parse(getAssets().open("urls.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        image_back = (ImageView) findViewById(R.id.image_back);
        edit_oldPassword = (EditText) findViewById(R.id.edit_oldPassword);
        edit_newPassword = (EditText) findViewById(R.id.edit_newPassword);
        edit_verifyNewPassword = (EditText) findViewById(R.id.edit_verifyNewPassword);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        image_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.image_back: // 返回按钮
                finish();
                break;
            case R.id.btn_submit: // 提交按钮
                /**
                 *
                 * 6-20位字符的登录密码
                 */
                RequestParams params = new RequestParams();
                try {
                    params.put("userId", DesUtil.encrypt(decryptUseId, Urls.getMiyao()));
                    params.put("oldPassword", DesUtil.encrypt(edit_oldPassword.getText().toString().trim(), Urls.getMiyao()));
                    params.put("newPassword", DesUtil.encrypt(edit_newPassword.getText().toString().trim(), Urls.getMiyao()));
                    params.put("confirmPassword", DesUtil.encrypt(edit_verifyNewPassword.getText().toString().trim(), Urls.getMiyao()));
                    Log.d("MyTest", "decryptUseId:" + decryptUseId);
                    // The sign is the MD5 of the plain values joined in a fixed order: user id,
                    // old, new, confirm, then Urls.getMiyao(). For example, user 42 with passwords
                    // a, b, b hashes "42abb" followed by that value. Changing the order or the
                    // trimming changes the digest.
                    params.put("sign", MD5Util.md5(decryptUseId + edit_oldPassword.getText().toString().trim() + edit_newPassword.getText().toString().trim() + edit_verifyNewPassword.getText().toString().trim() + Urls.getMiyao()));
                } catch (Exception e) {
                    Log.d("MyTest", "build params failed", e);
                    // Any failure while building the params is logged and breaks out of the
                    // switch, so no request is sent.
                    break;
                }
                client.post(Urls.getModifyLoginPwd(), params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int arg0, String arg1) {
                        super.onSuccess(arg0, arg1);
                        Log.i("MyTest", arg1);
                        RealAuth realAuth = com.alibaba.fastjson.JSON.parseObject(arg1, RealAuth.class);

                        // This is the only code that stores anything. Every other listed code
                        // shows its message and keeps the screen open, and an unlisted code shows
                        // nothing.
                        if (realAuth.getCode().equals("0000")) {
                            SharedPreferences loginAccount = getSharedPreferences("LoginAccount", Context.MODE_PRIVATE);
                            SharedPreferences.Editor account = loginAccount.edit();
                            try {
                                // The new password is saved encrypted under loginPassWord. If
                                // encryption throws, commit still runs without that key.
                                account.putString("loginPassWord", DesUtil.encrypt(edit_newPassword.getText().toString(), Urls.getMiyao()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            account.commit();//提交保存

                            Toast.makeText(getBaseContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (realAuth.getCode().equals("8888")) {
                            Toast.makeText(getBaseContext(), "签名不正确", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0001")) {
                            Toast.makeText(getBaseContext(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0002")) {
                            Toast.makeText(getBaseContext(), "旧密码不能为空", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0003")) {
                            Toast.makeText(getBaseContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0004")) {
                            Toast.makeText(getBaseContext(), "确认密码不能为空", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0005")) {
                            Toast.makeText(getBaseContext(), "新密码长度必须6-20字符", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0006")) {
                            Toast.makeText(getBaseContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0007")) {
                            Toast.makeText(getBaseContext(), "您的账号出现异常，请致电400-000-0000", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0008")) {
                            Toast.makeText(getBaseContext(), "登录密码不能与提现密码相同", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("0009")) {
                            Toast.makeText(getBaseContext(), "原密码输入错误", Toast.LENGTH_SHORT).show();
                        } else if (realAuth.getCode().equals("9999")) {
                            Toast.makeText(getBaseContext(), "密码修改失败或服务器出错", Toast.LENGTH_SHORT).show();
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
        // An activity's onTouchEvent receives only touches that no view consumed, so tapping empty
        // space hides the keyboard of the focused field. The focus and token checks skip the call
        // when there is no focused window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
