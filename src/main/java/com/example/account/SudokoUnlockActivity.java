/*
 * Takes the first drawing of a gesture password and passes the user on to draw it again. A pattern
 * string shorter than four characters clears the drawing and shows a warning. A longer one is
 * saved under "fristSudokoUnlock" in the "SudokoUnlock" preferences before
 * AgainSudokoUnlockActivity starts. A static flag, when set, changes the title to a new-password
 * prompt for one launch.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.customcontrol.sudokounlock.SudokoView;

public class SudokoUnlockActivity extends BaseActivity{
	private SudokoView mSudokoView = null;
	private TextView tv_handPasswordTitle;
	public static boolean alterHandPassword = false;//更换手势密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sudokoview);
		tv_handPasswordTitle = (TextView) findViewById(R.id.tv_handPasswordTitle);
		mSudokoView = (SudokoView) findViewById(R.id.sudoko);
		if (alterHandPassword) {
			tv_handPasswordTitle.setText("请绘制新的手势密码");
			// The flag is cleared right after use, so the next launch shows the default title
			// unless it is set again.
			alterHandPassword = false;
		}
		mSudokoView.setOnLockFinishListener(new SudokoView.OnLockFinishListener() {
			
			@Override
			public void finish(StringBuilder lockString) {
					if (lockString.length()<4) {
						mSudokoView.clearPoint(); 
						Toast.makeText(getBaseContext(), "为了您的账户安全，请绘制不少于四个图案", Toast.LENGTH_SHORT).show();
					}else {
						SharedPreferences sp = getSharedPreferences("SudokoUnlock", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("fristSudokoUnlock", lockString.toString());
						editor.commit();
						Intent intent = new Intent(getBaseContext(),AgainSudokoUnlockActivity.class);
						startActivity(intent);
					}
			}
		});
	}
@Override
protected void onPause() {
	super.onPause();
	// Finishing on pause means this screen never stays in the back stack.
	finish();
}
}
