package com.example.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.AccountInformationActivity;
import com.example.account.AccountSafetyActivity;
import com.example.account.FriendsManager;
import com.example.account.GetMoneyPasswordActivity;
import com.example.account.Login;
import com.example.account.MyBondActivity;
import com.example.account.MyInvestActivity;
import com.example.account.MyMessageActivity;
import com.example.account.MyWalletActivity;
import com.example.account.PayingBorrowActivity;
import com.example.account.PaymentPlanActivity;
import com.example.account.QueryUnreadMsgNum;
import com.example.account.RealNameActivity;
import com.example.account.RegistActivity;
import com.example.account.TransactionRecordActivity;
import com.example.account.WithdrawActivity;
import com.example.account.pay.PayTestActivity;
import com.example.bubuying.MainActivity;
import com.example.circleheadportrait.CircleImageView;
import com.example.entityclass.AccountFunds;
import com.example.entityclass.ShareBean.ShareMessage;
import com.example.entityclass.sharehongbao.ShareSendCoupon;
import com.example.entityclass.userinfo.UserInfo;
import com.example.tools.CheckNetWork;
import com.example.tools.DesUtil;
import com.example.tools.Dialog;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.HashMap;

public class FragmentAccount extends Fragment implements View.OnClickListener,PlatformActionListener,Handler.Callback{
	
	public static boolean registStatus=false;
	private String userId="";
	private String userrole="";
	private LinearLayout linear_accountSafety,linear_mybond,linear_paymentplan,linear_repayingBorrow,linear_view_my_invest;
	private CircleImageView circleImageView_headportrait;
	private ImageView ivTixian,ivHongbao,image_transactionRecords,image_pay,image_friendManger;
	private AsyncHttpClient client=new AsyncHttpClient();
	private TextView tv_accountSum,tv_usableAmount,tv_useName;
	private AccountFunds accountFunds;
	private ShareMessage share;
	private ShareSendCoupon sharehongbao;
	private SharedPreferences prefLoginMessage,prefRealName;
	private QueryUnreadMsgNum queryUnreadMasNum=new QueryUnreadMsgNum();
	private String realName="";
	private DisplayImageOptions options=null;
	private OnekeyShare oks;//一键分享
	private String Content,PicUrl,LinkUrl,Title;
	protected PlatformActionListener paListener;
	//用于接收未读消息
	private String msgNum;
	public static TextView tv_msgnum;
	public static RelativeLayout relativelayout_point,layout;
	
	
	private Handler mHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			case 2:{
				Log.e("MyTest", "complete+2");
				//调用后台的分享送红包接口
				client=new AsyncHttpClient();
				RequestParams params=new RequestParams();
				params.put("userId", userId);
				params.put("shareType", "1");
				client.post(Urls.getShareSendCoupon(), params, new AsyncHttpResponseHandler(){
					@Override
					public void onStart() {
						// 开始发送请求的时候方法
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Log.i("liTest",content);
						sharehongbao=JSON.parseObject(content, ShareSendCoupon.class);
						if ("0000".equals(sharehongbao.getCode())) {
							Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
						}else if ("0001".equals(sharehongbao.getCode())) {
							Toast.makeText(getActivity(), "用户ID不能为空", Toast.LENGTH_SHORT).show();
						}else if ("0002".equals(sharehongbao.getCode())) {
							Toast.makeText(getActivity(), "分享类型不正确", Toast.LENGTH_SHORT).show();
						}else if ("0003".equals(sharehongbao.getCode())) {
							Toast.makeText(getActivity(), "红包未送达", Toast.LENGTH_SHORT).show();
						}else if ("0004".equals(sharehongbao.getCode())) {
							Toast.makeText(getActivity(), "条件不满足", Toast.LENGTH_SHORT).show();
						}else if ("9999".equals(sharehongbao.getCode())) {
							Toast.makeText(getActivity(), "服务器出错", Toast.LENGTH_SHORT).show();
						}
					}

				});
				//调用结束
			}break;
			case 1:
				Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		new OnekeyShare();
		if(RegistActivity.registStatus){
			RegistActivity.registStatus=false;
		}
		circleImageView_headportrait=(CircleImageView) getActivity().findViewById(R.id.circleImageView_headportrait);
		circleImageView_headportrait.setBorderColor(getResources().getColor(R.color.transparentwhile));
		circleImageView_headportrait.setBorderWidth(1);
		linear_accountSafety=(LinearLayout) getActivity().findViewById(R.id.linear_accountSafety);
		linear_mybond=(LinearLayout) getActivity().findViewById(R.id.linear_mybond);
		ivTixian=(ImageView) getActivity().findViewById(R.id.iv_tixian);
		ivHongbao=(ImageView) getActivity().findViewById(R.id.iv_hongbao);
		image_transactionRecords=(ImageView) getActivity().findViewById(R.id.image_transactionRecords);
		tv_accountSum=(TextView) getActivity().findViewById(R.id.tv_accountSum);
		tv_usableAmount=(TextView) getActivity().findViewById(R.id.tv_usableAmount);
		image_pay=(ImageView) getActivity().findViewById(R.id.image_pay);
		
		linear_repayingBorrow=(LinearLayout) getActivity().findViewById(R.id.linear_repayingBorrow);
		linear_paymentplan=(LinearLayout) getActivity().findViewById(R.id.linear_paymentplan);
		linear_view_my_invest=(LinearLayout) getActivity().findViewById(R.id.linear_view_my_invest);
		layout = (RelativeLayout) getActivity().findViewById(R.id.layout);//消息入口
		relativelayout_point=(RelativeLayout) getActivity().findViewById(R.id.relativelayout_point);
		tv_msgnum=(TextView) getActivity().findViewById(R.id.tv_msgnum);
		image_friendManger=(ImageView) getActivity().findViewById(R.id.image_friendManger);
		
		//读取用户ID和角色
		prefLoginMessage=getActivity().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		userId=prefLoginMessage.getString("userId", "");
		userrole=prefLoginMessage.getString("Userrole", "");
		AsyncHttpClient client=new AsyncHttpClient();
		upDateMessage();
		tv_useName=(TextView) getActivity().findViewById(R.id.tv_useName);
		
		circleImageView_headportrait.setOnClickListener(this);
		linear_accountSafety.setOnClickListener(this);
		ivTixian.setOnClickListener(this);
		ivHongbao.setOnClickListener(this);
		linear_paymentplan.setOnClickListener(this);
		linear_view_my_invest.setOnClickListener(this);
		layout.setOnClickListener(this);
		image_pay.setOnClickListener(this);
		image_transactionRecords.setOnClickListener(this);
		image_friendManger.setOnClickListener(this);
		linear_repayingBorrow.setOnClickListener(this);
		linear_mybond.setOnClickListener(this);
		try {
			Urls.parse(getActivity().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		initOptions();//初始化头像的options
		//读取头像
		SharedPreferences settings = getActivity().getSharedPreferences("headImgUrl",
                Context.MODE_PRIVATE);
		ImageLoader.getInstance().displayImage(
				settings.getString("url",
						"http://ww2.sinaimg.cn/large/49aaa343jw1dgwd0qvb4pj.jpg"),
				circleImageView_headportrait, options);
		
		//设置显示用户看到的资金账户页面
		
		
		//添加设备标识码和设备登录密码作为附参
		
		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);
			params.put("Token", DesUtil.encrypt(getDeviceId()+"&"+getLoginPassword(), Urls.getMiyao()));
		} catch (Exception e) {
			Log.d("MyTest", "error,"+e.getMessage());
		}
		client.post(Urls.getAccountFunds(), params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (getActivity() == null) {
                    return;
                }
                accountFunds=JSON.parseObject(content, AccountFunds.class);
                if(accountFunds.getCode().equalsIgnoreCase("6666")){
                			Toast.makeText(getActivity(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                			clearLoginMessage();
                		}else{
                		try {
							tv_accountSum.setText(DesUtil.decrypt(accountFunds.getAccountSum(),Urls.getMiyao()));
                		tv_usableAmount.setText(DesUtil.decrypt(accountFunds.getUsableAmount(),Urls.getMiyao()));
                			} catch (Exception e) {
							e.printStackTrace();
						}
                		SharedPreferences settings = getActivity().getSharedPreferences("headImgUrl",
                                Context.MODE_PRIVATE);
                		SharedPreferences.Editor editor = settings.edit();
                        editor.putString("url", accountFunds.getHeadImageUrl());
                        editor.commit();
                		ImageLoader.getInstance().displayImage(accountFunds.getHeadImageUrl(), circleImageView_headportrait, options);
                		}
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                SharedPreferences settings = getActivity().getSharedPreferences("headImgUrl",
                        Context.MODE_PRIVATE);
                ImageLoader.getInstance().displayImage(
        				settings.getString("url",
        						"http://ww2.sinaimg.cn/large/49aaa343jw1dgwd0qvb4pj.jpg"),
        				circleImageView_headportrait, options);	
            }

		});
		//查询用户信息，显示用户名
		client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                UserInfo userInfo=JSON.parseObject(content, UserInfo.class);
                tv_useName.setText(userInfo.getUsername());
            }
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circleImageView_headportrait://更换头像
			Intent intent=new Intent(getActivity(),AccountInformationActivity.class);
			if (accountFunds!=null) {
				intent.putExtra("HeadImage", accountFunds.getHeadImageUrl());
			}
			startActivity(intent);
			break;
		case R.id.layout://我的消息
			Intent intent2=new Intent();
			intent2.setClass(getActivity(), MyMessageActivity.class);
			startActivity(intent2);
			break;
		case R.id.iv_tixian://提现
			if(CheckNetWork.isNetworkAvailable(getActivity())){
				
				RequestParams params = new RequestParams();
				try {
					params.put("userId", userId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler(){
					
					@Override
					public void onStart() {
						// 开始发送请求的时候方法
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						UserInfo userInfo=JSON.parseObject(content, UserInfo.class);
						prefRealName=getActivity().getSharedPreferences("isRealName", Context.MODE_PRIVATE);
						realName=prefRealName.getString("Realname", "");
						if(realName.equalsIgnoreCase("")){
							showCustomServiceAlert("提现需实名认证，现在认证吗？");
						}else if(userInfo.getHasDealpwd().equalsIgnoreCase("0")){
							showDealpwdAlert();
						}else if(!realName.equalsIgnoreCase("")&&!userInfo.getHasDealpwd().equalsIgnoreCase("0")){
							Intent intent=new Intent(getActivity(),WithdrawActivity.class);
							startActivity(intent);
						}
					}
				});
				
				
				
			}else{
				Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
			}
			break;
		case R.id.image_pay://充值
			if(CheckNetWork.isNetworkAvailable(getActivity())){
				prefRealName=getActivity().getSharedPreferences("isRealName", Context.MODE_PRIVATE);
				realName=prefRealName.getString("Realname", "");
				if(realName.equalsIgnoreCase("")){
					showCustomServiceAlert("充值需实名认证，现在认证吗？");
				}else{
					Intent intent1=new Intent(getActivity(),PayTestActivity.class);
					startActivity(intent1);
				}
				
			}else{
				Dialog.singleGeneralDialog("网络已断开，请检查您的网络", getActivity());
			}
			break;
		case R.id.image_transactionRecords://交易记录
			
			Intent intent4=new Intent(getActivity(),TransactionRecordActivity.class);
			startActivity(intent4);
			
			break;
		case R.id.iv_hongbao://我的红包
			Intent intent5=new Intent(getActivity(),MyWalletActivity.class);
			startActivity(intent5);
			break;	
		case R.id.image_friendManger://好友管理
			Intent intent9=new Intent(getActivity(),FriendsManager.class);
			startActivity(intent9);
			break;
		case R.id.linear_view_my_invest://我的投资
			Intent intent7=new Intent(getActivity(),MyInvestActivity.class);
			startActivity(intent7);
			break;
		case R.id.linear_mybond://我的债权
			Intent intent8=new Intent(getActivity(),MyBondActivity.class);
			startActivity(intent8);
			break;
		case R.id.linear_paymentplan://回款计划
			Intent intent6=new Intent(getActivity(),PaymentPlanActivity.class);
			startActivity(intent6);
			break;
		case R.id.linear_accountSafety://安全中心
			Intent intent3=new Intent(getActivity(),AccountSafetyActivity.class);
			startActivity(intent3);
			break;
		case R.id.linear_repayingBorrow://还款入口
			Intent intent1=new Intent(getActivity(),PayingBorrowActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
    @Override
    public void onStart() {
		super.onStart();
		// 切换账号 may have changed the user while this tab lived on: read the user again
		userId=prefLoginMessage.getString("userId", "");
		userrole=prefLoginMessage.getString("Userrole", "");
		//设定还款入口是否可见
		if(userrole.equals("2")){
			linear_repayingBorrow.setVisibility(View.VISIBLE);
		}else if(userrole.equals("1")){
			linear_repayingBorrow.setVisibility(View.GONE);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		try {
			params.put("userId", userId);
			params.put("Token", DesUtil.encrypt(getDeviceId()+"&"+getLoginPassword(), Urls.getMiyao()));
		} catch (Exception e) {
			Log.d("MyTest", "error,"+e.getMessage());
		}
		client.post(Urls.getAccountFunds(), params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                accountFunds=JSON.parseObject(content, AccountFunds.class);
                if(accountFunds.getCode().equalsIgnoreCase("6666")){
                			Toast.makeText(getActivity(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                			clearLoginMessage();
                		}else{
                		try {
							tv_accountSum.setText(DesUtil.decrypt(accountFunds.getAccountSum(),Urls.getMiyao()));
                		tv_usableAmount.setText(DesUtil.decrypt(accountFunds.getUsableAmount(),Urls.getMiyao()));
                			} catch (Exception e) {
							e.printStackTrace();
						}
                		SharedPreferences settings = getActivity().getSharedPreferences("headImgUrl",
                                Context.MODE_PRIVATE);
                		SharedPreferences.Editor editor = settings.edit();
                        editor.putString("url", accountFunds.getHeadImageUrl());
                        editor.commit();
                		ImageLoader.getInstance().displayImage(accountFunds.getHeadImageUrl(), circleImageView_headportrait, options);
                		}
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                SharedPreferences settings = getActivity().getSharedPreferences("headImgUrl",
                        Context.MODE_PRIVATE);
                ImageLoader.getInstance().displayImage(
        				settings.getString("url",
        						"http://ww2.sinaimg.cn/large/49aaa343jw1dgwd0qvb4pj.jpg"),
        				circleImageView_headportrait, options);
            	
            }

		});
	}

//用户消息通知
    private void upDateMessage() {
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", userId);
		httpClient.post(Urls.getQueryUnreadMsgNum(), params,new AsyncHttpResponseHandler() {
					
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						queryUnreadMasNum = JSON.parseObject(content, QueryUnreadMsgNum.class);
						msgNum = queryUnreadMasNum.getMsgnum();
						if ("".equals(msgNum) || "0".equals(msgNum)|| msgNum == null) {
							relativelayout_point.setVisibility(View.GONE);
						}else{
							relativelayout_point.setVisibility(View.VISIBLE);
							if (Integer.valueOf(msgNum) > 99) {
								tv_msgnum.setText("99+");
							}else{
								tv_msgnum.setText(msgNum);
							}
						}
					}
		});
	}
	
	public void showCustomServiceAlert(String content) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();//获取当前窗体
        // 设置自定义布局 
        window.setContentView(R.layout.dialog_getmoney);
        TextView tv_Confirm =(TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_Cancle=(TextView) window.findViewById(R.id.tv_Cancle);
        TextView tv_message=(TextView)window.findViewById(R.id.tv_message);
        tv_message.setText(content);
        tv_Confirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),RealNameActivity.class);
				startActivity(intent);
				dlg.cancel();
			}	
        });
        tv_Cancle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}	
        });
	}
	public void showDealpwdAlert() {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();//获取当前窗体
        // 设置自定义布局 
        window.setContentView(R.layout.dialog_banksetdealpwd);
        TextView tv_Confirm =(TextView) window.findViewById(R.id.tv_Confirm);
        TextView tv_Cancle=(TextView) window.findViewById(R.id.tv_Cancle);
        tv_Confirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),GetMoneyPasswordActivity.class);
				startActivity(intent);
				dlg.cancel();
			}	
        });
        tv_Cancle.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}	
        });
	}    
	@Override
	public void onResume() {
	  super.onResume();
	  upDateMessage();
	  IntentFilter filter=new IntentFilter();
	  filter.addAction("RefreshAccount");
	  getActivity().registerReceiver(broadcastReceiverRefreshAccount,filter);
	}
	@Override
	public void onPause() {
	  super.onPause();
	  getActivity().unregisterReceiver(broadcastReceiverRefreshAccount);
	}
	protected BroadcastReceiver broadcastReceiverRefreshAccount=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			
			upDateMessage();
			 //用于刷新账户信息
			 RequestParams params = new RequestParams();
				try {
					params.put("userId", userId);
					params.put("Token", DesUtil.encrypt(getDeviceId()+"&"+getLoginPassword(), Urls.getMiyao()));
				} catch (Exception e) {
					Log.d("MyTest", "error,"+e.getMessage());
				}
			 client.post(Urls.getAccountFunds(), params, new AsyncHttpResponseHandler() {
					
						@Override
						public void onStart() {
			                super.onStart();
			            }

			            @Override
			            public void onSuccess(int statusCode, String content) {
			                super.onSuccess(statusCode, content);
			                								accountFunds=JSON.parseObject(content, AccountFunds.class);
			                								if(accountFunds.getCode().equalsIgnoreCase("6666")){
			                											Toast.makeText(getActivity(), "用户登录超时，请重新登录", Toast.LENGTH_SHORT).show();
			                											clearLoginMessage();
			                										}else{
			                										try {
																				tv_accountSum.setText(DesUtil.decrypt(accountFunds.getAccountSum(),Urls.getMiyao()));
			                										tv_usableAmount.setText(DesUtil.decrypt(accountFunds.getUsableAmount(),Urls.getMiyao()));
			                										} catch (Exception e) {
																		e.printStackTrace();
																	}
			                										SharedPreferences settings = getActivity().getSharedPreferences("headImgUrl",
			                                                                Context.MODE_PRIVATE);
			                                                		SharedPreferences.Editor editor = settings.edit();
			                                                        editor.putString("url", accountFunds.getHeadImageUrl());
			                                                        editor.commit();
			                                                		ImageLoader.getInstance().displayImage(accountFunds.getHeadImageUrl(), circleImageView_headportrait, options);
			                										}
			                								
			            }

			            @Override
			            public void onFailure(Throwable error) {
			                super.onFailure(error);
			                SharedPreferences settings = getActivity().getSharedPreferences("headImgUrl",
                                  Context.MODE_PRIVATE);
                        ImageLoader.getInstance().displayImage(
				settings.getString("url",
										"http://ww2.sinaimg.cn/large/49aaa343jw1dgwd0qvb4pj.jpg"),
								circleImageView_headportrait, options);	
			            }

					});
			 //查询用户信息，显示用户名
				client.post(Urls.getQueryUserInfo(), params, new AsyncHttpResponseHandler(){
					
					@Override
					public void onStart() {
			            super.onStart();
			        }

			        @Override
			        public void onSuccess(int statusCode, String content) {
			            super.onSuccess(statusCode, content);
			            UserInfo userInfo=JSON.parseObject(content, UserInfo.class);
			            tv_useName.setText(userInfo.getUsername());
			        }
				});
			
		}};
		private String getDeviceId() {
			TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		}
		private String getLoginPassword() throws IOException, Exception{
			getActivity();
			return DesUtil.decrypt(getActivity().getSharedPreferences("LoginAccount", Context.MODE_PRIVATE).getString("loginPassWord", ""), Urls.getMiyao());
		}
	protected void clearLoginMessage() {
		getActivity();
		final SharedPreferences.Editor editor=getActivity().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).edit();
		
		getActivity();
		SharedPreferences.Editor edit = getActivity().getSharedPreferences("SuccessSudokoUnlock", Context.MODE_PRIVATE).edit();
		
		getActivity();//清空实名认证标志
		SharedPreferences.Editor realedit=getActivity().getSharedPreferences("isRealName", Context.MODE_PRIVATE).edit();
		
		RegistActivity.registStatus = false;
		
		Intent intent1=new Intent(getActivity(), MainActivity.class);
		getActivity().startActivity(intent1);
		
		myExit();
		
		Intent intent=new Intent(getActivity(), Login.class);
		getActivity().startActivity(intent);

		editor.clear().commit();
		edit.clear().commit();
		realedit.clear().commit();
	}
	
	private void myExit() {
		Intent intent = new Intent();
		intent.setAction("ExitApp");
		getActivity().sendBroadcast(intent);
	}
	//分享的标记在这里
		public void showClickShare() {
			final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
	        dlg.show();
	        Window window = dlg.getWindow();//获取当前窗体
	        // 设置自定义布局 
	        window.setContentView(R.layout.dialog_fenxiang);
	        TextView btntrue =(TextView) window.findViewById(R.id.tv_true);
	        TextView btncancel=(TextView) window.findViewById(R.id.tv_Cancle);
	        btntrue.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Share();
					dlg.cancel();
				}	
	        });
	        btncancel.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					dlg.cancel();
				}	
	        });
		}
//--------------------------------分享代码----------------------------	
		private void Share() {
			ShareSDK.initSDK(getActivity());
			oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize(); 
			
			//获取userId
			userId=getActivity().getSharedPreferences("LoginMessage", Context.MODE_PRIVATE).getString("userId", "");
			
			//获取分享信息
			client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("shareType", "1");
			client.post(Urls.getShareMessage(), params,new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							Log.i("MyTest", content);
							share = JSON.parseObject(content,ShareMessage.class);
							Content = share.getShareContent();
							LinkUrl = share.getShareLinkUrl();
							PicUrl =share.getSharePicUrl();
							Title = share.getShareTitle();
							// title标题，微信、QQ和QQ空间等平台使用
							oks.setTitle(Title);
							// titleUrl QQ和QQ空间跳转链接
							oks.setTitleUrl(LinkUrl);
							// text是分享文本，所有平台都需要这个字段
							oks.setText(Content);
							oks.setImageUrl(PicUrl);
							oks.setUrl(LinkUrl);
							
							oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
								@Override
								public void onShare(Platform platform,
										Platform.ShareParams paramsToShare) {
									if ("SinaWeibo".equals(platform.getName())) {// 新浪微博分享带网址
										   paramsToShare.setText(Content + LinkUrl);
									}
								}
							});
							oks.addHiddenPlatform(ShortMessage.NAME);
							oks.setCallback(new PlatformActionListener() {
								
								@Override
								public void onError(Platform arg0, int arg1, Throwable arg2) {
									Log.e("MyTest", "onError");
								}
								
								@Override
								public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Log.e("MyTest", "onComplete");
											//切换到UI线程发送消息
											Message message=new Message();
											message.what=2;
											mHandler.sendMessage(message);
											Log.e("MyTest", "2");
										}
									});
								}
								
								@Override
								public void onCancel(Platform arg0, int arg1) {
									Log.e("MyTest", "onCancel");
								}
							});
							oks.show(getActivity());
						}
			});
		}
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
		@Override
		public void onCancel(Platform arg0, int arg1) {
			
		}
		@Override
		public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
			
		}
		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			
		}
		private void initOptions() {
			options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.head_default_img)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
}
