/*
 * Base screen that every activity extends to share network monitoring, toast handling, navigation
 * helpers, a token builder and a gesture-password lock. The static isActive flag, shared by all
 * subclasses, links the lifecycle methods. When the whole app leaves the foreground, onStop
 * records the time and clears the flag. The next onResume in any activity then sees the cleared
 * flag and, using the stored login and background times, either opens the gesture setup screen or
 * the gesture unlock screen, or wipes the login data. Each instance registers with
 * NetBroadcastReceiver in onCreate and unregisters in onDestroy.
 */
package com.example.bubuying;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.account.InputSudokoUnlockActivity;
import com.example.account.Login;
import com.example.account.RegistActivity;
import com.example.account.SudokoUnlockActivity;
import com.example.customcontrol.CustomProgressDialog;
import com.example.tools.CheckNetWork;
import com.example.tools.DesUtil;
import com.example.tools.NetBroadcastReceiver;
import com.example.tools.NetUtil;
import com.example.tools.SharedpreferencesTool;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 扩展了android的FragmentActivity，让所有的Activity都继承该类， Activity中信息处理方法在避免大量重复代码的同时也能更方便的管理界面
 *
 */
public class BaseActivity extends FragmentActivity implements NetBroadcastReceiver.netEventHandler {

    /**
     * Static, so it describes the whole app rather than one screen; it starts false, which makes
     * the first onResume after launch run the lock check too.
     */
    public static boolean isActive = false;//跟踪App是否前后台切换
    protected CustomProgressDialog progressDialog = null;
    private Intent intent;
    protected Context mContext;// 上下文
    private Toast mToast;//吐司
    protected AsyncHttpClient client;//异步通讯类
    protected RequestParams params;//上传多种类型类
    private String SudokoUnlock = "";// 手势密码
    private String userId = "";// 自己的UserId
    SharedPreferences.Editor editorBackstageTime;
    private SharedPreferences.Editor editorSuccessSudokoUnlock;
    private SharedPreferences.Editor realEditor;
    private SharedPreferences prefSudokoUnlock;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefLoginMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("CurrentActivity", getClass().getSimpleName());
        mContext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置透明状态栏
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 检测网络是否连上
        if (!CheckNetWork.isNetworkAvailable(this)) {
            showToast("网络已断开，请检查您的网络");
            // Message code 1 makes m_Handler cancel the toast, so the disconnection warning is
            // hidden after 500 ms rather than staying for its full short duration.
            Message delayMsg = m_Handler.obtainMessage(1);
            m_Handler.sendMessageDelayed(delayMsg, 500);
        }
        // 添加网络观察者
        NetBroadcastReceiver.mListeners.add(this);
        // 登录信息存储
        editor = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit();
        // 成功解锁手势密码存储
        editorSuccessSudokoUnlock = getSharedPreferences("SuccessSudokoUnlock", Context.MODE_PRIVATE).edit();
        // 是否是实名认证用户
        realEditor = getSharedPreferences("isRealName", Context.MODE_PRIVATE).edit();
        // 记录退出码时间
        editorBackstageTime = getSharedPreferences("InBackStageTime",Context.MODE_PRIVATE).edit();
        // 初始化后台时间，放置第一次进入手势保护没有后台时间数据
        editorBackstageTime.putString("BackStageTime", "2015-1-1 1:1:1");
        // Each onCreate overwrites the stored background time with a fixed, long-past value, so a
        // following onResume that measures the background gap from it finds far more than 60
        // seconds and opens the unlock screen.
        editorBackstageTime.commit();
        //异步通讯类
        client = new AsyncHttpClient();
        //上传多种类型类
        params = new RequestParams();
        // A new instance always has a null progressDialog here, so each activity creates one
        // loading dialog that subclasses can reach through the protected field.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("正在加载中...");
        }

        Log.i("BaseActivity", "----onCreate--------");
    }

    @Override
    protected void onRestart() {
        Log.i("BaseActivity", "----onRestart-------");
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("BaseActivity", "-----onStart--------");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("BaseActivity", "-----onResume-------");
        // Runs only on the first resume after launch, or after onStop found the app in the
        // background; setting the flag at once stops other activities resumed in the same
        // foreground stretch from repeating the check.
        if (isActive == false) {
            isActive = true;
            // 获取登录信息，有登录信息才去出userId（用于解锁手势密码）
            prefLoginMessage = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
            userId = prefLoginMessage.getString("userId", "");
            Log.i("MyTest", "后台启动或取得userId：" + userId);
            // With no stored userId nobody is logged in, so no gesture screen is shown.
            if (!userId.equals("")) {// 有个人信息才跳手势密码
                // 从SP获得否显示手势密码使用默认tab按钮
                boolean UseSudokoUnlockTab = "NULLDATA".equalsIgnoreCase(SharedpreferencesTool.GetSharedpreferences(this,"UseSudokoUnlockTab", userId));
                if (UseSudokoUnlockTab) {
                    // 跳转设置手势密码页面
                    intent = new Intent(getBaseContext(),SudokoUnlockActivity.class);
                    startActivity(intent);
                } else {
                    // 用于判断是否超过七天，免登录七天,手势密码要求解锁再重新输入账号密码
                    SharedPreferences LoginTime = getSharedPreferences("SudokoUnlockTime",Context.MODE_PRIVATE);
                    // 获取登录时间
                    String loginTime = LoginTime.getString("loginTime", "");
                    // 获取系统时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                    String nowTime = sdf.format(new Date());
                    Log.i("MyTest", "loginTime:" + loginTime);
                    Log.i("MyTest", "nowTime:" + nowTime);
                    // 用于计算会话失效，计算是否超过7天
                    Date d1 = null;
                    Date d2 = null;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        // 登录时间
                        d1 = df.parse(loginTime);
                        // 当前时间
                        d2 = df.parse(nowTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Session age in milliseconds since the stored login time.
                    long diff = d2.getTime() - d1.getTime();
                    // 七天期限（毫秒数）
                    long qiDays = (long) (7 * 24 * 60 * 60 * 1000);
                    // 判断登录会话是否超时，如果超过七天，则清空登录数据
                    if (qiDays < diff) {
                        // 清空登陆数据
                        editor.clear().commit();
                        // 清空成功解锁手势密码
                        editorSuccessSudokoUnlock.clear().commit();
                        // 清空实名认证
                        realEditor.clear().commit();
                    } else {
                        // 获得退出码的时间
                        SharedPreferences BackStageTime = getSharedPreferences("InBackStageTime",Context.MODE_PRIVATE);
                        String BackStageTimeStr = BackStageTime.getString("BackStageTime", "");
                        // 获取系统时间
                        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                        nowTime = sdf.format(new Date());
                        // 用于计算后天软件启动时间（程序启动跳手势还是登录）
                        Date d3 = null;
                        Date d4 = null;
                        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            // 获取之前退出程序的时间
                            d3 = df.parse(BackStageTimeStr);
                            // 当前时间
                            d4 = df.parse(nowTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 用于1分钟判断,判断后台待了多长时间，然后开启手势
                        long d5 = (d4.getTime() - d3.getTime()) / 1000;
                        if (d5 < 60) {// 不需要手势
                        } else {// 需要手势，并且待的时间超过了1分钟，跳转输入页面
                            intent = new Intent(getBaseContext(),InputSudokoUnlockActivity.class);
                            intent.putExtra("SudokoUnlock", SudokoUnlock);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("BaseActivity", "-----onPause--------");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("BaseActivity", "-----onStop---------");
        // onStop fires on every screen change, so the time is saved and the flag cleared only when
        // no process of this package has foreground importance, meaning the whole app went to the
        // background.
        if (!isAppOnForeground()) {
            // 当程序被切换到后台时,修改isActive的状态
            // 记录退出码时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
            // 先清空数据
            editorBackstageTime.clear().commit();
            // Clearing first drops every other key in this store, leaving only the fresh
            // background time after the commit.
            editorBackstageTime.putString("BackStageTime", sdf.format(new Date()));
            // 存入数据
            editorBackstageTime.commit();
            // 现在在后台
            isActive = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除网络观察者
        NetBroadcastReceiver.mListeners.remove(this);
        Log.i("BaseActivity", "-----onDestroy------");
    }

    /**
     * Opens the target and finishes this activity, so Back skips it; the showActivity variants
     * keep this activity on the stack.
     */
    public void skipActivity(Class<?> cls) {
        showActivity(cls);
        finish();
    }

    public void skipActivity(Intent it) {
        showActivity(it);
        finish();
    }

    public void skipActivity(Class<?> cls, Bundle extras) {
        showActivity(cls, extras);
        finish();
    }

    public void showActivity(Class<?> cls) {
        // Builds an explicit intent from mContext, which onCreate sets, so these helpers rely on
        // onCreate having run.
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    public void showActivity(Intent it) {
        startActivity(it);
    }

    public void showActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 方法描述：判断本应用是否在前台运行, return
     * true 表示在前台运行，false 表示没有
     */
    public boolean isAppOnForeground() {
        // Scans the running processes for one named like this package with IMPORTANCE_FOREGROUND;
        // a null process list or no match gives false.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNetChange() {
        // 检测网络状态是否改变
        if (NetUtil.getNetworkState(this) == 0) {
            // A network state of 0 is handled like the check in onCreate: the disconnection toast
            // is shown and then cancelled after 500 ms.
            showToast("网络已断开，请检查您的网络");
            Message delayMsg = m_Handler.obtainMessage(1);
            m_Handler.sendMessageDelayed(delayMsg, 500);
        }
    }

    public void showToast(String text) {
        // One Toast is reused per activity, so a new message replaces the text of the current
        // toast instead of building another one.
        if (mToast == null) {
            mToast = Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Bound to the thread that constructs the activity; only message code 1 is handled, and it
     * hides the current toast.
     */
    private Handler m_Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    cancelToast();
                    break;
            }
        }
    };

    /**
     * 获取token值
     */
    protected String getToken() {
        String tk = "";
        try {
            // Encrypts the device id, "&" and the decrypted stored password with the key from
            // Urls.getMiyao(); if any step throws, the error is logged and an empty string is
            // returned.
            tk = DesUtil.encrypt(
                    getDeviceId_2() + "&" + getLoginPassword(),
                    Urls.getMiyao());
        } catch (Exception e) {
            Log.d("MyTest", "getToken error due to," + e.getMessage());
        }
        return tk;
    }

    /**
     * 获取设备DeviceId
     */
    private String getDeviceId_2() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Any exception raised while reading the device id is caught in getToken.
        return tm.getDeviceId();
    }

    /**
     * 获取登陆密码
     */
    private String getLoginPassword() throws IOException, Exception {
        SharedPreferences pref = getSharedPreferences("LoginAccount",
                Context.MODE_PRIVATE);
        String loginPassWord = pref.getString("loginPassWord", "");
        // The password is stored encrypted with the same key as the token, so it is decrypted here
        // before being joined into the token; a missing value is read as an empty string and still
        // passed to decrypt.
        loginPassWord = DesUtil.decrypt(loginPassWord, Urls.getMiyao());
        return loginPassWord;
    }
    //清空用户数据
    protected void clearLoginMessage() {
        // 清空注册状态
        RegistActivity.registStatus = false;
        // The three stores cleared at the end of this method are the same ones onResume clears
        // once a session passes seven days.
        Intent intent = new Intent(getBaseContext(),MainActivity.class);
        // 跳转到主页面
        startActivity(intent);
        // 发送退出广播
        myExit();
        //登录界面
        Intent intent1 = new Intent(getBaseContext(), Login.class);
        startActivity(intent1);
        //删除登陆用户数据
        editor.clear().commit();
        // 清空成功解锁手势密码
        editorSuccessSudokoUnlock.clear().commit();
        // 清空实名认证
        realEditor.clear().commit();

    }

    /**
     * 发送退出广播并关闭当前页面
     */
    private void myExit() {
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        // super.finish() closes this activity directly, bypassing any finish override a subclass
        // may define.
        super.finish();
    }

}
