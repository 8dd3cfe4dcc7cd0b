/*
 * Confirms a gesture unlock pattern by having the user draw it a second time and comparing it with
 * the first pattern stored in the SudokoUnlock preferences. onCreate loads that stored string,
 * greys out the preview dots it names, and registers a listener on the SudokoView. On a match, the
 * listener saves the confirmed pattern and raises static success flags. On a mismatch, it sends
 * the user back to SudokoUnlockActivity to start over.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.bubuying.MainActivity;
import com.example.customcontrol.sudokounlock.SudokoView;
import com.example.tools.SharedpreferencesTool;

/**
 * @class 重设手势密码
 * @fun 实现九个点的滑动（手势密码）
 */
public class AgainSudokoUnlockActivity extends BaseActivity {
    private SudokoView mSudokoView = null;
    private String Tag = "AgainSudokoUnlockActivity";
    //手势密码设置成功的标志
    public static boolean sharetanchu = false;
    // 定义记录第一次设置手势密码的SharedPreferences
    private SharedPreferences prefSudokoUnlock;
    //存储第一次设置手势密码的字符串
    private String sudokoUnlock;
    //用户ID
    private String useId;

    private ImageView image0;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;
    private ImageView image6;
    private ImageView image7;
    private ImageView image8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_againsudokoview);

        prefSudokoUnlock = getSharedPreferences("SudokoUnlock", Context.MODE_PRIVATE);
        //获取第一次手势密码的字符串信息
        sudokoUnlock = prefSudokoUnlock.getString("fristSudokoUnlock", "");

        mSudokoView = (SudokoView) findViewById(R.id.sudoko);
        image0 = (ImageView)findViewById(R.id.image0);
        image1 = (ImageView)findViewById(R.id.image1);
        image2 = (ImageView)findViewById(R.id.image2);
        image3 = (ImageView)findViewById(R.id.image3);
        image4 = (ImageView)findViewById(R.id.image4);
        image5 = (ImageView)findViewById(R.id.image5);
        image6 = (ImageView)findViewById(R.id.image6);
        image7 = (ImageView)findViewById(R.id.image7);
        image8 = (ImageView)findViewById(R.id.image8);

        // Each character of the stored pattern names a dot, and the matching preview image is
        // disabled to mark the dots the first pattern used. For example, a stored "0125" disables
        // image0, image1, image2 and image5, while characters outside '0' to '8' are ignored.
        char[] c = sudokoUnlock.toCharArray();
        for(int i = 0;i< c.length;i++){
            if(c[i] == '0'){
                image0.setEnabled(false);
            }
            if(c[i] == '1'){
                image1.setEnabled(false);
            }
            if(c[i] == '2'){
                image2.setEnabled(false);
            }
            if(c[i]=='3'){
                image3.setEnabled(false);
            }
            if(c[i] == '4'){
                image4.setEnabled(false);
            }
            if (c[i] == '5'){
                image5.setEnabled(false);
            }
            if( c[i] == '6'){
                image6.setEnabled(false);
            }
            if(c[i] == '7'){
                image7.setEnabled(false);
            }
            if(c[i] == '8'){
                image8.setEnabled(false);
            }
        }

        // SudokoView calls this with the drawn pattern. The comparison is exact string equality,
        // so the same dots drawn in a different order count as a mismatch.
        mSudokoView.setOnLockFinishListener(new SudokoView.OnLockFinishListener() {
            @Override
            public void finish(StringBuilder s) {
                if (sudokoUnlock.equals(s.toString())){
                    // The confirmed pattern is written twice: here into SuccessSudokoUnlock under
                    // a fixed key, and below into UseSudokoUnlockTab under the logged-in user's
                    // id, so each user id gets its own entry.
                    SharedPreferences loginActivitySuccess = getSharedPreferences("SuccessSudokoUnlock", MODE_PRIVATE);
                    SharedPreferences.Editor loginAccount = loginActivitySuccess.edit();
                    loginAccount.putString("SudokoUnlock", s.toString());
                    // commit writes synchronously, so the value is saved before the flags below
                    // are raised and the activity finishes.
                    loginAccount.commit();//提交保存
                    // 获取登录用户的useId
                    useId = SharedpreferencesTool.GetSharedpreferences(AgainSudokoUnlockActivity.this, "LoginMessage", "userId");
                    Log.i(Tag, "成功设置手势密码的useId：" + useId);
                    //以SharedPreferences来保存手势密码,键值为用户ID
                    SharedpreferencesTool.SetSharedpreferences(AgainSudokoUnlockActivity.this, "UseSudokoUnlockTab", useId, s.toString());
                    //保存成功后将忘记手势密码的标记位修改为false
                    SharedpreferencesTool.SetSharedpreferencesBoolean(AgainSudokoUnlockActivity.this, "sudokoUnlockFrequency", "ForgetSudokoPassword", false);
                    //将主界面是否设置手势密码的标志设置为：true
                    MainActivity.registHandPasswordStatus = true;
                    //设置当判断设置手势密码的工具类的标志为true
                    sharetanchu = true;
                    AgainSudokoUnlockActivity.this.finish();
                }else {
                    // On a mismatch the whole flow restarts: a new SudokoUnlockActivity opens and
                    // this one finishes, so the first pattern must be drawn again.
                    Toast.makeText(getApplicationContext(), "两次不一致，请重新设置手势密码！", 2000).show();
                    Intent intent = new Intent(getBaseContext(),
                            SudokoUnlockActivity.class);
                    startActivity(intent);
                    AgainSudokoUnlockActivity.this.finish();
                }
            }
        });
    }
    /**
     * Sends an ExitApp broadcast and then finishes only this activity through the superclass;
     * anything beyond that depends on whichever receiver handles that action.
     */
    protected void myExit() {/* 直接退出app */
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        sendBroadcast(intent);
        super.finish();
    }
}
