/*
 * Shows an about screen with the installed app version and a contact row that opens a dialog for
 * placing a phone call. onCreate reads the version name for this app's own package from the
 * package manager and writes it into tv_new_version. onClick routes the contact row to
 * showCustomServiceAlert and the back image to finish. In the dialog, the confirm button starts a
 * call and closes the dialog, while cancel only closes it.
 */
package com.example.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;

/**
 * 关于我们
 * */
public class MoreAboutUser extends BaseActivity implements OnClickListener {
	private ImageView image_back;
	private TextView tv_new_version;
	/**
	 * Holds the call intent built by the dialog's confirm button; that is the only place it is
	 * assigned.
	 */
	private Intent intent;
	private LinearLayout linear_mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutuser);
		linear_mobile = (LinearLayout) findViewById(R.id.linear_mobile);
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_new_version = (TextView) findViewById(R.id.tv_new_version);
		linear_mobile.setOnClickListener(this);
		image_back.setOnClickListener(this);
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

			tv_new_version.setText("版本号：" + packInfo.versionName);
		} catch (NameNotFoundException e) {
			// If the lookup fails, the version text keeps whatever the layout gave it.
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_mobile:
			showCustomServiceAlert();
			break;

		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void showCustomServiceAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, because AlertDialog installs
		// its own default content when shown and would overwrite a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_customerservice);
		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);
		/**
		 * 拨打电话
		 * */
		tv_Confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The CALL action places the call at once rather than opening the dialer, and it
				// requires the call-phone permission to be granted.
				intent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
				startActivity(intent);
				dlg.cancel();
			}
		});
		tv_Cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.cancel();
			}
		});
	}
}
