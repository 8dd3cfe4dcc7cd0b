/*
 * Shows the stored user's avatar, username, masked mobile number and real-name status, and lets
 * the user replace the avatar. onCreate loads urls.xml into Urls, reads userId from the
 * LoginMessage preferences, shows the avatar URL passed in the intent, and posts userId to the
 * user-info address to fill the text views. Tapping the avatar opens an image picker.
 * onActivityResult sends the picked image with userId to the upload address. On a success code it
 * stores the returned URL in the headImgUrl preferences and shows it. Both requests use the client
 * that BaseActivity provides.
 */
package com.example.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.AccountFunds;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.HiddenString;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 账户信息：头像、用户名、手机号、实名状态。Opened from FragmentAccount's avatar with the optional
 * extra "HeadImage" (avatar URL). Tapping the avatar picks an image and uploads it (PhotoUpload).
 */
public class AccountInformationActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult checks to pick out the image picker's result.
	 */
	private static final int PICK_IMAGE = 1;
	private ImageView image_back, image_head;
	private TextView tv_username, tv_mobile, tv_realName;
	private String userId;
	/**
	 * Built in onCreate and reused when an uploaded avatar is shown, so the upload path relies on
	 * onCreate having run.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_information);
		image_back = (ImageView) findViewById(R.id.image_back);
		image_head = (ImageView) findViewById(R.id.image_head);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_realName = (TextView) findViewById(R.id.tv_realName);
		image_back.setOnClickListener(this);
		image_head.setOnClickListener(this);
		try {
			// Urls must be parsed before any Urls getter below builds a request address. An
			// IOException only prints a stack trace.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With no stored login, userId is the empty string, and both requests still send it.
		userId = getSharedPreferences("LoginMessage", MODE_PRIVATE).getString("userId", "");

		//显示头像
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.head_default_img)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		String headImage = getIntent().getStringExtra("HeadImage");
		// Without the extra, image_head keeps the layout's image until an upload succeeds.
		if (headImage != null) {
			ImageLoader.getInstance().displayImage(headImage, image_head, options);
		}

		//查询用户信息
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				UserInfo userInfo = JSON.parseObject(content, UserInfo.class);
				tv_username.setText(userInfo.getUsername());
				tv_mobile.setText(HiddenString.HiddenMobile(userInfo.getMobilePhone()));
				// An authStep of "1" shows 未认证 instead of the masked real name. Any other value,
				// null included, shows the real name.
				if ("1".equals(userInfo.getAuthStep())) {
					tv_realName.setText("未认证");
				} else {
					tv_realName.setText(HiddenString.HiddenRealName(userInfo.getRealName()));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.image_head://更换头像
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or a missing result intent leaves the avatar
		// unchanged.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		Uri uri = data.getData();
		RequestParams params = new RequestParams();
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			params.put("userId", userId);
			// The stream goes in the part named file with the file name head.jpg, whatever the
			// picked file is called.
			params.put("file", in, "head.jpg");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "读取图片失败", Toast.LENGTH_SHORT).show();
			return;
		}
		//上传头像
		client.post(Urls.getPhotoUpload(), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				AccountFunds reply = JSON.parseObject(content, AccountFunds.class);
				// Only reply code "0000" saves and shows the new URL. Any other code shows the
				// reply's message instead.
				if ("0000".equals(reply.getCode())) {
					// Stored under key url in the headImgUrl preferences, which other screens can
					// read.
					getSharedPreferences("headImgUrl", Context.MODE_PRIVATE).edit()
							.putString("url", reply.getHeadImageUrl()).commit();
					ImageLoader.getInstance().displayImage(reply.getHeadImageUrl(), image_head, options);
					Toast.makeText(getBaseContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getBaseContext(), reply.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(getBaseContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
