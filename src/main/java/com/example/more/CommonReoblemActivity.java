/*
 * Acts as the common-questions menu. Each row opens the activity for its question category, and
 * the call row opens a confirmation dialog that dials customer service. Nothing is fetched on this
 * screen itself. The back image finishes the activity.
 */
package com.example.more;

import android.app.AlertDialog;
import android.content.Intent;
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

public class CommonReoblemActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Each row stands for one question category; linear_call is the only row that opens a dialog
	 * instead of another activity.
	 */
	private LinearLayout linear_regist, linear_invest, linear_Recharge,
			linear_account, linear_manageMoney, linear_hotIssues, linear_call;
	private ImageView image_customBack;
	private TextView tv_customTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonproblem);

		linear_regist = (LinearLayout) findViewById(R.id.linear_regist);
		linear_invest = (LinearLayout) findViewById(R.id.linear_invest);
		linear_Recharge = (LinearLayout) findViewById(R.id.linear_Recharge);
		linear_account = (LinearLayout) findViewById(R.id.linear_account);
		linear_manageMoney = (LinearLayout) findViewById(R.id.linear_manageMoney);
		linear_hotIssues = (LinearLayout) findViewById(R.id.linear_hotIssues);
		linear_call = (LinearLayout) findViewById(R.id.linear_call);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);

		linear_regist.setOnClickListener(this);
		linear_invest.setOnClickListener(this);
		linear_Recharge.setOnClickListener(this);
		linear_account.setOnClickListener(this);
		linear_manageMoney.setOnClickListener(this);
		linear_hotIssues.setOnClickListener(this);
		linear_call.setOnClickListener(this);
		image_customBack.setOnClickListener(this);
		
		tv_customTitle.setText("常见问题");
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.linear_regist:
			// intent is declared in this first case and reused by the later ones, since all cases
			// share the switch's single scope.
			Intent intent = new Intent(getBaseContext(),
					RegistIssuesActivity.class);
			startActivity(intent);
			break;

		case R.id.linear_invest:
			intent = new Intent(getBaseContext(), InvestIssuesActivity.class);
			startActivity(intent);
			break;

		case R.id.linear_Recharge:
			intent = new Intent(getBaseContext(), RechargeIssuesActivity.class);
			startActivity(intent);
			break;

		case R.id.linear_account:
			intent = new Intent(getBaseContext(), AccountIssuesActivity.class);
			startActivity(intent);
			break;

		case R.id.linear_manageMoney:
			intent = new Intent(getBaseContext(),
					ManageMoneyIssuesActivity.class);
			startActivity(intent);
			break;

		case R.id.linear_hotIssues:
			intent = new Intent(getBaseContext(), HotIssuesActivity.class);
			startActivity(intent);
			break;

		case R.id.linear_call:
			showCustomServiceAlert();
			break;
		case R.id.image_customBack:
			finish();
			break;
		}
	}

	/**
	 * The dialog is created and shown before its window content is set, so the custom layout
	 * replaces the AlertDialog's own content instead of being overwritten when the dialog is
	 * shown. The listeners are attached afterwards, once the layout's views exist in the window.
	 */
	private void showCustomServiceAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_customerservice);

		TextView tv_Confirm = (TextView) window.findViewById(R.id.tv_Confirm);
		TextView tv_Cancle = (TextView) window.findViewById(R.id.tv_Cancle);

		tv_Confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly rather than opening the dialer, which
				// requires the app to hold the call-phone permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ "4000000000"));
				startActivity(intent);
				// Closes the dialog after the call intent starts; the cancel button closes it
				// without calling.
				dlg.cancel();
			}
		});

		tv_Cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}
}
