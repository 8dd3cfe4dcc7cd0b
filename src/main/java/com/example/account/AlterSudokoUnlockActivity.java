/*
 * Checks the user's current gesture before letting them set a new one. It compares the pattern
 * drawn on the SudokoView with the one saved under "SudokoUnlock" in the "SuccessSudokoUnlock"
 * preferences. On a match it opens SudokoUnlockActivity to record the new gesture; either way this
 * screen closes.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.customcontrol.sudokounlock.SudokoView;

public class AlterSudokoUnlockActivity extends BaseActivity {
    private SudokoView mSudokoView = null;
    private SharedPreferences prefSudokoUnlock;
    private String OldSudokoUnlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_altersudokoview);
        mSudokoView = (SudokoView) findViewById(R.id.sudoko);

        prefSudokoUnlock = getSharedPreferences("SuccessSudokoUnlock", Context.MODE_PRIVATE);
        // The saved pattern is read only once here, so a change stored elsewhere while this screen
        // is open is not seen by the listener.
        OldSudokoUnlock = prefSudokoUnlock.getString("SudokoUnlock", "");
        mSudokoView.setOnLockFinishListener(new SudokoView.OnLockFinishListener() {
            @Override
            public void finish(StringBuilder lockString) {
                // Exact string comparison of the drawn sequence; any difference in order or length
                // counts as wrong.
                if (OldSudokoUnlock.equals(lockString.toString())) {
                    Toast.makeText(getApplicationContext(), "旧手势绘制成功，请绘制新的手势密码！",
                            2000).show();
                    Intent intent = new Intent(getBaseContext(), SudokoUnlockActivity.class);
                    startActivity(intent);
                    // Finishing after starting the next screen keeps this check off the back
                    // stack.
                    AlterSudokoUnlockActivity.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), "旧手势绘制错误！",
                            2000).show();
                    // A wrong gesture closes the screen at once, so the user cannot retry here.
                    AlterSudokoUnlockActivity.this.finish();
                }
            }
        });

    }
}
