/*
 * Shows each red-packet Page as a list row and lets the user claim a packet by tapping its row.
 * Rows are reused through a ViewHolder stored in the view's tag. Each getView call reloads the URL
 * settings from assets and re-reads the stored userId. It then shows or hides layout blocks by
 * type: type "1" shows the mystery or cash block depending on whether money is set, and type "2"
 * shows the investment block with its threshold and term. A tap on a row whose claim label is
 * showing posts the user id and the DES-encrypted packet id, parses the reply with fastjson and
 * opens an amount dialog; confirming that dialog sends the "updataApp" broadcast.
 */
package com.example.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.entityclass.OpenRedPacket;
import com.example.entityclass.queryRedPacked.Page;
import com.example.entityclass.queryRedPacked.QueryRedPacket;
import com.example.tools.DataStringTransfer;
import com.example.tools.DesUtil;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Items come from the list passed to the constructor; getItem(position) returns the Page bound to
 * each row.
 */
public class MyWalletOneAdapter extends ArrayAdapter<Page> {
	// 声明变量
	private int resourceId;
	/**
	 * A new client is created on every claim tap and stored here, replacing the previous one.
	 */
	private AsyncHttpClient client;
	/**
	 * Holds the amount from the latest successful claim reply before it is passed to the dialog,
	 * so a later reply overwrites an earlier one.
	 */
	private String money = null;
	/**
	 * Refreshed on every getView call and read by click handlers only when tapped, so a claim
	 * sends whatever value was read last; it is "" when nothing is stored.
	 */
	private String userId = null;
	// 调用实体类
	private OpenRedPacket openRedPacket = new OpenRedPacket();
	private QueryRedPacket queryRedPacket1 = new QueryRedPacket();
	private List<Page> page1 = new ArrayList<Page>();
	// 构造方法
	public MyWalletOneAdapter(Context context, int resource, List<Page> objects) {
		super(context, resource, objects);
		// Kept so getView can inflate the same row layout the adapter was built with.
		resourceId = resource;
	}

	// 重写里面的getView方法
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// Runs before each row is bound so that Urls can supply the claim URL and key when
			// tapped; an IOException is only printed and binding continues.
			Urls.parse(getContext().getAssets().open("urls.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 共享存储userId
		SharedPreferences sp_id = this.getContext()
				.getSharedPreferences("LoginMessage", Context.MODE_PRIVATE);
		// The "" default is sent unchanged in the claim request when no user id has been saved.
		userId = sp_id.getString("userId", "");

		// 获取item实例对象
		Page pageOne = getItem(position);
		// Both are final because the anonymous click listener below captures holder and reads its
		// views when tapped.
		final View view;  //新建一个层次对象
		final   ViewHolder holder; //声明控件对象
		// 把布局文件转为view
		if (convertView == null) {
			// The view lookups run only for a freshly inflated row; the tag set below lets
			// recycled rows skip them.
			view = LayoutInflater.from(getContext()).inflate(resourceId, null);
			holder = new ViewHolder();
			holder.tv_source = (TextView) view.findViewById(R.id.tv_source);
			holder.tv_investAmount = (TextView) view.findViewById(R.id.tv_investAmount);
			holder.tv_investDeadline = (TextView) view.findViewById(R.id.tv_investDeadline);
			holder.tv_couponName = (TextView) view.findViewById(R.id.tv_couponName);
			holder.tv_startDate = (TextView) view.findViewById(R.id.tv_startDate);
			holder.tv_endDate = (TextView) view.findViewById(R.id.tv_endDate);
			holder.tv_backSpace = (TextView) view.findViewById(R.id.tv_backSpace);
			holder.tv_onClick = (TextView) view.findViewById(R.id.tv_onClick);
			holder.tv_bag_money = (TextView) view.findViewById(R.id.tv_bag_money);
			holder.linear_mystical_bag = (LinearLayout) view.findViewById(R.id.linear_mystical_bag);
			holder.linear_cash_bag = (LinearLayout) view.findViewById(R.id.linear_cash_bag);
			holder.linear_buxianzi = (LinearLayout) view.findViewById(R.id.linear_buxianzi);
			holder.linear_xianzi = (LinearLayout) view.findViewById(R.id.linear_xianzi);
			holder.tv_nullplace = (TextView) view.findViewById(R.id.tv_nullplace);
			holder.linearLayout_hongbao = (LinearLayout) view.findViewById(R.id.linearLayout_hongbao);
			// The holder travels with the view, so the recycled branch can fetch it again with
			// getTag.
			view.setTag(holder);
		} else {
			// 不需要调用findViewById()方法警告只需要在创建的时候调用即可
			view = convertView;
			// A recycled row keeps the texts and visibilities left by the row it last showed, so
			// each branch below must set every view it relies on.
			holder = (ViewHolder) view.getTag();
		}

		// 来源
		if (pageOne.getSource() != null && !"".equals(pageOne.getSource())) {
			holder.tv_source.setText(pageOne.getSource());
		} else {
			// Clearing the text keeps a recycled row from showing another packet's source.
			holder.tv_source.setText("");
		}

		// 有效期时间
		if (pageOne.getStartDate() == null) {
			// With no start date, the start slot shows the "expiring soon" text and the
			// placeholder view appears.
			holder.tv_nullplace.setVisibility(View.VISIBLE);
			holder.tv_startDate.setText("即将过期");
		} else {
			holder.tv_nullplace.setVisibility(View.GONE);
			holder.tv_startDate.setText(DataStringTransfer.YMDHMSThransferYMD(pageOne.getStartDate()));
		}

		// 设置终止时间的数据
		if (pageOne.getEndDate() == null) {
			// Cleared so a recycled row does not keep an older end date; otherwise the date is
			// prefixed with "至".
			holder.tv_endDate.setText("");
		} else {
			holder.tv_endDate.setText("至" + DataStringTransfer.YMDHMSThransferYMD(pageOne.getEndDate()));
		}
		// Only types "1" and "2" change the layout blocks; an empty type skips them and keeps the
		// recycled state.
		if (!"".equalsIgnoreCase(pageOne.getType()) && pageOne.getType() != null) {
			// 判断是否是神秘红包
			if ("1".equalsIgnoreCase(pageOne.getType())) {
				// 是否已领取
				if(pageOne.getMoney() == null){
					// On a type "1" packet, a null money means it has not been opened: the mystery
					// block and the claim label show.
					holder.linear_buxianzi.setVisibility(View.GONE);
					//有线子
					holder.linear_xianzi.setVisibility(View.VISIBLE);
					holder.linear_mystical_bag.setVisibility(View.VISIBLE);
					holder.linear_cash_bag.setVisibility(View.GONE);
					holder.tv_onClick.setVisibility(View.VISIBLE);
					holder.tv_backSpace.setVisibility(View.GONE);
					//判断类型，设置相应的话
					if ("1".equals(pageOne.getType()) ) {
						holder.tv_couponName.setText("神秘红包"); 
					}  
				}else{
					//没有线子
					holder.linear_buxianzi.setVisibility(View.GONE);
					//有线子
					holder.linear_xianzi.setVisibility(View.VISIBLE);
					// Once money is set, the cash block shows the amount in place of the mystery
					// block, and the claim label stays visible.
					holder.linear_mystical_bag.setVisibility(View.GONE);
					holder.linear_cash_bag.setVisibility(View.VISIBLE);
					//判断类型，设置相应的话
					holder.tv_bag_money.setText(pageOne.getMoney());
					if ("1".equals(pageOne.getType()) ) {
						holder.tv_couponName.setText("现金红包");
					} 
					holder.tv_onClick.setVisibility(View.VISIBLE);
					holder.tv_backSpace.setVisibility(View.GONE);
				}
				
			}else if(pageOne.getType().equals("2")){
				// Investment packets hide the claim label, so the row's click handler sends no
				// request for them.
				holder.tv_onClick.setVisibility(View.GONE);
				holder.tv_backSpace.setVisibility(View.VISIBLE);
				// 投资红包设置有线子和没有无线子
				holder.linear_buxianzi.setVisibility(View.VISIBLE);
				// 有线子
				holder.linear_xianzi.setVisibility(View.GONE);
				holder.linear_mystical_bag.setVisibility(View.GONE);
				holder.linear_cash_bag.setVisibility(View.VISIBLE);
				//判断
				if("2".equals(pageOne.getType()))
					//状态值为2时，代表是投资红包
					holder.tv_couponName.setText("投资红包");
				//判断红包的价值是否为空
				if (pageOne.getMoney() != null && !"".equals(pageOne.getMoney())) {
					holder.tv_bag_money.setText(pageOne.getMoney());
				} else {
					holder.tv_bag_money.setText("0");
				}
				//设置可用投资额的值
				holder.tv_investAmount
						.setText("满"+ pageOne.getInvestAmount() +"元可用");
				// Debug log of the investment term.
				Log.i("MyTest","红包多少个："+pageOne.getInvestDeadline());
				String investDeadline = pageOne.getInvestDeadline();
				// For example, a term of "3" reads ",限投3个月及以上标", while a null or empty term reads
				// ",可投任意月标".
				if(investDeadline != null && !"".equals(investDeadline)){
					holder.tv_investDeadline
							.setText(",限投" + pageOne.getInvestDeadline() + "个月及以上标");
				}else{
					holder.tv_investDeadline.setText(",可投任意月标");
				}
				
			}
			

		}
		/**
		 * 当点击自己的布局时候领取红包监听的实现
		 */
		holder.linearLayout_hongbao.setOnClickListener(new View.OnClickListener() {
			// Every row gets a fresh listener that captures this row's holder and Page.
			@Override
			public void onClick(View v) {
				// isShown is true only while the label and all its ancestors are visible; hiding
				// the label straight away keeps a second tap from sending a duplicate request.
				if(holder.tv_onClick.isShown()){
					holder.tv_onClick.setVisibility(View.GONE);
					//点击后访问网络，领取相对应的红包
					client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					//userid和加密的红包id
					try {
						params.put("userId", userId);
						// The packet id is DES-encrypted with the key from Urls; if encryption
						// throws, the exception is printed and the post still goes out without
						// redId.
						params.put("redId", DesUtil.encrypt(pageOne.getId(), Urls.getMiyao()));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// The reply drives the UI: a failure restores the claim label, and a success
					// opens the dialog.
					client.post(Urls.getOpenRedPacket(), params, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							// Showing the label again lets the user tap once more to retry.
							holder.tv_onClick.setVisibility(View.VISIBLE);
							Toast.makeText(getContext(), "领取失败，请重试", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
	
							// The whole reply body is parsed into OpenRedPacket and replaces the
							// field's earlier instance; only its coupon money is used.
							openRedPacket = JSON.parseObject(
									content,
									com.example.entityclass.OpenRedPacket.class);
							money = openRedPacket.getCouponMoney();
							// The row itself is not re-bound here, so its claim label stays hidden
							// until the list data is refreshed.
							showCustomServiceAlert(money);
						}
					});
				}
			}
		});
		// 返回布局
		return view;
	}

	/**
	 * 显示对话框
	 */
	public void showCustomServiceAlert(String money) {
		// show() comes before setContentView because the custom layout replaces the content of an
		// already shown window, and the lookups below search that window.
		AlertDialog dlg = new android.app.AlertDialog.Builder(getContext())
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,alertdialog_button.xml文件中定义view内容
		window.setContentView(R.layout.alertdialog_button);

		// 为确认按钮添加事件,发送更新广播并关闭对话框
		Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
		TextView tv_dialog_money = (TextView) window.findViewById(R.id.tv_dialog_money);
		
		// A null or empty amount is shown as "0".
		if (money != null && !"".equals(money)) {
			tv_dialog_money.setText(money);
		} else {
			tv_dialog_money.setText("0");
		}

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The broadcast goes out first, then the dialog is closed.
				myExit();
				dlg.cancel();
			}
		});
	}

	/*
	 * 发送"updataApp"广播
	 */
	protected void myExit() {
		// Sends an implicit broadcast with the "updataApp" action to any receiver registered for
		// it.
		Intent intent = new Intent();
		intent.setAction("updataApp");
		getContext().sendBroadcast(intent);
	}
	
	/**
	 * 一个viewholder的内部类
	 */
	class ViewHolder{
		/**
		 * Caches one row's views so recycled rows need no further lookups.
		 */
		TextView tv_source, tv_startDate, tv_endDate, tv_bag_money, tv_backSpace, tv_couponName, tv_investAmount,
		tv_investDeadline, tv_onClick, tv_nullplace;
		LinearLayout linear_mystical_bag, linear_cash_bag, linear_buxianzi, linear_xianzi, linearLayout_hongbao;
		
	}

}
