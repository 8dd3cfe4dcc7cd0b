/*
 * Builds message rows whose checkbox and colours follow the static mode
 * FragmentMyMessage01.checkBox_state1: status "1" rows show a black title, day and time, and
 * status "3" rows are all gray. Checkbox toggles record message ids in the static map when checked
 * and in removeMap when unchecked, so those sets are shared by all instances. Tapping a row
 * expands or collapses its content. Expanding a status "1" message posts a status update through
 * upDateMessage, whose id list keeps that row gray on later binds. getView reads userId from the
 * LoginMessage preferences on every call, and upDateMessage sends the latest value read.
 */
package com.example.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brabeza.mobile.app.R;
import com.example.account.MyMessageActivity;
import com.example.account.fragment.FragmentMyMessage01;
import com.example.entityclass.queryMessage.Page;
import com.example.entityclass.updateMessage.UpDateMessage;
import com.example.tools.DataStringTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyMessageOneAdapter extends ArrayAdapter<Page>{

	private int resourceId;
	/**
	 * Holds the parsed reply of the most recent update; it is assigned in the HTTP callback and
	 * stays null until the first reply arrives.
	 */
	public UpDateMessage upDateMessage;
	private String userId;
	/**
	 * Scratch value for the checked listener: reset to false on each check, then set to true if
	 * the page id is already a key in map.
	 */
	private boolean flag=false;
	/**
	 * Ids sent through upDateMessage; rows whose id appears here get a gray title, day and time at
	 * the end of getView. Kept per adapter, not static.
	 */
	private List<String> list=new ArrayList<String>();
	public static HashMap<String, Boolean> map = new HashMap<String, Boolean>();
	public static HashMap<String, Boolean> removeMap = new HashMap<String, Boolean>();
	/**
	 * Set to true by any checkbox check; nothing in this class sets it back to false.
	 */
	public static boolean flag_flag=false;
	public AsyncHttpClient client=new AsyncHttpClient();
	/**
	 * A separate FragmentMyMessage01 created by this adapter; only its count1 and status are used
	 * here.
	 */
	private FragmentMyMessage01 fm01=new FragmentMyMessage01();
	public MyMessageOneAdapter(Context context, int textViewResourceId,List<Page> objects) {
		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SharedPreferences pref_login = getContext().getSharedPreferences(
				"LoginMessage", Context.MODE_PRIVATE);
		userId=pref_login.getString("userId", "");
		final Page page=getItem(position);
		// Each call inflates a fresh row and ignores convertView, so every bind starts from the
		// layout's defaults and the listeners set below belong to this view alone.
		View view=LayoutInflater.from(getContext()).inflate(resourceId, null);
		final CheckBox checkBoxpoint2=(CheckBox)view.findViewById(R.id.CheckBoxpoint1);
		final TextView tv_content1=(TextView)view.findViewById(R.id.tv_content1);
		final LinearLayout linear_checkStatu1=(LinearLayout)view.findViewById(R.id.linear_checkStatu);
		final TextView tv_title1=(TextView)view.findViewById(R.id.tv_title1);
		final TextView tv_day1=(TextView)view.findViewById(R.id.tv_day1);
		final TextView tv_time1=(TextView)view.findViewById(R.id.tv_time1);
			
			// Mode 1 does not touch the checkbox, which keeps whatever visibility the layout gives
			// it.
			if(FragmentMyMessage01.checkBox_state1==1){
				// A null mail status throws NullPointerException at this equals; statuses other
				// than "1" and "3" leave the layout's texts and colours.
				if(page.getMailStatus().equals("1")){
					tv_title1.setText(page.getMailTitle());
					// The send time is formatted into a day text and an hour-minute text only when
					// it is non-null and non-empty.
					if (page.getSendTime() != null && !"".equals(page.getSendTime())) {
						tv_day1.setText(DataStringTransfer
								.YMDHMSThransferMD(page.getSendTime()));
						tv_time1.setText(DataStringTransfer
								.YMDHMSThransferHM(page.getSendTime()));
					}
					tv_content1.setText(Html.fromHtml(page.getMailContent()).toString());
					// Counts each status "1" row bound in mode 1; the count goes up again whenever
					// the same row is bound again.
					fm01.count1++;
					tv_title1.setTextColor(view.getResources().
							getColor(R.drawable.black));
					tv_day1.setTextColor(view.getResources().
							getColor(R.drawable.black));
					tv_time1.setTextColor(view.getResources().
							getColor(R.drawable.black));
					tv_content1.setTextColor(view.getResources().
							getColor(R.drawable.gray));
				}else if (page.getMailStatus().equals("3")){
					tv_title1.setText(page.getMailTitle());
					if (page.getSendTime() != null && !"".equals(page.getSendTime())) {
						tv_day1.setText(DataStringTransfer
								.YMDHMSThransferMD(page.getSendTime()));
						tv_time1.setText(DataStringTransfer
								.YMDHMSThransferHM(page.getSendTime()));
					}
					tv_content1.setText(Html.fromHtml(page.getMailContent()).toString());
					tv_title1.setTextColor(view.getResources().
							getColor(R.drawable.gray));
					tv_day1.setTextColor(view.getResources().
							getColor(R.drawable.gray));
					tv_time1.setTextColor(view.getResources().
							getColor(R.drawable.gray));
					tv_content1.setTextColor(view.getResources().
							getColor(R.drawable.gray));
				}
		}else if(FragmentMyMessage01.checkBox_state1==2){
			// After a pull-down the checkbox shows unchecked; otherwise it shows what map holds.
			if(MyMessageActivity.tv_edit.getText().equals("取消")&&fm01.status){
				checkBoxpoint2.setVisibility(View.VISIBLE);
				checkBoxpoint2.setChecked(false);
			}
			else{
				checkBoxpoint2.setVisibility(View.VISIBLE);
				checkBoxpoint2.setChecked(false);
				// Compares every key in map with this page's id; a match leaves the box checked.
				if (map.size() > 0) {
					Iterator<Map.Entry<String, Boolean>> iter = map.entrySet()
							.iterator();
					while (iter.hasNext()) {
						Map.Entry<String, Boolean> entry = iter
								.next();
						String Id = entry.getKey();
						if (Id.equals(page.getId())) {
							checkBoxpoint2.setChecked(true);
						}
			}
		}
				
			}
			if(page.getMailStatus().equals("1")){
				tv_title1.setText(page.getMailTitle());
				if (page.getSendTime() != null && !"".equals(page.getSendTime())) {
					tv_day1.setText(DataStringTransfer
							.YMDHMSThransferMD(page.getSendTime()));
					tv_time1.setText(DataStringTransfer
							.YMDHMSThransferHM(page.getSendTime()));
				}
				tv_content1.setText(Html.fromHtml(page.getMailContent()).toString());
				tv_title1.setTextColor(view.getResources().
						getColor(R.drawable.black));
				tv_day1.setTextColor(view.getResources().
						getColor(R.drawable.black));
				tv_time1.setTextColor(view.getResources().
						getColor(R.drawable.black));
				tv_content1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
			}else if (page.getMailStatus().equals("3")){
				tv_title1.setText(page.getMailTitle());
				if (page.getSendTime() != null && !"".equals(page.getSendTime())) {
					tv_day1.setText(DataStringTransfer
							.YMDHMSThransferMD(page.getSendTime()));
					tv_time1.setText(DataStringTransfer
							.YMDHMSThransferHM(page.getSendTime()));
					}
				tv_content1.setText(Html.fromHtml(page.getMailContent()).toString());
				tv_title1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_day1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_time1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_content1.setTextColor(view.getResources().
						getColor(R.drawable.gray));	
			}	
			
		}else if(FragmentMyMessage01.checkBox_state1==3){
			// The parity of FragmentMyMessage01.flag picks the branch: even checks the boxes of
			// ids in FragmentMyMessage01.list, odd unchecks them. With an empty list neither loop
			// runs and the checkbox keeps the layout's visibility.
			if(FragmentMyMessage01.flag%2==0){
				for(int i=0;i<FragmentMyMessage01.list.size();i++){
					if(FragmentMyMessage01.list.get(i).equals(page.getId())){
						checkBoxpoint2.setVisibility(View.VISIBLE);
						checkBoxpoint2.setChecked(true);
					}else{
						// In the even branch a non-empty list makes the checkbox visible for every
						// row, checked or not.
						checkBoxpoint2.setVisibility(View.VISIBLE);
					}
				}
			}else{
				// In the odd branch only rows whose id is in the list are made visible and
				// unchecked.
				for (int i = 0; i < FragmentMyMessage01.list.size(); i++) {
					if (FragmentMyMessage01.list.get(i).equals(page.getId())) {
						checkBoxpoint2.setVisibility(View.VISIBLE);
						checkBoxpoint2.setChecked(false);
					}
				}
			}
			if(page.getMailStatus().equals("1")){
				tv_title1.setText(page.getMailTitle());
				if (page.getSendTime() != null && !"".equals(page.getSendTime())) {
					tv_day1.setText(DataStringTransfer
							.YMDHMSThransferMD(page.getSendTime()));
					tv_time1.setText(DataStringTransfer
							.YMDHMSThransferHM(page.getSendTime()));
				}
				tv_content1.setText(Html.fromHtml(page.getMailContent()).toString());
				tv_title1.setTextColor(view.getResources().
						getColor(R.drawable.black));
				tv_day1.setTextColor(view.getResources().
						getColor(R.drawable.black));
				tv_time1.setTextColor(view.getResources().
						getColor(R.drawable.black));
				tv_content1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
			}else if (page.getMailStatus().equals("3")){
				tv_title1.setText(page.getMailTitle());
				if (page.getSendTime() != null && !"".equals(page.getSendTime())) {
					tv_day1.setText(DataStringTransfer
							.YMDHMSThransferMD(page.getSendTime()));
					tv_time1.setText(DataStringTransfer
							.YMDHMSThransferHM(page.getSendTime()));
					}
				tv_content1.setText(Html.fromHtml(page.getMailContent()).toString());
				tv_title1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_day1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_time1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_content1.setTextColor(view.getResources().
						getColor(R.drawable.gray));	
			}	
			
		}
		// Attached after the checkbox state is set above, so those programmatic setChecked calls
		// do not reach map or removeMap. Checking adds the id to map once and takes it out of
		// removeMap. Unchecking records it in removeMap and takes it out of map.
		checkBoxpoint2
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (arg1) {
							flag_flag = true;
							flag = false;
							// Example: map already holds "7" and box "7" is checked again; the
							// scan sets flag, put is skipped, and "7" is still removed from
							// removeMap.
							if (map.size() > 0) {
								Iterator<Map.Entry<String, Boolean>> iter = map
										.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry<String, Boolean> entry = iter
											.next();
									String Id = entry.getKey();
									if (Id.equals(page.getId())) {
										flag = true;
									}
								}
							}
							if (!flag) {
								map.put(page.getId(), arg1);
							}
							removeMap.remove(page.getId());
						} else {
							// Stores false under the id, so removeMap collects unchecked ids.
							removeMap.put(page.getId(), arg1);
							map.remove(page.getId());
						}
					}
				});
		linear_checkStatu1.setOnClickListener(new View.OnClickListener() {
			// Per-listener toggle that hides the adapter's flag field: true means collapsed, so
			// the first tap expands. The row is inflated fresh on every bind, so it starts
			// collapsed again after rebinding.
			boolean flag=true;
			@Override
			public void onClick(View arg0) {
			if(flag){
				// Only unread status "1" messages are posted; page's status is not changed here,
				// so it stays "1" for later taps.
				if("1".equals(page.getMailStatus())){
					upDateMessage(page.getId());
				}
				flag=false;
				tv_content1.setText(Html.fromHtml(page.getMailContent()).toString());
				tv_content1.setEllipsize(null);
				// flag is false here, so the content may wrap over several lines, and the ellipsis
				// was cleared above.
				tv_content1.setSingleLine(flag);
				tv_title1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_day1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_time1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_content1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
			}else{
				flag=true;
				// Collapsing puts back the single line with an ellipsis at the end.
				tv_content1.setEllipsize(TextUtils.TruncateAt.END);
				tv_content1.setSingleLine(flag);
				}
			}
		});
		// Rows already posted from this adapter stay gray even though their Page still reports
		// status "1".
		for(String str:list){
			if(page.getId().equals(str)){
				tv_title1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_day1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
				tv_time1.setTextColor(view.getResources().
						getColor(R.drawable.gray));
			}
		}
		return view;
	}
	/**
	 * Records the id locally, then posts it with message status "3" and type "2" for the current
	 * user.
	 */
	public void upDateMessage(String Id){
		// The id is added before the request is sent, so the row turns gray on its next bind even
		// if the post fails or has not yet answered.
		list.add(Id);
		RequestParams param2 = new RequestParams();
		param2.put("msgId", Id);
		param2.put("msgStatus", "3");
		param2.put("msgType", "2");
		// Uses the userId read by the most recent getView call, which is empty when no userId is
		// stored.
		param2.put("userId", userId);
		// AsyncHttpClient sends the post asynchronously; onSuccess receives the body as a String,
		// and fastjson maps it onto UpDateMessage.
		client.post(Urls.getUpdateMessage(), param2,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						upDateMessage = JSON.parseObject(arg1,
								UpDateMessage.class);

					}

				});
		
	}

}
