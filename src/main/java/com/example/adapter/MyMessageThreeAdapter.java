/*
 * Adapts a list of Page messages into list rows, each showing a send day and time, a title, the
 * content as text stripped of HTML, and an optional checkbox. Rendering depends on static state in
 * FragmentMyMessage03 and on MyMessageActivity's edit label, and checkbox clicks write message ids
 * into the two static maps shared with other classes. Tapping a row's status area expands or
 * collapses its content, and expanding a status "1" message posts a status update and records the
 * id so later renders show it grey.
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
import com.example.account.fragment.FragmentMyMessage03;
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

public class MyMessageThreeAdapter extends ArrayAdapter<Page> {
	private int resourceId;
	private boolean flag = false;
	/**
	 * Ids of checked messages; static, so the selection is shared by every instance and outlives
	 * this adapter.
	 */
	public static HashMap<String, Boolean> map=new HashMap<String, Boolean>();
	/**
	 * Ids most recently unchecked; an id is removed from here when it is checked again.
	 */
	public static HashMap<String, Boolean> removeMap=new HashMap<String, Boolean>();
	public UpDateMessage upDateMessage;
	private String userId;
	public AsyncHttpClient client = new AsyncHttpClient();
	private FragmentMyMessage03 fm03  = new FragmentMyMessage03();
	public static boolean flag_flag = false;
	/**
	 * Ids this instance has posted updates for; the loop at the end of getView greys matching rows
	 * even while the item still reports status "1".
	 */
	private List<String> list = new ArrayList<String>();
	private int length=0;
	public MyMessageThreeAdapter(Context context, int textViewResourceId,
			List<Page> object) {
		super(context, textViewResourceId, object);
		resourceId = textViewResourceId;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// userId is refreshed on every bind and read later by upDateMessage, so an update posted
		// before any row was bound would send the field's initial null.
		SharedPreferences pref1 = getContext().getSharedPreferences(
				"LoginMessage", Context.MODE_PRIVATE);
		userId = pref1.getString("userId", "");
		final Page message = getItem(position);
		// A new row is inflated on every call and convertView is not used, so each row's listeners
		// and closures capture only this call's views and message.
		final View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
		final CheckBox checkBoxpoint3 = (CheckBox)view.findViewById(R.id.CheckBoxpoint3);
		final TextView tv_content3 = (TextView)view.findViewById(R.id.tv_content3);
		final	TextView tv_title = (TextView)view.findViewById(R.id.tv_title3);
		final	TextView tv_day = (TextView)view.findViewById(R.id.tv_day3);
		final	TextView tv_time = (TextView)view.findViewById(R.id.tv_time3);
		LinearLayout linear_checkStatu3 = (LinearLayout)view.findViewById(R.id.linear_checkStatu3);
		length=linear_checkStatu3.getHeight();
		// A null or empty send time leaves the day and time views at their layout text.
		if(message.getSendTime()!=null && !"".equals(message.getSendTime())){
			tv_day.setText(DataStringTransfer.YMDHMSThransferMD(message.getSendTime()));
			tv_time.setText(DataStringTransfer.YMDHMSThransferHM(message.getSendTime()));
		}
		// checkBox_state3 chooses among three modes; for any value other than 1, 2 or 3 the title
		// and content are not filled at all, and status values other than "1" and "3" likewise
		// leave them unset.
		if(FragmentMyMessage03.checkBox_state3==1){
			if(message.getMailStatus().equals("1")){
				tv_title.setText(message.getMailTitle());
				tv_content3.setText(Html.fromHtml(message.getMailContent())
						.toString());
				tv_title.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_day.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_time.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_content3.setTextColor(view.getResources().getColor(R.drawable.black));
			}
			else if(message.getMailStatus().equals("3")) {
				tv_title.setText(message.getMailTitle());
				tv_content3.setText(Html.fromHtml(message.getMailContent())
						.toString());
				tv_title.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_day.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_time.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_content3.setTextColor(view.getResources().getColor(R.drawable.gray));
			}
		}
		else if(FragmentMyMessage03.checkBox_state3==2){
			// In this branch every box starts unchecked; the else branch re-checks boxes whose id
			// is already a key in map, so selections survive a redraw.
			if(MyMessageActivity.tv_edit.getText().equals("取消") && FragmentMyMessage03.status ==true){
				checkBoxpoint3.setVisibility(View.VISIBLE);
				checkBoxpoint3.setChecked(false);
			}else
			{
				checkBoxpoint3.setVisibility(View.VISIBLE);
				checkBoxpoint3.setChecked(false);
				if(map.size()>0){
					Iterator<Map.Entry<String, Boolean>> map_iterator = map.entrySet().iterator();
					while (map_iterator.hasNext()) {
						Map.Entry<String, Boolean> entry = map_iterator.next();
						String Id = entry.getKey();
						if(Id.equals(message.getId())){
							checkBoxpoint3.setChecked(true);
						}
					}
				}
			}
			
			if(message.getMailStatus().equals("1")){
				tv_title.setText(message.getMailTitle());
				tv_content3.setText(Html.fromHtml(message.getMailContent())
						.toString());
				tv_title.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_day.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_time.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_content3.setTextColor(view.getResources().getColor(R.drawable.black));
			}
			else if(message.getMailStatus().equals("3")) {
				tv_title.setText(message.getMailTitle());
				tv_content3.setText(Html.fromHtml(message.getMailContent())
						.toString());
				tv_title.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_day.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_time.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_content3.setTextColor(view.getResources().getColor(R.drawable.gray));
			}
		}
		else if(FragmentMyMessage03.checkBox_state3==3){
			// With an even flag, a box is checked when its id appears in FragmentMyMessage03.list;
			// with an odd flag, matching boxes are unchecked and others are left as inflated. An
			// empty list changes no box in either case.
			if(FragmentMyMessage03.flag%2==0){
				for(int i = 0;i <FragmentMyMessage03.list.size();i++)
				{
					if(FragmentMyMessage03.list.get(i).equals(message.getId()))
					{
						checkBoxpoint3.setVisibility(View.VISIBLE);
						checkBoxpoint3.setChecked(true);
					} else {
						checkBoxpoint3.setVisibility(View.VISIBLE);
					}
				}
			} else {
				for(int i = 0;i <FragmentMyMessage03.list.size();i++)
				{
					if(FragmentMyMessage03.list.get(i).equals(message.getId()))
					{
						checkBoxpoint3.setVisibility(View.VISIBLE);
						checkBoxpoint3.setChecked(false);
					}
				}
			}
			if(message.getMailStatus().equals("1")){
				tv_title.setText(message.getMailTitle());
				tv_content3.setText(Html.fromHtml(message.getMailContent())
						.toString());
				tv_title.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_day.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_time.setTextColor(view.getResources().getColor(R.drawable.black));
				tv_content3.setTextColor(view.getResources().getColor(R.drawable.black));
			}
			else if(message.getMailStatus().equals("3")) {
				tv_title.setText(message.getMailTitle());
				tv_content3.setText(Html.fromHtml(message.getMailContent())
						.toString());
				tv_title.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_day.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_time.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_content3.setTextColor(view.getResources().getColor(R.drawable.gray));
			}
		}
		// The listener is attached after the setChecked calls above, so restoring state during
		// binding does not change map or removeMap.
		checkBoxpoint3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// An id is put into map at most once and taken out of removeMap. Unchecking
				// records it in removeMap and takes it out of map.
				if(isChecked ==true){
					// flag_flag is set on any check and never cleared here; the field flag is only
					// scratch space for the duplicate-key search below.
					flag_flag = true;
					flag = false;
					Iterator<Map.Entry<String, Boolean>> map_iterator = map.entrySet().iterator();
					while (map_iterator.hasNext()) {
						Map.Entry<String, Boolean> entry = map_iterator.next();
						String Id = entry.getKey();
						if(Id.equals(message.getId())){
							flag = true;
						} 
					}
					if(flag == false){
						map.put(message.getId(), isChecked);
					}
					removeMap.remove(message.getId());
				}
				else {
					removeMap.put(message.getId(), isChecked);
					map.remove(message.getId());
				}
			}
		});
		linear_checkStatu3.setOnClickListener(new View.OnClickListener() {
			// Per-row toggle that shadows the adapter's flag field: true means the next click
			// expands, false means it collapses.
			boolean flag = true;
			@Override
			public void onClick(View v) {
				if(flag == true){
					// Since the message object itself is not changed, a status "1" item posts
					// again on every expand: click one posts, click two collapses, click three
					// posts again, and its id is added to list each time.
					if("1".equals(message.getMailStatus())){ //只有状态为1的消息才更新
						upDateMessage(message.getId());			
					}
					flag =false;
					// The expanded text, like the collapsed text, is passed through
					// Html.fromHtml.
					tv_content3.setText(Html.fromHtml(message.getMailContent())
							.toString());
					tv_content3.setEllipsize(null); //去掉...
					// flag was just set to false, so this turns single-line mode off and lets the
					// full text wrap.
					tv_content3.setSingleLine(flag);
					tv_title.setTextColor(view.getResources().getColor(R.drawable.gray));
					tv_day.setTextColor(view.getResources().getColor(R.drawable.gray));
					tv_time.setTextColor(view.getResources().getColor(R.drawable.gray));
					tv_content3.setTextColor(view.getResources().getColor(R.drawable.gray));
				}else {
					flag = true;
					// Restores the one-line ellipsized form; text colours stay grey after
					// collapsing.
					tv_content3.setEllipsize(TextUtils.TruncateAt.END);
					tv_content3.setSingleLine(flag);
				}
			}
		});
		// Applied last so it overrides the black set for status "1" rows above, keeping updated
		// rows grey after the list redraws.
		for(String id:list){
			if(message.getId().equals(id)){
				tv_title.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_day.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_time.setTextColor(view.getResources().getColor(R.drawable.gray));
				tv_content3.setTextColor(view.getResources().getColor(R.drawable.gray));
			}
		}
		return view;
	}
	public void upDateMessage(String Id){
		// The id is recorded before the request is sent, so the row is treated as updated whether
		// or not the post succeeds.
		list.add(Id);
		RequestParams param2 = new RequestParams();
		param2.put("msgId",Id); //消息Id
		param2.put("msgStatus","3");  //消息状态
		param2.put("msgType", "4"); //消息类型
		param2.put("userId",userId);  //用户Id
		// The post is asynchronous; only a successful response replaces the upDateMessage field,
		// parsed from the response body with fastjson.
		client.post(Urls.getUpdateMessage(), param2, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				upDateMessage = JSON.parseObject(content, UpDateMessage.class);
			}
			
		});
	}
}
