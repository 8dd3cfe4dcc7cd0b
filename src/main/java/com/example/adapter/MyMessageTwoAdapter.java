/*
 * Renders one row per Page for a message list, showing the send date, the content or title, and an
 * image fetched through one Volley queue shared by the process. Which text is shown and how the
 * row's check box is set depend on the static mode value FragmentMyMessage02.checkBox_state2.
 * Check box changes are recorded in the static maps map and removeMap, which any class can read.
 * Clicking a row posts a read status for an unread message, turns its text black and starts
 * URLActivity after storing the link in the static jumpUrl. The constructor parses urls.xml before
 * any call to Urls.getUpdateMessage.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.brabeza.mobile.app.R;
import com.example.account.MyMessageActivity;
import com.example.account.URLActivity;
import com.example.account.fragment.FragmentMyMessage02;
import com.example.entityclass.queryMessage.Page;
import com.example.entityclass.updateMessage.UpDateMessage;
import com.example.tools.DataStringTransfer;
import com.example.tools.Urls;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static fields are shared by every instance of this adapter, so a second adapter sees and changes
 * the same selection maps, jumpUrl and title.
 */
public class MyMessageTwoAdapter extends ArrayAdapter<Page> {
	/**
	 * Layout id passed to the constructor; it is inflated once for every row.
	 */
	private int resourceId;
	/**
	 * Scratch value for the check listener: it is reset to false on each check and set true when
	 * the row id is already a key in map.
	 */
	private boolean flag = false;
	// 声明复选框状态集合
	public static HashMap<String, Boolean> map = new HashMap<String, Boolean>();
	/**
	 * Ids of rows the user unchecked, each stored with the value false; checking a row again
	 * removes its id.
	 */
	public static HashMap<String, Boolean> removeMap = new HashMap<String, Boolean>();
	/**
	 * Set true the first time any row is checked; nothing in this adapter resets it.
	 */
	public static boolean flag_flag = false;
	/**
	 * Ids passed to upDateMessage by this instance; getView uses them to keep those rows black
	 * when they are bound again. The list starts empty for each new adapter.
	 */
	private List<String> list = new ArrayList<String>();
	public AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Field initializers run after super(...) returns, so getContext() already has a value here.
	 */
	private RequestQueue mQueue = sharedQueue( getContext() );
	private static RequestQueue sQueue;

	/**
	 * Creates the queue once, on first use, from the application context, so the queue does not
	 * hold on to an activity. Later calls return the same queue; synchronized stops two adapters
	 * built at once from each creating one.
	 */
	private static synchronized RequestQueue sharedQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue( context.getApplicationContext() );
		}
		return sQueue;
	}
	/**
	 * Refreshed from preferences on each getView and sent by upDateMessage; it is an empty string
	 * when no userId is stored.
	 */
	private String userId;
	/**
	 * Overwritten by each click that has a link; it is stored before URLActivity starts.
	 */
	public static String jumpUrl;
	/**
	 * Set on every bind that has content, so it holds the content of the row bound most recently,
	 * not the row that was clicked.
	 */
	public static String title;
	/**
	 * Last response parsed by upDateMessage; it keeps its old value when a request fails.
	 */
	public UpDateMessage upDateMessage;

	public MyMessageTwoAdapter(Context context, int textViewResourceId,
							   List<Page> objects) {
		super( context, textViewResourceId, objects );
		resourceId = textViewResourceId;
		try {
			// An IOException is only printed, so construction goes on with Urls in whatever state
			// the failed parse left.
			Urls.parse( getContext().getAssets().open( "urls.xml" ) );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SharedPreferences prefLoginMessage = this.getContext()
				.getSharedPreferences( "LoginMessage", Context.MODE_PRIVATE );
		// Read again on each bind, so a change of login is seen the next time a row is drawn.
		userId = prefLoginMessage.getString( "userId", "" );
		final Page page = getItem( position );
		final View view;
		// convertView is ignored: a new row is inflated with no parent on each call, and its
		// listeners and image requests belong only to that row.
		view = LayoutInflater.from( getContext() ).inflate( resourceId, null );
		final TextView tv_activit_date = (TextView) view
				.findViewById( R.id.tv_activit_date );
		final ImageView image_view_tupian = (ImageView) view
				.findViewById( R.id.image_view_tupian );
		final TextView tv_activit_introductoin = (TextView) view
				.findViewById( R.id.tv_activit_introductoin );
		final CheckBox checkBoxpoint2 = (CheckBox) view
				.findViewById( R.id.CheckBoxpoint2 );
		final LinearLayout linear_checkStatu2 = (LinearLayout) view
				.findViewById( R.id.linear_checkStatu2 );
		image_view_tupian.setScaleType( ImageView.ScaleType.FIT_XY );
		// 设置默认的显示
		if (page.getSendTime() != null && !"".equals( page.getSendTime() )) {
			tv_activit_date.setText( DataStringTransfer.YMDHMSThransferYMD( page
					.getSendTime() ) );
		}
		if (page.getMailContent() != null && !"".equals( page.getMailContent() )) {
			tv_activit_introductoin.setText( page.getMailContent() );
			title = page.getMailContent();
		}
		// Width and height 0 tell Volley to decode at full size. The error listener is empty, so a
		// failed load leaves the image view as it is.
		if (page.getImgUrl() != null && !"".equals( page.getImgUrl() )) {

			ImageRequest request = new ImageRequest(
					page.getImgUrl(),
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							image_view_tupian.setImageBitmap( response );
						}
					},
					0,
					0,
					Bitmap.Config.ARGB_8888,
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					}
			);
			mQueue.add( request );

		} else {
			// With no image URL, the placeholder is set as the background, not as the image
			// bitmap.
			image_view_tupian.setBackgroundResource( R.drawable.yuantupian );
		}
		// 点击编辑，设置点击时的显示状态
		if (FragmentMyMessage02.checkBox_state2 == 1) {
			if (page.getMailStatus().equals( "1" )) {
				if (page.getSendTime() != null) {
					tv_activit_date.setText( DataStringTransfer
							.YMDHMSThransferYMD( page.getSendTime() ) );
				}
				if (page.getMailTitle() != null && !"".equals( page.getMailTitle() )) {
					tv_activit_introductoin.setText( page.getMailTitle() );
				}
				if (page.getImgUrl() != null && !"".equals( page.getImgUrl() )) {
					ImageRequest request = new ImageRequest(
							page.getImgUrl(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap response) {
									image_view_tupian.setImageBitmap( response );
								}
							},
							0,
							0,
							Bitmap.Config.ARGB_8888,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
							}
					);
					mQueue.add( request );
				} else {
					image_view_tupian
							.setBackgroundResource( R.drawable.yuantupian );
				}
				// Both read and unread statuses get black text here, so in these modes the colour
				// does not show whether a message was read.
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );

			} else if (page.getMailStatus().equals( "3" )) {

				if (page.getSendTime() != null && !"".equals( page.getSendTime() )) {
					tv_activit_date.setText( DataStringTransfer
							.YMDHMSThransferYMD( page.getSendTime() ) );
				}

				if (page.getMailTitle() != null && !"".equals( page.getMailTitle() )) {
					tv_activit_introductoin.setText( page.getMailTitle() );
				}
				if (page.getImgUrl() != null && !"".equals( page.getImgUrl() )) {
					ImageRequest request = new ImageRequest(
							page.getImgUrl(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap response) {
									image_view_tupian.setImageBitmap( response );
								}
							},
							0,
							0,
							Bitmap.Config.ARGB_8888,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
							}
					);
					mQueue.add( request );
				} else {
					image_view_tupian
							.setBackgroundResource( R.drawable.yuantupian );
				}
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );
			}
		} else if (FragmentMyMessage02.checkBox_state2 == 2) {
			// Mode 2 always shows the check box and clears it first. Outside the edit state it is
			// checked again when the row id is a key in map. For example, if map holds "42" and
			// page.getId() is "42", the box ends checked.
			if (MyMessageActivity.tv_edit.getText().equals( "取消" )
					&& FragmentMyMessage02.status)
			// 判断是否为编辑状态
			{
				// 显示checkBox
				checkBoxpoint2.setVisibility( View.VISIBLE );
				// The change listener is attached only later in getView, so these setChecked calls
				// do not change map or removeMap.
				checkBoxpoint2.setChecked( false );
			} else {
				checkBoxpoint2.setVisibility( View.VISIBLE );
				checkBoxpoint2.setChecked( false );
				if (map.size() > 0) {
					Iterator<Map.Entry<String, Boolean>> iterator = map.entrySet()
							.iterator();
					while (iterator.hasNext()) {
						Map.Entry<String, Boolean> mapEntry = iterator.next();
						String Id = mapEntry.getKey();
						if (Id.equals( page.getId() )) {
							checkBoxpoint2.setChecked( true );
						}
					}
				}
			}
			if (page.getMailStatus().equals( "1" )) {

				if (page.getSendTime() != null && !"".equals( page.getSendTime() )) {
					tv_activit_date.setText( DataStringTransfer
							.YMDHMSThransferYMD( page.getSendTime() ) );
				}

				if (page.getMailTitle() != null && !"".equals( page.getMailTitle() )) {
					tv_activit_introductoin.setText( page.getMailTitle() );
				}

				if (page.getImgUrl() != null && !"".equals( page.getImgUrl() )) {
					ImageRequest request = new ImageRequest(
							page.getImgUrl(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap response) {
									image_view_tupian.setImageBitmap( response );
								}
							},
							0,
							0,
							Bitmap.Config.ARGB_8888,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
							}
					);
					mQueue.add( request );
				} else {
					image_view_tupian
							.setBackgroundResource( R.drawable.yuantupian );
				}
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );

			} else if (page.getMailStatus().equals( "3" )) {

				if (page.getSendTime() != null && !"".equals( page.getSendTime() )) {
					tv_activit_date.setText( DataStringTransfer
							.YMDHMSThransferYMD( page.getSendTime() ) );
				}

				if (page.getMailTitle() != null && !"".equals( page.getMailTitle() )) {
					tv_activit_introductoin.setText( page.getMailTitle() );
				}

				if (page.getImgUrl() != null && !"".equals( page.getImgUrl() )) {
					ImageRequest request = new ImageRequest(
							page.getImgUrl(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap response) {
									image_view_tupian.setImageBitmap( response );
								}
							},
							0,
							0,
							Bitmap.Config.ARGB_8888,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
							}
					);
					mQueue.add( request );
				} else {
					image_view_tupian
							.setBackgroundResource( R.drawable.yuantupian );
				}
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );

			}
		} else if (FragmentMyMessage02.checkBox_state2 == 3) {

			// Mode 3 uses the parity of FragmentMyMessage02.flag. For example, flag 2 (even)
			// checks the rows whose id is in FragmentMyMessage02.list, and flag 3 (odd) unchecks
			// them. When that list is empty, neither loop runs and the check box keeps its layout
			// default.
			if ((FragmentMyMessage02.flag) % 2 == 0) {

				for (int i = 0; i < FragmentMyMessage02.list.size(); i++) {
					if (FragmentMyMessage02.list.get( i ).equals(
							page.getId() )) {

						checkBoxpoint2.setVisibility( View.VISIBLE );
						checkBoxpoint2.setChecked( true );
					} else {

						// In the even case, any row is made visible as soon as the list has one
						// entry, whether or not its id matches.
						checkBoxpoint2.setVisibility( View.VISIBLE );
					}
				}

			} else {

				for (int i = 0; i < FragmentMyMessage02.list.size(); i++) {
					if (FragmentMyMessage02.list.get( i ).equals(
							page.getId() )) {

						checkBoxpoint2.setVisibility( View.VISIBLE );
						checkBoxpoint2.setChecked( false );
					}
				}
			}

			if (page.getMailStatus().equals( "1" )) {

				if (page.getSendTime() != null && !"".equals( page.getSendTime() )) {
					tv_activit_date.setText( DataStringTransfer
							.YMDHMSThransferYMD( page.getSendTime() ) );
				}
				if (page.getMailTitle() != null && !"".equals( page.getMailTitle() )) {
					tv_activit_introductoin.setText( page.getMailTitle() );
				}
				if (page.getImgUrl() != null && !"".equals( page.getImgUrl() )) {
					ImageRequest request = new ImageRequest(
							page.getImgUrl(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap response) {
									image_view_tupian.setImageBitmap( response );
								}
							},
							0,
							0,
							Bitmap.Config.ARGB_8888,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
							}
					);
					mQueue.add( request );
				} else {
					image_view_tupian.setBackgroundResource( R.drawable.yuantupian
					);
				}
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );

			} else if (page.getMailStatus().equals( "3" )) {

				if (page.getSendTime() != null && !"".equals( page.getSendTime() )) {
					tv_activit_date.setText( DataStringTransfer
							.YMDHMSThransferYMD( page.getSendTime() ) );
				}
				if (page.getMailTitle() != null && !"".equals( page.getMailTitle() )) {
					tv_activit_introductoin.setText( page.getMailTitle() );
				}
				if (page.getImgUrl() != null && !"".equals( page.getImgUrl() )) {

					ImageRequest request = new ImageRequest(
							page.getImgUrl(),
							new Response.Listener<Bitmap>() {
								@Override
								public void onResponse(Bitmap response) {
									image_view_tupian.setImageBitmap( response );
								}
							},
							0,
							0,
							Bitmap.Config.ARGB_8888,
							new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
								}
							}
					);
					mQueue.add( request );
				} else {
					image_view_tupian.setBackgroundResource( R.drawable.yuantupian
					);
				}
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );

			}
		}
		// Attached after the initial state is set, so only changes made by the user or later
		// setChecked calls reach the maps.
		checkBoxpoint2.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A checked row adds its id to map only once and leaves removeMap. An unchecked
				// row is recorded in removeMap with false and leaves map.
				if (isChecked) {
					flag_flag = true;
					flag = false;
					// This loop has the same effect as map.containsKey(page.getId()); an id
					// already in map is not put again.
					if (map.size() > 0) {
						Iterator<Map.Entry<String, Boolean>> iterator = map
								.entrySet()
								.iterator();
						while (iterator.hasNext()) {
							Map.Entry<String, Boolean> mapEntry = iterator.next();
							String Id = mapEntry.getKey();
							if (Id.equals( page.getId() )) {
								flag = true;
							}
						}
					}
					if (!flag) {
						map.put( page.getId(), isChecked );
					}
					removeMap.remove( page.getId() );
				} else {
					removeMap.put( page.getId(), isChecked );
					map.remove( page.getId() );
				}
			}
		} );
		linear_checkStatu2.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 修改消息状态
				if ("1".equals( page.getMailStatus() )) {
					// Only status "1" posts an update. The Page keeps status "1", so clicking the
					// same row again posts again and adds the id to list a second time.
					upDateMessage( page.getId() );
				}
				// 设置已读消息样式
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );
				// 跳转到活动页面
				if (page.getJumpUrl() != null && !"".equals( page.getJumpUrl() )) {
					if (page.getJumpUrl().contains( "?" )) {
						jumpUrl = page.getJumpUrl() + "&source=APP";
						Intent intent = new Intent();
						intent.setClass( getContext(), URLActivity.class );
						getContext().startActivity( intent );
					} else {
						jumpUrl = page.getJumpUrl() + "?source=APP";
						Intent intent = new Intent();
						intent.setClass( getContext(), URLActivity.class );
						getContext().startActivity( intent );
					}
				}
			}
		} );
		// 设置已读消息样式
		for (String Id : list) {
			if (page.getId().equals( Id )) {
				tv_activit_date.setTextColor( view.getResources().getColor(
						R.drawable.black ) );
				tv_activit_introductoin.setTextColor( view.getResources()
						.getColor( R.drawable.black ) );
			}
		}

		return view;
	}

	/*
	 * 修改消息状态为已读
	 */
	public void upDateMessage(String Id) {
		// The id is added before the request is sent, so the row stays black even when the post
		// fails.
		list.add( Id );
		RequestParams param2 = new RequestParams();
		param2.put( "msgId", Id );
		// Sends status "3" for the message with type "3", together with the userId read in the
		// last getView call.
		param2.put( "msgStatus", "3" );
		param2.put( "msgType", "3" );
		param2.put( "userId", userId );
		// Only the success callback is overridden, so a failed request changes nothing here. On
		// success the response body is parsed with fastjson into upDateMessage.
		client.post( Urls.getUpdateMessage(), param2, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess( statusCode, content );
				upDateMessage = JSON.parseObject( content, UpDateMessage.class );
			}
		} );
	}

}
