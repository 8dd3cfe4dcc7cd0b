/*
 * An Android screen for inviting friends: it shows the user's referral stats, copies a
 * registration link to the clipboard and shares a promotion through ShareSDK's one-key share
 * sheet. onCreate reads the stored userId, binds views, wires click handlers and starts two GET
 * requests. The share-message request fills Title, LinkUrl, Content and PicUrl, then a background
 * thread saves the picture to a local file whose path goes into the static TEST_IMAGE. The stats
 * request fills the views. Share callbacks post codes 1 to 3 to mHandler, and code 2 reports the
 * share to the coupon endpoint.
 */
package com.example.account;

import android.content.Context;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.bubuying.BaseActivity;
import com.example.entityclass.ShareBean.ShareMessage;
import com.example.entityclass.recomm.Root;
import com.example.entityclass.sharehongbao.ShareSendCoupon;
import com.example.tools.Dialog;
import com.example.tools.UrlTransferBitmap;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class FriendsManager extends BaseActivity {
	private TextView tv_customTitle;
	private ImageView image_customBack;
	private TextView tv_fundTotal;
	private TextView tv_successRecommendNum;
	private EditText et_regLink;
	private AsyncHttpClient client;
	private LinearLayout lay_yaoqing;
	private Root bean;
	private LinearLayout lia_copyregLink;
	private LinearLayout lia_yaoqing;
	private LinearLayout lia_share;
	private LinearLayout activity_hongbao;
	private LinearLayout activity_yongjin;
	private TextView tv_RedEnvelope;
	private TextView tv_Commission;
	private LinearLayout lia_yongjin;
	private OnekeyShare oks;
	private ShareMessage share;
	private String Content;
	private String PicUrl;
	private String LinkUrl;
	private String Title;
	private ShareSendCoupon sharehongbao;
	private LinearLayout linear_while;
	private LinearLayout linear_message;
	private InvitationPopupWindow menuWindow;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friendmanager);
		try {
			// Runs before initmain and the share-message request, which build their addresses from
			// Urls. An IOException is only printed.
			Urls.parse(getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}

		SharedPreferences messages = getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// The empty default means a user with no stored login sends an empty userId to both the
		// stats and the coupon endpoints.
		userId = messages.getString("userId", "");// 可以给user传一个空值

		// Views must be bound before initClick attaches listeners and before initmain's response
		// writes to them. This is why these calls come after setContentView and after userId is
		// read.
		initbang();
		initmain();
		initClick();
		// 设置标题
		tv_customTitle.setText("邀请好友");
		// 分享
		ShareSDK.initSDK(getApplicationContext());
		// This one OnekeyShare instance is reused on every tap of the share item, and each tap
		// overwrites its title, text, URLs and callbacks.
		oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.get(Urls.getShareMessage(), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Until this response arrives, the four share fields are null, so a share started
				// earlier hands nulls to oks.
				share = JSON.parseObject(content, ShareMessage.class);
				Content = share.getShareContent();
				LinkUrl = share.getShareLinkUrl();
				PicUrl = share.getSharePicUrl();
				Title = share.getShareTitle();
				Log.i("MyTest", "initImagePath" + PicUrl);
				// initImagePath downloads the picture and writes a file, so it runs on a new
				// thread rather than in this callback.
				new Thread() {
					@Override
					public void run() {
						initImagePath();
					}
				}.start();
			}
		});

	}

	/**
	 * Looks up every view this screen touches in the friendmanager layout, so it only works after
	 * setContentView.
	 */
	private void initbang() {
		lia_copyregLink = (LinearLayout) findViewById(R.id.lia_copyregLink);
		lay_yaoqing = (LinearLayout) findViewById(R.id.lay_yaoqing);
		lia_yaoqing = (LinearLayout) findViewById(R.id.lia_yaoqing);
		lia_share = (LinearLayout) findViewById(R.id.lia_share);
		lia_yongjin = (LinearLayout) findViewById(R.id.lia_yongjin);
		image_customBack = (ImageView) findViewById(R.id.image_customBack);
		tv_customTitle = (TextView) findViewById(R.id.tv_customTitle);
		tv_fundTotal = (TextView) findViewById(R.id.tv_fundTotal);
		activity_hongbao = (LinearLayout) findViewById(R.id.activity_hongbao);
		activity_yongjin = (LinearLayout) findViewById(R.id.activity_yongjin);
		tv_successRecommendNum = (TextView) findViewById(R.id.tv_successRecommendNum);
		tv_RedEnvelope = (TextView) findViewById(R.id.tv_RedEnvelope);
		tv_Commission = (TextView) findViewById(R.id.tv_Commission);
		linear_while = (LinearLayout) findViewById(R.id.linear_while);
		linear_message = (LinearLayout) findViewById(R.id.linear_message);
	}

	/**
	 * Requests the user's referral summary, then fills the counters and shows the optional
	 * activity banners.
	 */
	private void initmain() {
		client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		params.put("userId", userId);
		client.get(Urls.getFriendManage(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						bean = JSON.parseObject(content, Root.class);
						// The comparison is against the literal "1", ignoring case. Any other
						// value, including null, leaves the banner with the visibility the layout
						// gives it.
						if ("1".equalsIgnoreCase(bean.getIsShowActivityOne())) {
							tv_RedEnvelope.setText("分享好友拿红包");
							activity_hongbao.setVisibility(View.VISIBLE);
						}
						if ("1".equalsIgnoreCase(bean.getIsShowActivityTwo())) {
							tv_Commission.setText("邀请好友理财拿佣金");
							activity_yongjin.setVisibility(View.VISIBLE);
						}

						tv_fundTotal.setText(bean.getFundTotal());
						// The registration link is kept in a static field, so it can be read
						// without a reference to this activity.
						shareLink = bean.getRegLink();
						tv_successRecommendNum.setText(String.valueOf(bean
								.getSuccessRecommendNum()));

						Log.i("MyTest",
								"IsShowActivityOne"
										+ bean.getIsShowActivityOne());
						Log.i("MyTest",
								"IsShowActivityTwo"
										+ bean.getIsShowActivityTwo());

						// The content layout replaces the placeholder only inside this success
						// callback, so the page stays on linear_while until a successful response
						// arrives.
						linear_message.setVisibility(View.VISIBLE);
						linear_while.setVisibility(View.GONE);
					}
				});
	}

	private void initClick() {
		lay_yaoqing.setOnClickListener(new OnClickListener() {

			// 邀请奖励的页面跳转
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FriendsManager.this, Tuijain.class);
				startActivity(intent);
			}
		});

		lia_yongjin.setOnClickListener(new OnClickListener() {

			// 佣金提成
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FriendsManager.this, Yongjin.class);
				startActivity(intent);

			}
		});
		// Builds the share content from the fields set by the share-message response, then opens
		// the platform chooser.
		lia_share.setOnClickListener(new OnClickListener() {

			// 分享方式选择
			@Override
			public void onClick(View v) {
				oks.setTitle(Title);
				oks.setTitleUrl(LinkUrl);
				oks.setText(Content);
				oks.setImageUrl(PicUrl);// 网络图片url
				oks.setUrl(LinkUrl);
				// 屏蔽短信分享
				oks.addHiddenPlatform(ShortMessage.NAME);

				oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

					@Override
					public void onShare(Platform platform,
							ShareParams paramsToShare) {
						// Only for Sina Weibo, the link is appended to the text. The local image
						// path is set on oks, not on paramsToShare. TEST_IMAGE is null if the
						// download failed or has not finished.
						if ("SinaWeibo".equals(platform.getName())) {

							paramsToShare.setText(Content + LinkUrl);
							oks.setImagePath(FriendsManager.TEST_IMAGE);
						}
					}
				});
				// 分享结果的回调
				oks.setCallback(new PlatformActionListener() {

					// The share outcomes map onto message codes read by mHandler: 3 for cancel, 2
					// for complete, 1 for error.
					@Override
					public void onCancel(Platform platform, int action) {
						Message message = new Message();
						message.what = 3;
						mHandler.sendMessage(message);
					}

					@Override
					public void onComplete(Platform platform, int action,
							HashMap<String, Object> result) {
						// onComplete sends its message from inside runOnUiThread, while onCancel
						// and onError send theirs straight from the calling thread. All three
						// arrive on mHandler's looper either way.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("MyTest", "onComplete");
								Message message = new Message();
								message.what = 2;
								mHandler.sendMessage(message);
								Log.e("MyTest", "2");

							}
						});

					}

					@Override
					public void onError(Platform platform, int action, Throwable throwable) {
						try {

							// The throwable is wrapped and caught at once so its stack trace is
							// printed before the failure message is sent.
							throw new Exception(throwable);
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("MyTest", throwable.toString());
							Message message = new Message();
							message.what = 1;
							mHandler.sendMessage(message);
						}
					}
				});
				oks.show(FriendsManager.this);
			}
		});

		image_customBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lia_yaoqing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup gets itemsOnClick for its buttons and is anchored at the bottom centre
				// of the invitationMain view.
				menuWindow = new InvitationPopupWindow(FriendsManager.this,
						itemsOnClick);
				// 显示窗口
				menuWindow.showAtLocation(
						(View) FriendsManager.this.findViewById(R.id.invitationMain),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			}
		});

		activity_hongbao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FriendsManager.this,
						DetailHongBao.class);
				startActivity(intent);
			}
		});

		activity_yongjin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FriendsManager.this,
						DetailYongJin.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Dismisses the popup first, whatever was tapped. Only btn_getback_password does more: it
	 * copies the link from bean, which is set by initmain's response.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_getback_password:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(bean.getRegLink());
				showClickRedBagAlert2();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * show() comes before setContentView because the dialog builds its own content when first
	 * shown. Setting the custom layout afterwards replaces that content. Tapping tv_Confirm
	 * cancels the dialog.
	 */
	public void showClickRedBagAlert2() {

		final AlertDialog dlg = new AlertDialog.Builder(FriendsManager.this)
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_copy_lianjie);
		TextView btntrue = (TextView) window.findViewById(R.id.tv_Confirm);
		btntrue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	// 处理分享结果，分享成功以后告诉后台并获得相应奖励
	private Handler mHandler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The Handler was created during the activity's construction, so these cases run on
			// that thread's looper, the one whose thread can show Toasts and dialogs.
			switch (msg.what) {

			case 1:
				Toast.makeText(FriendsManager.this, "分享失败", Toast.LENGTH_SHORT)
						.show();
				break;

			case 2:
				Log.e("MyTest", "complete+2");
				client = new AsyncHttpClient();
				RequestParams params = new RequestParams();

				params.put("userId", userId);
				// Tells the server the user shared, so the coupon reward can be granted. A code of
				// "0000" shows the server's message in a dialog. Any other code shows "分享成功", and
				// "9999" adds a second, busy-network toast. For example, a response with code
				// "9999" shows both toasts in turn.
				client.post(Urls.getShareSendCoupon(), params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onStart() {
								super.onStart();
								Log.e("MyTest", "getShareSendCoupon+onStart");
							}

							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								Log.i("MyTest", "getShareSendCoupon+onSuccess");
								Log.i("MyTest", content);
								sharehongbao = JSON.parseObject(content,
										ShareSendCoupon.class);
								if ("0000".equals(sharehongbao.getCode())) {

									Dialog.singleGeneralDialog(
											sharehongbao.getMessage(),
											FriendsManager.this);

								} else {
									Toast.makeText(FriendsManager.this, "分享成功",
											Toast.LENGTH_SHORT).show();

									if ("9999".equals(sharehongbao.getCode())) {
										Toast.makeText(FriendsManager.this,
												"网络繁忙，请稍后再试",
												Toast.LENGTH_SHORT).show();

									}
								}

							}

							@Override
							public void onFailure(Throwable error) {
								Toast.makeText(FriendsManager.this, "网络繁忙，请稍后再试",
										Toast.LENGTH_SHORT).show();
								Log.i("MyTest", "onFailure");
							}
						});

				break;

			case 3:

				Toast.makeText(FriendsManager.this, "分享已取消",

				Toast.LENGTH_SHORT).show();
				break;

			}

			// Returning false lets the Handler fall through to its own handleMessage, which this
			// Handler does not override.
			return false;
		}
	});

	// 缓存分享图片
	public static String TEST_IMAGE;
	/**
	 * Written by initmain's success callback.
	 */
	public static String shareLink;
	/**
	 * Appended to the chosen storage directory to form TEST_IMAGE.
	 */
	private static final String FILE_NAME = "/share_pic.jpg";

	/**
	 * Chooses external storage when it is mounted and its root exists, and otherwise the app's
	 * internal files directory. For example, with storage mounted, the path is the external root
	 * plus "/share_pic.jpg". The bitmap from PicUrl is then written there as a JPEG at quality
	 * 100. Any Throwable, including a null bitmap, resets TEST_IMAGE to null.
	 */
	private void initImagePath() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath()
						+ FILE_NAME;
			}
			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
			}

			Log.i("MyTest", "---" + PicUrl);

			Bitmap pic = UrlTransferBitmap.returnBitmap(PicUrl);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				// The stream is closed even when compress or flush throws, and the outer catch
				// then clears TEST_IMAGE.
				fos.close();
			}

		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
			Log.i("MyTest", "catch");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the initSDK call in onCreate.
		ShareSDK.stopSDK(this);
	}
}
